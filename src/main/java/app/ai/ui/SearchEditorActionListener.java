/*
 * Runs a search when the keyboard's search action fires. It updates focus on the input, copies the
 * text into activity.keyword, then searches unless that text is empty.
 */
package app.ai.ui;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.zaldevel.ard.circle.ui.ai.AISearchActivity;

public class SearchEditorActionListener implements TextView.OnEditorActionListener {

    private final AISearchActivity activity;

    public SearchEditorActionListener(AISearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        if (actionId == EditorInfo.IME_ACTION_SEARCH) {

            AISearchActivity.setFocusedInput(activity, true, activity.searchInput);
            activity.keyword = activity.searchInput.getText().toString();

            // Empty input still returns true, so the search key is consumed without starting a
            // search.
            if (TextUtils.isEmpty(activity.keyword)) return true;

            activity.search(activity.keyword);
            return true;
        }
        // Other editor actions return false, so default handling still applies.
        return false;
    }
}
