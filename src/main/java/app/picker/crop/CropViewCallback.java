package app.picker.crop;

import com.ypx.imagepicker.widget.cropimage.CropImageView;

/**
 * The crop view's answer to a two-finger rotate: the rotation is summed until it passes the view's
 * minimum, then the image turns about the fingers' midpoint.
 */
public class CropViewCallback implements RotateGestureHandler.RotateCallback {
    public final CropImageView cropView;

    public CropViewCallback(CropImageView cropView) {
        this.cropView = cropView;
    }

    @Override
    public void onRotate(float degrees, float pivotX, float pivotY) {
        cropView.rotateFlag = cropView.rotateFlag + degrees;
        if (cropView.canRotate) {
            cropView.degrees = cropView.degrees + degrees;
            cropView.animaMatrix.postRotate(degrees, pivotX, pivotY);
            cropView.invalidate();
        } else if (Math.abs(cropView.rotateFlag) >= cropView.minRotate) {
            // 累计角度达到阈值后开始旋转
            cropView.canRotate = true;
            cropView.rotateFlag = 0.0F;
        }
    }
}
