/*
 * Animates a CropImageView between two sizes. On each animator frame it interpolates width and
 * height from the animated value, applies them through the view's layout params, and sets the
 * view's current drawable again.
 */
package app.picker.crop;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import com.ypx.imagepicker.widget.cropimage.CropImageView;

public class CropResizeListener implements ValueAnimator.AnimatorUpdateListener {

    public final CropImageView cropView;
    public final int endWidth;
    public final int startWidth;
    public final int startHeight;
    public final int endHeight;

    public CropResizeListener(CropImageView cropView, int startWidth, int endWidth, int startHeight, int endHeight) {
        this.cropView = cropView;

        this.startWidth = startWidth;
        this.endWidth = endWidth;
        this.startHeight = startHeight;
        this.endHeight = endHeight;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animated value must be a Float, or the cast throws.
        float value = (float) animation.getAnimatedValue();

        ViewGroup.LayoutParams params = cropView.getLayoutParams();
        // Value 1 gives the start size and 0 gives the end size. With start 400, end 200 and value
        // 0.25: 200 + 200 * 0.25 = 250. An animator running from 1 to 0 therefore moves from start
        // to end.
        params.width = (int) (endWidth + (startWidth - endWidth) * value);
        params.height = (int) (endHeight + (startHeight - endHeight) * value);
        cropView.setLayoutParams(params);
        // The drawable is set again after every resize, so the view refreshes its image at the new
        // bounds.
        cropView.setImageDrawable(cropView.getDrawable());
    }
}
