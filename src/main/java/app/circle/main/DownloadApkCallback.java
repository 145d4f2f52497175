/*
 * Drives the progress dialog for an APK download through the okgo FileCallback hooks. onStart
 * closes any open update dialog and builds a non-cancelable prompt dialog whose negative button
 * stays hidden. downloadProgress updates the text and bar, and shows the button at 100%. onError
 * turns the button into a retry button, and onSuccess keeps the file and asks the activity to
 * install it. The button's listener installs when the file exists; otherwise it re-runs the same
 * request with this callback, but only while the error text is showing.
 */
package app.circle.main;

import android.content.DialogInterface;
import android.view.View;

import app.circle.dialog.MessageDialog;
import app.circle.util.ValueUtils;
import app.common.AppUtils;

import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.utils.OkLogger;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.base.Request;
import com.zaldevel.ard.circle.MainActivity;
import com.zaldevel.ard.circle.R;

import java.io.File;

/**
 * 下载APK文件回调
 */
public class DownloadApkCallback extends FileCallback {
    /**
     * The activity owns promptDialog and updateDialog, and every hook here reads or replaces them
     * on it.
     */
    public final MainActivity activity; // 当前主Activity
    /**
     * Kept so the retry button can execute the same request again.
     */
    public final GetRequest request; // 下载请求

    /**
     * Stays null until onSuccess; the button listener uses it to choose between installing and
     * retrying.
     */
    public File apkFile; // APK文件


    @Override
    public void downloadProgress(Progress progress) {
        // 下载进度
        int value = (int) (progress.fraction * 100);
        // fraction runs from 0 to 1 and the cast truncates, so 0.425 gives 42 and only a finished
        // download reaches 100.
        if (value < 100) {
            activity.promptDialog.messageView.setText("下载中，请耐心等待..." + value + "%");
            // The install button stays hidden during the download so it cannot be tapped part-way
            // through.
            activity.promptDialog.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setVisibility(View.INVISIBLE);
        } else {
            activity.promptDialog.messageView.setText("下载完成，请点击安装...");
            activity.promptDialog.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setVisibility(View.VISIBLE);
        }
        activity.promptDialog.progressBar.setProgress(value);
    }


    public DownloadApkCallback(MainActivity activity, String destFileName, GetRequest request) {
        // Only a file name is passed; the folder is left to FileCallback.
        super(destFileName);

        this.activity = activity;
        this.request = request;
    }

    @Override
    public void onError(Response<File> response) {
        OkLogger.printStackTrace(response.getException());
        // This text must match the string compared in the button listener, or the retry branch
        // never fires.
        activity.promptDialog.messageView.setText("下载出错了，点击重新下载...");
        activity.promptDialog.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setText("重新下载");
        activity.promptDialog.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(Response<File> response) {
        // Kept on the callback so a later tap on the button can install again without downloading.
        apkFile = response.body();
        activity.installApk(apkFile);
    }

    @Override
    public void onStart(Request<File, ? extends Request> request) {
        // The request's headers and params are cleared each time it starts, including retries.
        request.removeAllHeaders();
        request.removeAllParams();

        // The reference is cleared after dismissing so a later start does not dismiss it again.
        if (activity.updateDialog != null) {
            activity.updateDialog.dialog.dismiss();
            activity.updateDialog = null;
        }

        // A fresh dialog is built on every start, retries included, and replaces the one the other
        // hooks write to.
        MessageDialog promptDialog = new MessageDialog(activity);
        promptDialog.build();
        activity.promptDialog = promptDialog;

        activity.promptDialog.dialog.setTitle("温馨提示");
        activity.promptDialog.setCancelable(false);
        activity.promptDialog.dialog.setCanceledOnTouchOutside(false);
        activity.promptDialog.setMessage("下载中，请耐心等待...", AppUtils.getColor(activity, R.color.app_zt_black));
        activity.promptDialog.addProgress();

        final GetRequest getRequest = this.request;
        // 注册点击事件
        DialogInterface.OnClickListener btnListener = (dialog, which) -> {
            if (apkFile != null && apkFile.exists()) {
                activity.installApk(apkFile);
            } else {
                String content = "下载出错了，点击重新下载...";
                // A retry happens only when the error text is showing, so a tap in any other state
                // does nothing.
                if (ValueUtils.equalsNullSafe(content, activity.promptDialog.messageView.getText().toString().trim())) {
                    // The same callback is reused, so onStart runs again and builds a new dialog;
                    // the old one is dismissed right after.
                    getRequest.execute(DownloadApkCallback.this);
                    activity.promptDialog.dialog.dismiss();
                }
            }
        };

        activity.promptDialog.dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "安装", btnListener);
        // The button is hidden right after show, and downloadProgress or onError reveals it again.
        activity.promptDialog.show();

        // 下载完成前隐藏安装按钮
        activity.promptDialog.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setVisibility(View.INVISIBLE);
    }
}
