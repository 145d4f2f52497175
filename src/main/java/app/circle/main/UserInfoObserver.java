/*
 * Reacts to the user info stream. A null item or an error restarts auto-login, and completion does
 * nothing. If storage permissions are already granted, the model goes straight to
 * handleUpdateInfo. Otherwise the request is checked against the targetSdkVersion and the
 * manifest, then a headless PermissionFragment is added. A PermissionCallback carrying the model
 * is stored in the static PermissionFragment.callbacks map under a random request code, and it
 * finishes the update once the result arrives.
 */
package app.circle.main;

import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;

import app.common.AppUtils;
import app.permission.ManifestException;
import app.permission.PermissionFragment;
import app.permission.PermissionGroup;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.zaldevel.ard.circle.MainActivity;
import com.zaldevel.ard.circle.network.model.UserInfoDDDModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * 响应式
 */
public class UserInfoObserver implements Observer {
    public final MainActivity activity;

    public UserInfoObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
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

        // A null denied list is treated like an empty one, meaning every storage permission is
        // granted.
        ArrayList<String> deniedList = AppUtils.getDeniedPermissions(activity, Arrays.asList(PermissionGroup.STORAGE));
        allGranted = (deniedList == null || deniedList.isEmpty());
        if (allGranted) {
            activity.handleUpdateInfo(model.stit, model.ddd, model.desc, model.tit);

        } else {
            // 申请权限
            String[] groups = PermissionGroup.STORAGE;
            // The group is copied into its own list, and the checks below work on this copy.
            List<String> permissions = new ArrayList<>(groups.length);
            permissions.addAll(Arrays.asList(groups));
            PermissionCallback callback = new PermissionCallback(this, model);
            // The manifest's permissions are used only when the storage group is empty; an empty
            // result from both throws.
            if (permissions.isEmpty()) {
                permissions = AppUtils.getManifestPermissions(activity);
            }
            if (permissions == null || permissions.isEmpty()) {
                throw new IllegalArgumentException("The requested permission cannot be empty");
            }
            if (activity == null) {
                throw new IllegalArgumentException("The activity is empty");
            }
            // Requests for any of these three permissions need targetSdkVersion 26 (O); all others
            // need 23 (M).
            if (!permissions.contains("android.permission.REQUEST_INSTALL_PACKAGES")
                    && !permissions.contains("android.permission.ANSWER_PHONE_CALLS")
                    && !permissions.contains("android.permission.READ_PHONE_NUMBERS")) {
                if (activity.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.M) {
                    throw new RuntimeException("The targetSdkVersion SDK must be 23 or more");
                }
            } else if (activity.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.O) {
                throw new RuntimeException("The targetSdkVersion SDK must be 26 or more");
            }
            // Denial is checked again on the final list, and if nothing is denied now the callback
            // runs directly with allGranted true.
            ArrayList<String> failedList = AppUtils.getDeniedPermissions(activity, permissions);
            if (failedList != null && !failedList.isEmpty()) {
                // 申请的权限必须在清单文件中注册
                List<String> manifestList = AppUtils.getManifestPermissions(activity);
                // Every requested permission must be declared in the manifest; the exception names
                // the first one missing, or null when the manifest lists none.
                if (manifestList == null || manifestList.isEmpty()) {
                    throw new ManifestException(null);
                }
                for (String permission : permissions) {
                    if (!manifestList.contains(permission)) {
                        throw new ManifestException(permission);
                    }
                }
                ArrayList<String> permissionGroup = new ArrayList<>(permissions);
                Fragment fragment = new PermissionFragment();
                Bundle bundle = new Bundle();
                // 请求码不能与正在进行的请求重复
                int requestCode;
                // nextInt(255) gives 0 to 254, and the loop draws again while a pending request
                // already holds that code in the shared map.
                do {
                    requestCode = new Random().nextInt(255);
                } while (PermissionFragment.callbacks.get(requestCode) != null);
                bundle.putInt("request_code", requestCode);
                bundle.putStringArrayList("permission_group", permissionGroup);
                bundle.putBoolean("request_constant", false);
                fragment.setArguments(bundle);
                // The key read back from the arguments equals requestCode, so the fragment and the
                // map agree on it.
                PermissionFragment.callbacks.put(fragment.getArguments().getInt("request_code"), callback);
                // commitAllowingStateLoss lets the transaction go ahead even after the activity
                // has saved its state; the fragment is tagged with MainActivity's class name.
                activity.getFragmentManager().beginTransaction().add(fragment, MainActivity.class.getName())
                        .commitAllowingStateLoss();
            } else {
                callback.hasPermission(permissions, true);
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        // Any error in fetching user info leads back to auto-login, the same as a null model.
        MainActivity.startAutoLogin(activity);
    }

    @Override
    public void onComplete() {
        // do nothing
    }
}
