package app.permission;

/**
 * Stand-in for the error of a runtime-permission library (not served by any registry): a permission
 * is requested that the manifest does not declare (null: the manifest declares none).
 */
public class ManifestException extends RuntimeException {

    public ManifestException(String permission) {
        super(permission == null ? "No permissions are registered in the manifest file"
                : permission + ": Permissions are not registered in the manifest file");
    }
}
