/*
 * Switches the search bar controls as the query text changes. Empty text turns submitView into a
 * black "取消" and hides cancelView; any text turns it into a blue "搜索" and shows cancelView.
 */
package app.circle.network.callback;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.common.AppUtils;

import com.zaldevel.ard.circle.R;
import com.zaldevel.ard.circle.ui.rich.RichListSearchActivity;

public class RichSearchTextWatcher implements TextWatcher {
    public final RichListSearchActivity activity;

    public RichSearchTextWatcher(RichListSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Null and zero length are treated alike. Typing "a" into an empty field takes the else
        // branch, and deleting it brings back the first. INVISIBLE keeps cancelView's layout
        // space, so the bar does not shift.
        if (s == null || s.toString().length() == 0) {
            //取消按钮
            activity.submitView.setText("取消");
            activity.submitView.setTextColor(AppUtils.getColor(activity,R.color.app_zt_black));
            //隐藏删除按钮
            activity.cancelView.setVisibility(View.INVISIBLE);
        }else{
            //搜索按钮
            activity.submitView.setText("搜索");
            activity.submitView.setTextColor(AppUtils.getColor(activity,R.color.app_zt_blue));
            //显示删除按钮
            activity.cancelView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
