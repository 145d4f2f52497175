package app.toast.impl;

import android.app.Application;

/**
 * Stand-in for the toast library's (not served) toast used when the app's notifications are
 * switched off; the library draws it in the app's own window. This stand-in is the plain toast.
 */
public class FallbackToast extends StandardToast {

    public FallbackToast(Application application) {
        super(application);
    }
}
