/*
 * Runs a search when the keyboard's search action fires on the search field; other editor actions
 * pass through unhandled.
 */
package app.circle.network.callback;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.zaldevel.ard.circle.ui.rich.RichListSearchActivity;

public class RichSearchEditorActionListener implements TextView.OnEditorActionListener {
    public final RichListSearchActivity activity;

    public RichSearchEditorActionListener(RichListSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;

        switch (actionId) {
            // keyword is overwritten with the field text even when that text is empty. Only a
            // non-empty keyword reaches search, so an empty field stores "" and searches nothing.
            case EditorInfo.IME_ACTION_SEARCH:
                //修改状态
                RichListSearchActivity.focusInput(activity,true,activity.searchEdit);
                //设置关键词
                activity.keyword = activity.searchEdit.getText().toString();
                if (TextUtils.isEmpty(activity.keyword)) {
                    //关键词为空，不搜索
                }else{
                    //搜索
                    activity.search(activity.keyword);
                }

                // Returning true marks the search action as consumed, the empty case included.
                handled = true;
                break;
            default:
                break;
        }
        return handled;
    }
}
