package app.toast.impl;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Stand-in for the toast library's (not served) default strategy: it shows a text in the bound
 * toast on the main thread, replacing the one shown before.
 */
public class DefaultToastStrategy {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Toast toast;

    public void bind(Toast toast) {
        this.toast = toast;
    }

    public void show(CharSequence text) {
        Runnable show = () -> {
            toast.cancel();
            toast.setText(text);
            toast.show();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            handler.post(show);
        }
    }
}
