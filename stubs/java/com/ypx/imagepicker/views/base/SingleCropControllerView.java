// Stand-in for YImagePicker's SingleCropControllerView (com.ypx.imagepicker.views.base): the view of the single-crop controls.
package com.ypx.imagepicker.views.base;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class SingleCropControllerView extends FrameLayout {
    public SingleCropControllerView(Context context) {
        super(context);
    }
}
