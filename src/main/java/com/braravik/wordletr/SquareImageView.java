/*
 * Image view that always measures as a square. It derives one side from the two incoming specs and
 * passes that side as an exact spec for both width and height.
 */
package com.braravik.wordletr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class SquareImageView extends AppCompatImageView {

    public SquareImageView(Context context, AttributeSet attributeSet){
        super(context,attributeSet);
    }
    // Square side: the exact width if set, else the exact height if set, else the smaller of the two.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int finalMeasureSpec = 0;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // An exact width of 0 does not count here and falls through to the other branches.
        if (widthMode == MeasureSpec.EXACTLY && widthSize > 0) {
            finalMeasureSpec=widthSize;
        } else if (!(heightMode == MeasureSpec.EXACTLY && heightSize > 0) && widthSize < heightSize){
            finalMeasureSpec = widthSize;
        } else {
            finalMeasureSpec =heightSize;
        }
        // Making both dimensions EXACTLY with the same size keeps the parent ImageView measure
        // from changing either side, so the view stays square.
        finalMeasureSpec = View.MeasureSpec.makeMeasureSpec(finalMeasureSpec,View.MeasureSpec.EXACTLY);
        super.onMeasure(finalMeasureSpec,finalMeasureSpec);
    }
}
