package app.permission;

import android.Manifest;

/**
 * Stand-in for the permission groups of a runtime-permission library (not served by any registry).
 */
public class PermissionGroup {
    /** Reading and writing shared storage (where the update apk is saved). */
    public static final String[] STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
}
