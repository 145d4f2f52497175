/*
 * TextWatcher that holds the activity and, after each edit, calls the static
 * RichModifyActivity.isNextEnabled with it. The before and during hooks do nothing.
 * DescTextWatcher subclasses it unchanged.
 */
package app.circle.core.main.ui.rich;

import android.text.Editable;
import android.text.TextWatcher;

import com.zaldevel.ard.circle.ui.rich.RichModifyActivity;

/**
 * Re-checks RichModifyActivity's Next button whenever the title text changes.
 */
public class TitleTextWatcher implements TextWatcher {
    public final RichModifyActivity activity;

    public TitleTextWatcher(RichModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // TextWatcher calls this after the edit is applied, so the check sees the new text.
        RichModifyActivity.isNextEnabled(activity);
    }
}
