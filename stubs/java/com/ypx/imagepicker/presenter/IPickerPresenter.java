// Stand-in for YImagePicker's IPickerPresenter (com.ypx.imagepicker.presenter): the app's part of
// the picker: its look, image loading, tips, progress dialogs and the clicks it may take over.
package com.ypx.imagepicker.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.ypx.imagepicker.adapter.PickerItemAdapter;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.selectconfig.BaseSelectConfig;
import com.ypx.imagepicker.data.ICameraExecutor;
import com.ypx.imagepicker.data.IReloadExecutor;
import com.ypx.imagepicker.data.ProgressSceneEnum;
import com.ypx.imagepicker.views.PickerUiConfig;

import java.util.ArrayList;

/**
 * Only method signatures are declared here, so every behaviour comes from the class that
 * implements the interface.
 */
public interface IPickerPresenter {
    PickerUiConfig getUiConfig(Context context);

    void displayImage(View view, ImageItem item, int size, boolean isThumbnail);

    void tip(Context context, String msg);

    DialogInterface showProgressDialog(Activity activity, ProgressSceneEnum scene);

    boolean interceptPickerCompleteClick(Activity activity, ArrayList<ImageItem> selectedList, BaseSelectConfig selectConfig);

    void overMaxCountTip(Context context, int maxCount);

    boolean interceptItemClick(Activity activity, ImageItem item, ArrayList<ImageItem> unSelectList, ArrayList<ImageItem> selectedList,
                               BaseSelectConfig selectConfig, PickerItemAdapter adapter, boolean isClickCheckBox, IReloadExecutor reloadExecutor);

    boolean interceptCameraClick(Activity activity, ICameraExecutor cameraExecutor);

    boolean interceptPickerCancel(Activity activity, ArrayList<ImageItem> selectedList);
}
