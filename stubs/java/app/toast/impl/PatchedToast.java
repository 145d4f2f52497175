package app.toast.impl;

import android.app.Application;

/**
 * Stand-in for the toast library's (not served) toast for Android 7.1 (API 25), where a toast
 * shown after its window token went away crashes the app. This stand-in is the plain toast; the
 * library's patch for that API level is not reproduced.
 */
public class PatchedToast extends StandardToast {

    public PatchedToast(Application application) {
        super(application);
    }
}
