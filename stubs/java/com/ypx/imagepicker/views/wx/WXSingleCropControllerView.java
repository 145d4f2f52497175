// Stand-in for YImagePicker's WeChat-style single-crop controls (com.ypx.imagepicker.views.wx).
package com.ypx.imagepicker.views.wx;

import android.content.Context;

import com.ypx.imagepicker.views.base.SingleCropControllerView;

/**
 * This stub adds no child views, unlike the library's, which lays out its crop controls.
 */
public class WXSingleCropControllerView extends SingleCropControllerView {
    public WXSingleCropControllerView(Context context) {
        super(context);
    }
}
