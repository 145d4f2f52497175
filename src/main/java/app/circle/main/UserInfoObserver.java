package app.circle.main;

import android.app.Fragment;
import android.os.Bundle;

import b.i.a.a.o.A;
import b.j.a.a_2;
import b.j.a.c_2;
import b.j.a.d_2;

import c.a.b.b_2;
import c.a.j;

import com.zaldevel.ard.circle.MainActivity;
import com.zaldevel.ard.circle.network.model.UserInfoDDDModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * 响应式
 */
public class UserInfoObserver implements j {
    public final MainActivity activity;

    public UserInfoObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(b_2 d) {
        activity.addDisposable(d);
    }

    @Override
    public void onNext(Object o) {
        UserInfoDDDModel model = (UserInfoDDDModel) o;
        if (model == null) {
            MainActivity.startAutoLogin(activity);
            return;
        }

        boolean allGranted;

        ArrayList<String> deniedList = A.a(activity, Arrays.asList(c_2.a));
        allGranted = (deniedList == null || deniedList.isEmpty());
        if (allGranted) {
            activity.handleUpdateInfo(model.stit, model.ddd, model.desc, model.tit);

        } else {
            // 申请权限
            String[] groups = c_2.a;
            List<String> permissions = new ArrayList<>(groups.length);
            permissions.addAll(Arrays.asList(groups));
            PermissionCallback callback = new PermissionCallback(this, model);
            if (permissions.isEmpty()) {
                permissions = A.c(activity);
            }
            if (permissions == null || permissions.isEmpty()) {
                throw new IllegalArgumentException("The requested permission cannot be empty");
            }
            if (activity == null) {
                throw new IllegalArgumentException("The activity is empty");
            }
            if (!permissions.contains("android.permission.REQUEST_INSTALL_PACKAGES")
                    && !permissions.contains("android.permission.ANSWER_PHONE_CALLS")
                    && !permissions.contains("android.permission.READ_PHONE_NUMBERS")) {
                if (activity.getApplicationInfo().targetSdkVersion < 23) {
                    throw new RuntimeException("The targetSdkVersion SDK must be 23 or more");
                }
            } else if (activity.getApplicationInfo().targetSdkVersion < 26) {
                throw new RuntimeException("The targetSdkVersion SDK must be 26 or more");
            }
            ArrayList<String> failedList = A.a(activity, permissions);
            if (failedList != null && !failedList.isEmpty()) {
                // 申请的权限必须在清单文件中注册
                List<String> manifestList = A.c(activity);
                if (manifestList == null || manifestList.isEmpty()) {
                    throw new a_2(null);
                }
                for (String permission : permissions) {
                    if (!manifestList.contains(permission)) {
                        throw new a_2(permission);
                    }
                }
                ArrayList<String> permissionGroup = new ArrayList<>(permissions);
                Fragment fragment = new d_2();
                Bundle bundle = new Bundle();
                // 请求码不能与正在进行的请求重复
                int requestCode;
                do {
                    requestCode = new Random().nextInt(255);
                } while (d_2.b_4.get(requestCode) != null);
                bundle.putInt("request_code", requestCode);
                bundle.putStringArrayList("permission_group", permissionGroup);
                bundle.putBoolean("request_constant", false);
                fragment.setArguments(bundle);
                d_2.b_4.put(fragment.getArguments().getInt("request_code"), callback);
                activity.getFragmentManager().beginTransaction().add(fragment, MainActivity.class.getName())
                        .commitAllowingStateLoss();
            } else {
                callback.a(permissions, true);
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        MainActivity.startAutoLogin(activity);
    }

    @Override
    public void onComplete() {
        // do nothing
    }
}
