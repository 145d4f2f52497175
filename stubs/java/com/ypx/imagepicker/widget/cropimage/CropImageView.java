// Stand-in for YImagePicker's CropImageView (com.ypx.imagepicker.widget.cropimage): an ImageView
// with the two-finger rotate state a rotate gesture works on: the rotation summed so far
// (rotateFlag) until it passes minRotate, whether rotating has begun (canRotate), the turned
// degrees, and animaMatrix, the turn applied when the image is drawn. Its touches go to the
// rotate gesture handler of app.picker.crop.
package com.ypx.imagepicker.widget.cropimage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import app.picker.crop.CropViewCallback;
import app.picker.crop.RotateGestureHandler;

public class CropImageView extends ImageView {
    public float rotateFlag;
    public boolean canRotate;
    public float degrees;
    public float minRotate = 35;
    public final Matrix animaMatrix = new Matrix();
    public final RotateGestureHandler rotateHandler = new RotateGestureHandler(new CropViewCallback(this));

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        rotateHandler.onTouchEvent(event);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.concat(animaMatrix);
        super.onDraw(canvas);
        canvas.restore();
    }
}
