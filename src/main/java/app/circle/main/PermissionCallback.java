package app.circle.main;

import b.j.a.b_2;
import app.circle.util.LogUtils;

import com.zaldevel.ard.circle.MainActivity;
import com.zaldevel.ard.circle.network.model.UserInfoDDDModel;

import java.util.List;

/**
 * 权限回调
 */
public class PermissionCallback implements b_2 {

    public final UserInfoDDDModel model;
    public final UserInfoObserver outer;

    public PermissionCallback(UserInfoObserver outer, UserInfoDDDModel model) {
        this.outer = outer;
        this.model = model;
    }

    public void a(List<String> permissions, boolean allGranted) {
        if (allGranted) {
            LogUtils.printWithLevel("获取权限成功", 12);
            MainActivity activity = outer.activity;
            activity.handleUpdateInfo(model.stit, model.ddd, model.desc, model.tit);
        } else {
            LogUtils.printWithLevel("获取权限成功，部分权限未正常授予", 12);
        }
    }
}
