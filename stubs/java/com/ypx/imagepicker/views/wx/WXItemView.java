// Stand-in for YImagePicker's WeChat-style grid item (com.ypx.imagepicker.views.wx).
package com.ypx.imagepicker.views.wx;

import android.content.Context;

import com.ypx.imagepicker.views.base.PickerItemView;

public class WXItemView extends PickerItemView {
    public WXItemView(Context context) {
        super(context);
    }
}
