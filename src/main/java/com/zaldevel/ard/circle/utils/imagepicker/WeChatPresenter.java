/*
 * Implements the image picker's presenter callbacks. getUiConfig builds a config with black
 * backgrounds and a WeChatPickerProvider bound to this presenter, so the provider's views call
 * back into these methods. displayImage loads images with Glide, tip shows a toast that
 * overMaxCountTip reuses, and showProgressDialog opens a blocking dialog. Of the intercept
 * methods, only interceptCameraClick and interceptPickerCancel ever return true, and each does so
 * only after it has acted on a live activity.
 */
package com.zaldevel.ard.circle.utils.imagepicker;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.adapter.PickerItemAdapter;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.selectconfig.BaseSelectConfig;
import com.ypx.imagepicker.data.ICameraExecutor;
import com.ypx.imagepicker.data.IReloadExecutor;
import com.ypx.imagepicker.data.ProgressSceneEnum;
import com.ypx.imagepicker.presenter.IPickerPresenter;
import com.ypx.imagepicker.utils.PViewSizeUtils;
import com.ypx.imagepicker.views.PickerUiConfig;
import app.wechat.picker.WeChatPickerProvider;
import app.circle.util.LogUtils;

import java.util.ArrayList;

public class WeChatPresenter implements IPickerPresenter {
    /**
     * 获取UI配置
     */
    @Override
    public PickerUiConfig getUiConfig(Context context) {
        PickerUiConfig uiConfig = new PickerUiConfig();
        // This writes a static field of ImagePicker, so it reaches beyond the returned config and is
        // written again on every call.
        ImagePicker.themeColor = Color.parseColor("#09C768");

        uiConfig.setShowStatusBar(true);

        uiConfig.setStatusBarColor(Color.parseColor("#F5F5F5"));
        uiConfig.setPickerBackgroundColor(Color.BLACK);
        uiConfig.setSingleCropBackgroundColor(Color.BLACK);
        uiConfig.setPreviewBackgroundColor(Color.BLACK);
        uiConfig.setFolderListOpenDirection(2);
        // The margin stays 0 only when context is null; otherwise it is replaced below with 100dp
        // converted to pixels for that context.
        uiConfig.setFolderListOpenMaxMargin(0);
        uiConfig.setCropViewBackgroundColor(Color.BLACK);

        if (context != null) {
            uiConfig.setFolderListOpenMaxMargin(PViewSizeUtils.dp(context, 100.0F));
        }
        // Passing this lets the provider's custom views reach tip, displayImage and the intercept
        // callbacks.
        uiConfig.setPickerUiProvider(new WeChatPickerProvider(this));
        return uiConfig;
    }

    @Override
    public void displayImage(View imageView, ImageItem media, int size, boolean isThumbnail) {

        if (isThumbnail) {

            // Only thumbnails load at the given size. imageView must be an ImageView or the cast
            // throws ClassCastException.
            Glide.with(imageView.getContext()).load(media.path).override(size).into((ImageView) imageView);
        } else {

            // Full-size loads decode as ARGB_8888.
            Glide.with(imageView.getContext())
                    .load(media.path).apply(new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888)).into((ImageView) imageView);
        }
    }

    @Override
    public void tip(Context context, String msg) {
        // A null context means the message is dropped, with no toast and no error.
        if (context == null) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public DialogInterface showProgressDialog(@Nullable Activity activity, ProgressSceneEnum scene) {
        // A crop scene gets the cropping text and any other scene gets the loading text; the
        // caller owns the returned dialog and must dismiss it.
        return ProgressDialog.show(activity, null, scene == ProgressSceneEnum.crop ? "正在剪裁..." : "正在加载...");
    }

    @Override
    public boolean interceptPickerCompleteClick(Activity activity, ArrayList<ImageItem> selectedList, BaseSelectConfig selectConfig) {
        // Logs a fixed message at level 19 and returns false, so completion is never handled here.
        LogUtils.printWithLevel("拦截了完成按钮点击", 19);
        return false;
    }

    /**
     * 图片被选中超过最大值的提示
     */
    @Override
    public void overMaxCountTip(Context context, int maxCount) {
        // For example, maxCount 9 builds "最多选择9个文件"; because it goes through tip, nothing is shown
        // when context is null.
        tip(context, "最多选择" + (maxCount) + "个文件");
    }


    /**
     * 拦截item的点击事件
     */
    @Override
    public boolean interceptItemClick(@Nullable Activity activity, ImageItem media, ArrayList<ImageItem> unSelectList, ArrayList<ImageItem> selectedList, BaseSelectConfig adapterConfig, PickerItemAdapter adapter, boolean enable, @Nullable IReloadExecutor handler) {
        // Always false, so every item click is left to the picker.
        return false;
    }

    /**
     * 拦截拍照点击
     */
    @Override
    public boolean interceptCameraClick(@Nullable Activity activity, ICameraExecutor cameraLauncher) {
        // With no usable activity the camera is not launched here and false is returned.
        if (activity == null || activity.isDestroyed()) {
            return false;
        }
        cameraLauncher.takePhoto();
        return true;
    }

    /**
     * 用于自定义 页面退出的行为
     */
    @Override
    public boolean interceptPickerCancel(Activity activity, ArrayList<ImageItem> result) {
        // isFinishing is also checked so that finish is not called on an activity that is already
        // closing.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return false;
        }
        activity.finish();
        return true;
    }
}
