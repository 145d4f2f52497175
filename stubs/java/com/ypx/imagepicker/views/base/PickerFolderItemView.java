// Stand-in for YImagePicker's PickerFolderItemView (com.ypx.imagepicker.views.base): the view of a folder row.
package com.ypx.imagepicker.views.base;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class PickerFolderItemView extends FrameLayout {
    public PickerFolderItemView(Context context) {
        super(context);
    }
}
