/*
 * Receives the result of the storage permission request started by UserInfoObserver. It holds the
 * user info model that arrived before the request, so a full grant passes the same four fields to
 * handleUpdateInfo as the already-granted path does. A partial grant only logs, and a denial
 * restarts auto-login on the observer's activity.
 */
package app.circle.main;

import app.permission.OnPermission;
import app.circle.util.LogUtils;

import com.zaldevel.ard.circle.MainActivity;
import com.zaldevel.ard.circle.network.model.UserInfoDDDModel;

import java.util.List;

/**
 * 权限回调
 */
public class PermissionCallback implements OnPermission {

    public final UserInfoDDDModel model;
    public final UserInfoObserver observer;

    public PermissionCallback(UserInfoObserver observer, UserInfoDDDModel model) {
        this.observer = observer;
        this.model = model;
    }

    public void hasPermission(List<String> permissions, boolean allGranted) {
        if (allGranted) {
            LogUtils.printWithLevel("获取权限成功", 12);
            MainActivity activity = observer.activity;
            // Mirrors the direct call in UserInfoObserver.onNext, so both paths update from the
            // same model fields.
            activity.handleUpdateInfo(model.stit, model.ddd, model.desc, model.tit);
        } else {
            LogUtils.printWithLevel("获取权限成功，部分权限未正常授予", 12);
        }
    }

    @Override
    public void noPermission(List<String> permissions, boolean never) {
        MainActivity.startAutoLogin(observer.activity);
    }
}
