package tooltip;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Stand-in for the tooltip library's Tooltip (no registry serves it): a small working
 * replacement. A popup with the text in a box, and an arrow towards the anchor, on the side of the
 * anchor that the gravity names, in the colours given. Touching it closes it; a cancelable one also
 * closes on a touch outside.
 */
public class Tooltip {
    private final Builder builder;
    private PopupWindow popup;

    private Tooltip(Builder builder) {
        this.builder = builder;
    }

    /** Shows the tooltip once the anchor is laid out. */
    public void show() {
        builder.anchorView.post(new Runnable() {
            @Override
            public void run() {
                showNow();
            }
        });
    }

    public void dismiss() {
        if (popup != null) popup.dismiss();
    }

    private void showNow() {
        final View anchor = builder.anchorView;
        if (anchor.getWindowToken() == null) return;
        int side = Gravity.getAbsoluteGravity(builder.gravity, anchor.getLayoutDirection()) & (Gravity.HORIZONTAL_GRAVITY_MASK | Gravity.VERTICAL_GRAVITY_MASK);
        boolean vertical = side == Gravity.TOP || side == Gravity.BOTTOM;
        TextView text = new TextView(builder.context);
        text.setText(builder.text);
        text.setTextColor(builder.textColor);
        text.setBackgroundColor(builder.backgroundColor);
        int padding = (int) (8 * builder.context.getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        TextView arrow = new TextView(builder.context);
        arrow.setText(side == Gravity.TOP ? "\u25BC" : side == Gravity.BOTTOM ? "\u25B2" : side == Gravity.LEFT ? "\u25B6" : "\u25C0");
        arrow.setTextColor(builder.arrowColor);
        arrow.setGravity(Gravity.CENTER);
        LinearLayout content = new LinearLayout(builder.context);
        content.setOrientation(vertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER);
        boolean arrowFirst = side == Gravity.BOTTOM || side == Gravity.RIGHT;
        content.addView(arrowFirst ? arrow : text);
        content.addView(arrowFirst ? text : arrow);
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = content.getMeasuredWidth();
        int height = content.getMeasuredHeight();
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        int x = location[0] + (anchor.getWidth() - width) / 2;
        int y = location[1] + (anchor.getHeight() - height) / 2;
        if (side == Gravity.TOP) y = location[1] - height;
        else if (side == Gravity.BOTTOM) y = location[1] + anchor.getHeight();
        else if (side == Gravity.LEFT) x = location[0] - width;
        else x = location[0] + anchor.getWidth();
        popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(builder.cancelable);
        popup.setFocusable(false);
        if (builder.animated) popup.setAnimationStyle(android.R.style.Animation_Toast);
        popup.showAtLocation(anchor, Gravity.NO_GRAVITY, Math.max(0, x), Math.max(0, y));
    }

    public static class Builder {
        private final Context context;
        private View anchorView;
        private CharSequence text = "";
        private int gravity = Gravity.BOTTOM;
        private boolean cancelable;
        private boolean animated;
        private int textColor = Color.WHITE;
        private int backgroundColor = Color.DKGRAY;
        private int arrowColor = Color.DKGRAY;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setAnchorView(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setAnimated(boolean animated) {
            this.animated = animated;
            return this;
        }

        public Builder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder setArrowColor(int arrowColor) {
            this.arrowColor = arrowColor;
            return this;
        }

        public Tooltip build() {
            return new Tooltip(this);
        }
    }
}
