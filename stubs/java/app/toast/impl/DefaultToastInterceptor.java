package app.toast.impl;

import android.text.TextUtils;
import android.widget.Toast;

/**
 * Stand-in for the toast library's (not served) default interceptor: it decides, before a toast is
 * shown, whether to drop it. A text that is empty or only blanks is dropped.
 */
public class DefaultToastInterceptor {

    public boolean intercept(Toast toast, CharSequence text) {
        return TextUtils.isEmpty(text) || TextUtils.getTrimmedLength(text) == 0;
    }
}
