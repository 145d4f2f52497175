// Stand-in for YImagePicker's WeChat-style folder row (com.ypx.imagepicker.views.wx): a row with
// an indicator mark in the given colour.
package com.ypx.imagepicker.views.wx;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.ypx.imagepicker.utils.PViewSizeUtils;
import com.ypx.imagepicker.views.base.PickerFolderItemView;

public class WXFolderItemView extends PickerFolderItemView {
    public final View indicator;

    public WXFolderItemView(Context context) {
        super(context);
        int size = PViewSizeUtils.dp(context, 8);
        indicator = new View(context);
        addView(indicator, new FrameLayout.LayoutParams(size, size, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    public void setIndicatorColor(int color) {
        indicator.setBackgroundColor(color);
    }
}
