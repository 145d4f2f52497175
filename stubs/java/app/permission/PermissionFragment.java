package app.permission;

import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the request fragment of a runtime-permission library (not served by any registry).
 * The caller adds it to the activity with the arguments "request_code" and "permission_group" and
 * puts its OnPermission into callbacks under that code; the fragment asks the system for the
 * permissions, hands the answer to that callback and removes itself.
 */
public class PermissionFragment extends Fragment {
    public static final SparseArray<OnPermission> callbacks = new SparseArray<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> permissions = getArguments().getStringArrayList("permission_group");
        requestPermissions(permissions.toArray(new String[0]), getArguments().getInt("request_code"));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        OnPermission callback = callbacks.get(requestCode);
        callbacks.remove(requestCode);
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        if (callback == null) {
            return;
        }
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        boolean never = false;
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
                never |= !shouldShowRequestPermissionRationale(permissions[i]);
            }
        }
        if (!granted.isEmpty()) {
            callback.hasPermission(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            callback.noPermission(denied, never);
        }
    }
}
