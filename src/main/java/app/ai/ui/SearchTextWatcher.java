/*
 * Switches the search bar's look as the user types. With no text, the button reads 取消 in black and
 * the clear button is hidden. With any text, it reads 搜索 in blue and the clear button shows.
 */
package app.ai.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.common.AppUtils;

import com.zaldevel.ard.circle.R;
import com.zaldevel.ard.circle.ui.ai.AISearchActivity;

public class SearchTextWatcher implements TextWatcher {

    private final AISearchActivity activity;

    public SearchTextWatcher(AISearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // This runs on every change, so deleting the last character switches back at once.
        // INVISIBLE keeps the clear button's space in the layout.
        if (s == null || s.toString().length() == 0) {
            activity.searchButton.setText("取消");
            activity.searchButton.setTextColor(AppUtils.getColor(activity, R.color.app_zt_black));
            activity.clearButton.setVisibility(View.INVISIBLE);
        } else {
            activity.searchButton.setText("搜索");
            activity.searchButton.setTextColor(AppUtils.getColor(activity, R.color.app_zt_blue));
            activity.clearButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
