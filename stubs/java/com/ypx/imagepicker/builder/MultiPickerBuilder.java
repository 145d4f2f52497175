// Stand-in for YImagePicker's MultiPickerBuilder (com.ypx.imagepicker.builder): gathers the pick's
// settings in selectConfig, with the presenter that shows the picker's tips and dialogs; pick()
// opens MultiImagePickerActivity.
package com.ypx.imagepicker.builder;

import android.app.Activity;

import com.ypx.imagepicker.activity.multi.MultiImagePickerActivity;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.bean.selectconfig.MultiSelectConfig;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;
import com.ypx.imagepicker.presenter.IPickerPresenter;

import java.util.ArrayList;
import java.util.Set;

public class MultiPickerBuilder {
    public final MultiSelectConfig selectConfig = new MultiSelectConfig();
    public final IPickerPresenter presenter;

    public MultiPickerBuilder(IPickerPresenter presenter) {
        this.presenter = presenter;
    }

    public MultiPickerBuilder setMaxCount(int maxCount) {
        selectConfig.maxCount = maxCount;
        return this;
    }

    public MultiPickerBuilder mimeTypes(Set<MimeType> mimeTypes) {
        selectConfig.mimeTypes = mimeTypes;
        return this;
    }

    public MultiPickerBuilder showCamera(boolean showCamera) {
        selectConfig.showCamera = showCamera;
        return this;
    }

    public MultiPickerBuilder setColumnCount(int columnCount) {
        selectConfig.columnCount = columnCount;
        return this;
    }

    /** The images picked last time, shown as already picked. */
    public MultiPickerBuilder setLastImageList(ArrayList<ImageItem> list) {
        selectConfig.lastImageList = list;
        return this;
    }

    /** Images that may not be picked. */
    public MultiPickerBuilder setShieldList(ArrayList<ImageItem> list) {
        selectConfig.shieldImageList = list;
        return this;
    }

    public void pick(Activity activity, OnImagePickCompleteListener listener) {
        MultiImagePickerActivity.intent(activity, selectConfig, presenter, listener);
    }
}
