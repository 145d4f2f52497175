package app.toast.impl.style;

import android.content.Context;

/**
 * Stand-in for the app's own toast style on the toast library (not served). The app's values are
 * not in the sources, so it keeps the default style's look.
 */
public class AppToastStyle extends DefaultToastStyle {

    public AppToastStyle(Context context) {
        super(context);
    }
}
