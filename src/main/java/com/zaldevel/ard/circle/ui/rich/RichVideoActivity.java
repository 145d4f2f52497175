package com.zaldevel.ard.circle.ui.rich;

import android.app.Activity;

import com.zaldevel.ard.circle.R;
import com.zaldevel.ard.circle.base.BaseActivity;

/**
 * The editor's video page (started for 10008, whose result the editor ignores): its back button
 * returns with RESULT_CANCELED.
 */
public class RichVideoActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.richvideo_activity;
    }

    @Override
    public String getPageName() {
        return "";
    }

    @Override
    public boolean isInitRequired() {
        findViewById(R.id.toolbar_left_iv).setOnClickListener(v -> finishWithResult(Activity.RESULT_CANCELED, getIntent()));
        return true;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initComponents() {
    }

    @Override
    public void onResumeHook() {
    }

    @Override
    public void onPauseHook() {
    }

    @Override
    public void onCleanup() {
    }
}
