// Stand-in for YImagePicker's PickerItemView (com.ypx.imagepicker.views.base): the view of a grid item.
package com.ypx.imagepicker.views.base;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class PickerItemView extends FrameLayout {
    public PickerItemView(Context context) {
        super(context);
    }
}
