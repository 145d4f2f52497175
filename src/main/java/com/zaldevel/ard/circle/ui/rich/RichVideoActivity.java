package com.zaldevel.ard.circle.ui.rich;

import com.zaldevel.ard.circle.network.model.UserInfoModel;
import com.zaldevel.ard.circle.web.WebViewActivity;

/**
 * The editor's video page (started for 10008, whose result the editor ignores): shows the signed-in
 * user's "add video" course page; its back button returns with RESULT_CANCELED.
 */
public class RichVideoActivity extends WebViewActivity {

    @Override
    public void initData() {
        UserInfoModel userInfoModel = modelCache.getUserInfoModel();
        if (userInfoModel != null && userInfoModel.course != null) {
            webView.loadUrl(userInfoModel.course.getTianjiashipin());
        }
    }

    @Override
    public String getPageName() {
        return "";
    }
}
