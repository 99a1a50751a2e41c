package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the Google Mobile Ads SDK's banner AdView: loading fills it offline with a plain
 * "Ad" label and reports onAdLoaded to its listener on the main looper. Ad size and unit
 * attributes of the layout are not read.
 */
public class AdView extends FrameLayout {
    private AdListener adListener;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    /**
     * Loads without an ad size or unit id, where the SDK's loadAd throws IllegalStateException.
     */
    public void loadAd(AdRequest request) {
        destroyed = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) return;
                if (getChildCount() == 0) {
                    TextView label = new TextView(getContext());
                    label.setText("Ad");
                    label.setTextColor(Color.DKGRAY);
                    label.setBackgroundColor(Color.LTGRAY);
                    label.setGravity(Gravity.CENTER);
                    addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                }
                if (adListener != null) adListener.onAdLoaded();
            }
        });
    }

    public void destroy() {
        destroyed = true;
        adListener = null;
        removeAllViews();
    }
}
