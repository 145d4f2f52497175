package app.permission;

import java.util.List;

/**
 * Stand-in for the callback of a runtime-permission library (not served by any registry): told
 * which of the requested permissions were granted, and whether all were.
 */
public interface OnPermission {

    void hasPermission(List<String> granted, boolean all);

    /** Told which permissions were denied; never = the user asked not to be asked again. */
    default void noPermission(List<String> denied, boolean never) {
    }
}
