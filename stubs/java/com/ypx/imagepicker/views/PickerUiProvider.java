// Stand-in for YImagePicker's PickerUiProvider (com.ypx.imagepicker.views): makes the picker's
// grid item, folder item and single-crop controller views.
package com.ypx.imagepicker.views;

import android.content.Context;

import com.ypx.imagepicker.views.base.PickerFolderItemView;
import com.ypx.imagepicker.views.base.PickerItemView;
import com.ypx.imagepicker.views.base.SingleCropControllerView;

public abstract class PickerUiProvider {
    public abstract PickerItemView createItemView(Context context);

    public abstract PickerFolderItemView createFolderItemView(Context context);

    public abstract SingleCropControllerView createSingleCropControllerView(Context context);
}
