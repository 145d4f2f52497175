/*
 * Turns two-finger moves into step-by-step rotation. A pointer going down or up with exactly two
 * pointers present records a baseline slope. Each move with two or more pointers takes the slope
 * through pointers 0 and 1 and reports the change in angle around their midpoint. That slope then
 * becomes the new baseline, so each onRotate call carries only the change since the last event.
 */
package app.picker.crop;

import android.view.MotionEvent;

/**
 * 裁剪区域旋转手势处理
 */

public class RotateGestureHandler {
    public float slope;
    public float lastSlope;
    public RotateCallback callback;

    public float firstX;
    public float firstY;
    public float secondX;
    public float secondY;

    public interface RotateCallback {
        void onRotate(float degrees, float pivotX, float pivotY);
    }

    public RotateGestureHandler(RotateCallback cropViewCallback) {
        this.callback = cropViewCallback;
    }

    /**
     * 计算斜率，同时记录两个触点的坐标
     */
    public final float getSlope(MotionEvent event) {
        firstX = event.getX(0);
        firstY = event.getY(0);

        secondX = event.getX(1);
        secondY = event.getY(1);

        // Float division: a vertical line gives infinity, which atan maps to 90 degrees, so no
        // exception is thrown.
        return (secondY - firstY) / (secondX - firstX);
    }

    public void onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() <= 1) {
                    return;
                }

                slope = getSlope(event);

                // Each atan lies in -90..90 degrees, so the difference lies in -180..180. Slope 1
                // after slope 0 gives 45 - 0 = 45 degrees.
                double rotate = Math.toDegrees(Math.atan(slope)) - Math.toDegrees(Math.atan(lastSlope));
                // Crossing the vertical, for example from 85 to -85 degrees, gives -170 and is
                // skipped. lastSlope is still updated, so the next step starts from the new side.
                if (Math.abs(rotate) <= 120) { // 按角度大于120视为不变
                    float degrees = (float) rotate;
                    // The pivot is the midpoint of the two pointers, taken from the coordinates
                    // getSlope just stored.
                    float pivotX = (secondX + firstX) / 2;
                    float pivotY = (secondY + firstY) / 2;
                    callback.onRotate(degrees, pivotX, pivotY);
                }

                lastSlope = slope;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // The count on these events includes the pointer going down or up, so lifting one
                // of three fingers gives 3 and the baseline is not reset.
                if (event.getPointerCount() != 2) {
                    break;
                }

                lastSlope = getSlope(event);

                break;
        }

    }
}
