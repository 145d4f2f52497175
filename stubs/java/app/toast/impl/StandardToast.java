package app.toast.impl;

import android.app.Application;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Stand-in for the normal toast of the toast library MainApplication sets up (not served by any
 * registry): a plain android.widget.Toast made with the application context, whose view is the one
 * AppUtils.createToastView builds; setText puts the text into that view's message text.
 */
public class StandardToast extends Toast {

    public StandardToast(Application application) {
        super(application);
    }

    @Override
    public void setText(CharSequence text) {
        super.setText(text);
        TextView message = getView() == null ? null : getView().findViewById(android.R.id.message);
        if (message != null) {
            message.setText(text);
        }
    }
}
