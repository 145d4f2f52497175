package app.toast.impl.style;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;

/**
 * Stand-in for the toast library's (not served) default style: light text on a dark rounded
 * background at the bottom of the screen. AppUtils.createToastView reads the text and background
 * members; MainApplication reads gravity and offsets.
 */
public class DefaultToastStyle {
    private final Context context;

    public DefaultToastStyle(Context context) {
        this.context = context;
    }

    public int getGravity() {
        return Gravity.CENTER;
    }

    public int getXOffset() {
        return 0;
    }

    public int getYOffset() {
        return 0;
    }

    public int getTextColor() {
        return Color.WHITE;
    }

    /** Text size in sp. */
    public float getTextSize() {
        return 14;
    }

    public int getBackgroundColor() {
        return 0xB3000000;
    }

    public int getCornerRadius() {
        return dp(6);
    }

    public int getPaddingHorizontal() {
        return dp(24);
    }

    public int getPaddingVertical() {
        return dp(12);
    }

    public int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}
