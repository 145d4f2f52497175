/*
 * Main screen: a two-page pager (AIFragment, then CardFragment) switched by footer tabs, a publish
 * button that opens RichPublicActivity, and a guide dialog that walks the user through copy,
 * follow and check steps. isInitRequired builds the views and the pager. initData registers
 * event-bus subscriptions, each passed to addDisposable, that react to server responses, error
 * codes, payment success, user-info arrival and app-config commands. A successful publish comes
 * back through onActivityResult, which reselects and refreshes the first page. The back key must
 * be pressed twice within 2000 ms to exit the app.
 */
package com.zaldevel.ard.circle.ui.home;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentPagerAdapter;

import app.circle.dialog.BottomMenuDialog;
import app.circle.util.ActivityStack;
import app.circle.util.LogUtils;
import app.circle.util.ValueUtils;
import app.common.AppUtils;
import app.home.HomeGzhObserver;
import app.home.HomeGzhResponseObserver;
import app.home.HomePagerAdapter;
import app.network.RxRequestHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.lzy.okgo.request.PostRequest;
import com.zaldevel.ard.circle.MainActivity;
import com.zaldevel.ard.circle.R;
import com.zaldevel.ard.circle.base.BaseActivity;
import com.zaldevel.ard.circle.base.BaseFragment;
import com.zaldevel.ard.circle.network.model.APPConfigModel;
import com.zaldevel.ard.circle.network.model.GzhModel;
import com.zaldevel.ard.circle.network.model.JstokenModel;
import com.zaldevel.ard.circle.network.model.LoginModel;
import com.zaldevel.ard.circle.network.model.PayVerifyModel;
import com.zaldevel.ard.circle.network.model.UserInfoModel;
import com.zaldevel.ard.circle.network.okrx2.model.LzyResponse;
import com.zaldevel.ard.circle.rxbus.RxBus;
import com.zaldevel.ard.circle.ui.ai.AIFragment;
import com.zaldevel.ard.circle.ui.card.CardFragment;
import com.zaldevel.ard.circle.ui.rich.RichPublicActivity;
import com.zaldevel.ard.circle.web.WebViewActivity;
import com.zaldevel.ard.circle.widget.CannotScrollViewPager;
import com.zaldevel.ard.circle.widget.dialog.Effectstype;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends BaseActivity implements View.OnClickListener {

    public CannotScrollViewPager viewPager;
    public FragmentPagerAdapter pagerAdapter;
    /**
     * Filled in isInitRequired with AIFragment at index 0 and CardFragment at index 1. The footer
     * tabs select pages 0 and 1, and onActivityResult casts adapter item 0 to AIFragment.
     */
    public List<BaseFragment> fragments = new ArrayList<>();

    /**
     * Time in ms of the back press that showed the exit toast. Starting at 0 means the very first
     * press always exceeds the 2000 ms window and only toasts.
     */
    public long lastBackPressTime = 0;

    public ImageView aiIcon, followIcon, mpIcon;
    public TextView aiText, followText, mpText;
    public ImageView publishButton;
    public ImageView publishTagIcon;
    /**
     * Kept so that its subscriber can dispose itself after the first sticky event; it is also added
     * with addDisposable, so a destroy before that event releases it.
     */
    public Disposable userInfoDisposable;

    /**
     * Blocks repeated publish taps. A tap sets it and the runnable posted for 1000 ms later clears
     * it.
     */
    public boolean isPublishing = false;

    @Override
    public boolean isInitRequired() {
        publishTagIcon = findViewById(R.id.d_fabu_tag_iv);
        Effectstype.MoveV.getAnimator().start(publishTagIcon);
        publishButton = findViewById(R.id.d_fabu_iv);
        View foot = findViewById(R.id.home_activity_foot);
        aiIcon = foot.findViewById(R.id.ai_iv);
        aiText = foot.findViewById(R.id.ai_tv);
        followIcon = foot.findViewById(R.id.gh_iv);
        followText = foot.findViewById(R.id.gh_tv);
        mpIcon = foot.findViewById(R.id.mp_iv);
        mpText = foot.findViewById(R.id.mp_tv);
        foot.findViewById(R.id.ai_ll).setOnClickListener(this::onClick);
        foot.findViewById(R.id.mp_ll).setOnClickListener(this::onClick);
        publishButton.setOnClickListener(this::onClick);

        fragments.add(new AIFragment());
        fragments.add(new CardFragment());

        viewPager = findViewById(R.id.viewPager);
        pagerAdapter = new HomePagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // The limit equals the two fragments added above, so neither page is released while the
        // other is shown.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setCurrentItem(0);
        return true;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.d_fabu_iv:
                // Timeline for one tap: at 0 ms the first zoom animation starts, at 500 ms
                // RichPublicActivity opens with request code 10013, and at 1000 ms the second
                // animation runs and the flag clears. Taps in between return here.
                if (isPublishing) {
                    return;
                }
                isPublishing = true;
                Effectstype.Zoom_Fabu1.getAnimator().start(publishButton);
                publishButton.postDelayed(() -> {
                    Effectstype.Zoom_Fabu2.getAnimator().start(publishButton);
                    isPublishing = false;
                }, 1000);
                publishButton.postDelayed(() -> {
                    Intent intent = new Intent(this, RichPublicActivity.class);
                    startActivityForResult(intent, 10013);
                }, 500);
                break;
            case R.id.ai_ll:
                viewPager.setCurrentItem(0);
                // The selected tab is drawn in app_zt_black and the others in #999999. The gh
                // entry has no click listener and stays gray on both tabs.
                aiText.setTextColor(getResources().getColor(R.color.app_zt_black));
                followText.setTextColor(Color.parseColor("#999999"));
                mpText.setTextColor(Color.parseColor("#999999"));
                aiIcon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(HomeActivity.this, R.color.app_zt_black)));
                followIcon.setImageTintList(ColorStateList.valueOf(Color.parseColor("#999999")));
                mpIcon.setImageTintList(ColorStateList.valueOf(Color.parseColor("#999999")));
                break;
            case R.id.mp_ll:
                viewPager.setCurrentItem(1);
                aiText.setTextColor(Color.parseColor("#999999"));
                followText.setTextColor(Color.parseColor("#999999"));
                mpText.setTextColor(getResources().getColor(R.color.app_zt_black));
                aiIcon.setImageTintList(ColorStateList.valueOf(Color.parseColor("#999999")));
                followIcon.setImageTintList(ColorStateList.valueOf(Color.parseColor("#999999")));
                mpIcon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(HomeActivity.this, R.color.app_zt_black)));
                break;
        }
    }

    /**
     * Created on the first showFollowGuideDialog call and reused on every later call.
     */
    public BottomMenuDialog guideDialog ;
    /**
     * Reuse path. Each show puts the dialog back to its first step: copy pending, follow and check
     * shown in gray, and all tick icons hidden.
     */
    public synchronized void showFollowGuideDialog() {
        if(guideDialog != null) {
            guideDialog.show();
            guideDialog.copyIcon.setVisibility(View.GONE);
            guideDialog.copyView.setVisibility(View.VISIBLE);
            guideDialog.followView.setBackgroundResource(R.drawable.yuanjiao_shixin_gray);
            guideDialog.followIcon.setVisibility(View.GONE);
            guideDialog.followView.setVisibility(View.VISIBLE);
            guideDialog.checkIcon.setVisibility(View.GONE);
            guideDialog.checkView.setVisibility(View.VISIBLE);
            guideDialog.checkView.setBackgroundResource(R.drawable.yuanjiao_shixin_gray);
            // The name is overwritten only when gzh_name is non-empty, so an empty value leaves
            // the previous text in place.
            if (!ValueUtils.isEmptyString(modelCache.getUserInfoModel().gzh_name)) {
                guideDialog.nameView.setText(modelCache.getUserInfoModel().gzh_name);
            }
            return;
        }
        // First-time path: create the dialog, register it with addPopup, let back and outside
        // touches cancel it, attach the step listener, then show.
        guideDialog = new BottomMenuDialog(this);
        guideDialog.create();
        addPopup(guideDialog);
        guideDialog.cancelable = true;
        guideDialog.dialog.setCancelable(true);
        guideDialog.dialog.setCanceledOnTouchOutside(true);
        // The steps are gated by icon visibility. fz_tv (copy) shows copyIcon, gz_tv works only
        // after that and shows followIcon, and js_tv needs both icons.
        guideDialog.setClickListener(view -> {
            switch (view.getId()) {
                case R.id.fz_tv:
                    // Copy runs once per showing. After that, copyIcon is visible and the tap
                    // is ignored.
                    if(guideDialog.copyIcon.getVisibility() == View.VISIBLE) {
                        return;
                    } else {
                        AppUtils.copyText(HomeActivity.this, guideDialog.nameView.getText().toString().trim());
                        guideDialog.copyIcon.setVisibility(View.VISIBLE);
                        guideDialog.copyView.setVisibility(View.INVISIBLE);
                        guideDialog.followView.setBackgroundResource(R.drawable.yuanjiao_shixin_black);
                    }
                    break;
                case R.id.gz_tv:
                    // Follow is ignored until the copy step has run. Once allowed, it marks follow
                    // done and turns the check button black, then calls AppUtils.launchWeChat with
                    // 10004.
                    if(guideDialog.copyIcon.getVisibility() == View.VISIBLE) {
                        guideDialog.followIcon.setVisibility(View.VISIBLE);
                        guideDialog.followView.setVisibility(View.INVISIBLE);
                        guideDialog.checkView.setBackgroundResource(R.drawable.yuanjiao_shixin_black);
                    } else {
                        return;
                    }
                    AppUtils.launchWeChat(HomeActivity.this, 10004);
                    break;
                case R.id.spjc_ll:
                    // Opens course.guanzhugongzhonghao in WebViewActivity and closes the dialog.
                    // Nothing happens when the user-info model or its course is null.
                    UserInfoModel userInfoModel = modelCache.getUserInfoModel();
                    if(userInfoModel == null) {
                        return;
                    }
                    UserInfoModel.Course course = userInfoModel.course;
                    if(course == null) {
                        return;
                    }
                    Intent intent = new Intent(HomeActivity.this, WebViewActivity.class);
                    intent.putExtra("url", course.guanzhugongzhonghao);
                    startActivity(intent);
                    guideDialog.dialog.dismiss();
                    break;
                case R.id.js_tv:
                    if(!(guideDialog.copyIcon.getVisibility() == View.VISIBLE && guideDialog.followIcon.getVisibility() == View.VISIBLE)) {
                        return;
                    }
                    // A one-element array lets the map lambda hand code_str to HomeGzhObserver,
                    // since a lambda cannot assign a local variable.
                    String[] texts = new String[1];
                    PostRequest<LzyResponse<GzhModel>> request = (PostRequest<LzyResponse<GzhModel>>) new PostRequest<LzyResponse<GzhModel>>("https://api.circle-app.example/user/auth_checkgz_gzh").converter(new HomeGzhResponseObserver(HomeActivity.this));
                    Observable<LzyResponse<GzhModel>> rxObservable = RxRequestHelper.toObservable(request);
                    // The request runs on an io thread. doOnSubscribe shows progress and registers
                    // the disposable so that destroying the activity cancels the request. Results
                    // arrive on the main thread.
                    rxObservable
                            .subscribeOn(Schedulers.io())
                            .doOnSubscribe(disposable -> {
                                showDefaultProgress();
                                addDisposable(disposable);
                            })
                            .map(lzyResponse -> {
                                texts[0] = lzyResponse.code_str;
                                return lzyResponse.data;
                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new HomeGzhObserver(HomeActivity.this, texts));
                    break;
            }
        });
        guideDialog.show();
        if (!ValueUtils.isEmptyString(modelCache.getUserInfoModel().gzh_name)) {
            guideDialog.nameView.setText(modelCache.getUserInfoModel().gzh_name);
        }
    }

    @Override
    public void initComponents() {
        LogUtils.printWithLevel("buildUI("+getPageName()+")", 2);
    }

    @Override
    public String getPageName() {
        return "HOME";
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_activity;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {

        // Code -80 opens a simple dialog; every other code shows code_str as a toast.
        addDisposable(AppUtils.toObservable(LzyResponse.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(rsp -> {
                    if (rsp.code == -80) {
                        showSimpleDialog(rsp.code_str);
                    } else {
                        showToast("" + rsp.code_str);
                    }
                }));

        // LOGIN also hides the progress indicator; NET and UNKNOW only toast.
        addDisposable(AppUtils.toObservable(RxBus.ErrorCode.class).observeOn(AndroidSchedulers.mainThread()).subscribe(errorCode -> {
            String tip = "";
            switch (errorCode) {
                case LOGIN:
                    tip = "登录失败，请重试！-->LOGIN";
                    showToast(tip);
                    hideProgress();
                    break;
                case NET:
                    tip = "网络出错了，请重试！-->NET";
                    showToast(tip);
                    break;
                case UNKNOW:
                    tip = "未知错误，请重试！-->UNKNOW";
                    showToast(tip);
                    break;
            }
        }));

        // Listens for non-sticky UserInfoModel events, like the one the sticky subscriber below
        // posts, and only logs the cached model's wx name.
        addDisposable(AppUtils.toObservable(UserInfoModel.class).observeOn(AndroidSchedulers.mainThread()).subscribe(userInfoModel -> {
            LogUtils.printWithLevel(""+ modelCache.getUserInfoModel().getWx_name()+"已经登录", 15);
        }));

        // 监听支付成功的事件
        addDisposable(AppUtils.toObservable(PayVerifyModel.class)
                .observeOn(Schedulers.newThread()).subscribe(data->{
                    // This runs on a new thread, not the main thread, so fetchUserInfo is called
                    // from there after each payment success.
                    LogUtils.printWithLevel(""+HomeActivity.class.getSimpleName()+"支付成功-->发射个人信息", 15);
                    fetchUserInfo();
                }));

        // 收到一次个人信息后取消订阅，并重新发射
        addDisposable(userInfoDisposable = AppUtils.toStickyObservable(UserInfoModel.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(userInfoModel -> {
                    userInfoDisposable.dispose();
                    LogUtils.printWithLevel(""+HomeActivity.class.getSimpleName()+"初始化成功-->发射个人信息", 15);
                    AppUtils.post(userInfoModel);
                }));

        addDisposable(AppUtils.toObservable(APPConfigModel.class).observeOn(Schedulers.newThread()).subscribe(appConfigModel -> {
            // A null event is ignored. appCode 1 clears the cached login, user-info and token
            // models and swaps this screen for MainActivity. appCode 2 refetches user info. Other
            // codes do nothing. SetActivity posts appCode 1 on logout.
            if(appConfigModel == null) {
                return;
            }
            switch(appConfigModel.appCode) {
                case 1:
                    modelCache.setLoginModel(new LoginModel());
                    modelCache.setUserInfoModel(new UserInfoModel());
                    modelCache.setJstokenModel(new JstokenModel());
                    // The subscriber runs on a new thread, so starting the activity and finishing
                    // are moved onto the UI thread.
                    runOnUiThread(() -> {
                        LogUtils.printWithLevel(""+HomeActivity.class.getSimpleName()+"关闭，打开MainActivity", 15);
                        startActivity(new Intent(HomeActivity.this, MainActivity.class));
                        finish();
                    });
                    break;
                case 2:
                    fetchUserInfo();
                    break;
            }
        }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10013 is the request code the publish button uses for RichPublicActivity. Other requests
        // and non-OK results are ignored.
        if(requestCode == 10013) {
            if(resultCode == RESULT_OK) {
                // 切换并刷新第一个页面
                findViewById(R.id.ai_ll).performClick();
                // performClick reuses the tab handler to select page 0 and recolor the footer.
                // Adapter item 0 is then cast to AIFragment and refreshed when it is not null.
                AIFragment fragment = (AIFragment) pagerAdapter.getItem(0);
                if(fragment != null) {
                    fragment.refresh();
                }
            }
        }
    }

    /**
     * Both entry points show the guide only when the cached user info's is_gz_gzh equals "0",
     * compared with equalsNullSafe.
     */
    public void dismissGuide() {
        checkFollowGzh();
    }

    public void checkFollowGzh() {
        if(ValueUtils.equalsNullSafe(modelCache.getUserInfoModel().getIs_gz_gzh(), "0")) {
            showFollowGuideDialog();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Worked case: with lastBackPressTime 0, a press at time t toasts, stores t and consumes
        // the key. A press at t+1500 gives 1500 ≤ 2000, so ActivityStack.exitApp runs and the
        // event still reaches super.onKeyUp. A press at t+2500 instead toasts again and restarts
        // the window.
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            // 退出程序
            long currentTime = System.currentTimeMillis();
            if(currentTime - lastBackPressTime > 2000){
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                lastBackPressTime = currentTime;
                return true;
            } else {
                ActivityStack.exitApp();
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onPauseHook() {
    }

    @Override
    public void onResumeHook() {
    }

    @Override
    public void onCleanup() {

    }
}
