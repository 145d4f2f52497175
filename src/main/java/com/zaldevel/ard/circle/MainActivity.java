/*
 * Runs the launch screen. It first checks the privacy agreement, then fetches supplementary user
 * info, tries an automatic login with a stored key, and otherwise plays a splash video that leads
 * to login. Network results and errors come back to the activity as events on an app-wide bus:
 * initData subscribes to LzyResponse, RxBus.ErrorCode, UserInfoModel, APPConfigModel and DDDModel,
 * and each handler moves the flow on, such as a UserInfoModel event leading to goHome.
 * showSplashVideo relies on contentLayout and startImage, which isInitRequired assigns, so those
 * must be set before any handler reaches it. handleUpdateInfo, installApk and onActivityResult
 * carry the update path from a version check through the APK download to installation.
 */
package com.zaldevel.ard.circle;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import app.network.RxRequestHelper;
import app.circle.main.DownloadApkCallback;
import app.circle.main.LoginCallback;
import app.circle.main.LoginObserver;
import app.circle.main.PlayerPreparedListener;
import app.circle.main.UserInfoCallback;
import app.circle.main.UserInfoObserver;
import app.circle.util.ActivityStack;
import app.circle.util.LogUtils;
import app.circle.util.ValueUtils;
import app.circle.dialog.MessageDialog;
import app.circle.dialog.PrivacyDialog;
import app.common.AppUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.zaldevel.ard.circle.base.BaseActivity;
import com.zaldevel.ard.circle.network.model.APPConfigModel;
import com.zaldevel.ard.circle.network.model.DDDModel;
import com.zaldevel.ard.circle.network.model.LoginModel;
import com.zaldevel.ard.circle.network.model.UserInfoDDDModel;
import com.zaldevel.ard.circle.network.model.UserInfoModel;
import com.zaldevel.ard.circle.network.okrx2.model.LzyResponse;
import com.zaldevel.ard.circle.rxbus.RxBus;
import com.zaldevel.ard.circle.ui.home.HomeActivity;
import com.zaldevel.ard.circle.widget.dialog.Effectstype;

import java.io.File;

/**
 * 加载页面
 */
public class MainActivity extends BaseActivity {

    /**
     * Replaced by a newly built MessageDialog on every DDDModel event in initData.
     */
    public MessageDialog updateDialog;
    public MessageDialog promptDialog = null;

    /**
     * Built once by showAgreementDialog and reused after that, so the title picked on the first
     * call stays on later shows.
     */
    public PrivacyDialog agreementDialog;

    /**
     * 检测用户协议状态
     */
    public void checkAgreement() {
        // 尚未同意隐私协议时弹出协议提示
        if (modelCache.context.getSharedPreferences(modelCache.packageName, Context.MODE_PRIVATE)
                .getBoolean(modelCache.privacyHintKey, true)) {
            // getBoolean defaults to true, so on a fresh install with no stored flag the
            // first-time dialog appears. Only the agree button in showAgreementDialog stores false
            // for both flags.
            showAgreementDialog(false);
            return;
        }
        // 协议内容有更新时提示重新同意
        if (modelCache.context.getSharedPreferences(modelCache.packageName, Context.MODE_PRIVATE)
                .getBoolean(modelCache.privacyUpdateHintKey, true)) {
            showAgreementDialog(true);
            return;
        }
        // Reached only when both flags are stored as false, meaning the user has already agreed to
        // the current terms.
        fetchUserInfoDDD();
    }

    /**
     * 获取补充信息
     */
    public final void fetchUserInfoDDD() {
        // Posts to the supplementary info endpoint. UserInfoCallback converts the body into an
        // LzyResponse, the map step unwraps its data, and UserInfoObserver receives the result on
        // the main thread.
        Observable<LzyResponse<UserInfoDDDModel>> observable = RxRequestHelper.toObservable(
                new PostRequest<LzyResponse<UserInfoDDDModel>>("https://api.circle-app.example/user/userInfoDDD")
                        .converter(new UserInfoCallback(this)));
        // The request runs on the IO scheduler so it stays off the main thread, and doOnSubscribe
        // registers the Disposable with the activity through addDisposable.
        observable.subscribeOn(Schedulers.io())
                .doOnSubscribe(this::addDisposable)
                .map(new Function<LzyResponse<UserInfoDDDModel>, UserInfoDDDModel>() {
                    @Override
                    public UserInfoDDDModel apply(LzyResponse<UserInfoDDDModel> response) throws Exception {
                        // RxJava's map does not allow a null result, so a response with null data
                        // arrives at the observer as an error rather than a value.
                        return response.data;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UserInfoObserver(this));
    }


    /**
     * 显示隐私协议弹窗
     *
     * @param isHint 是否为协议内容更新的提示
     */
    public void showAgreementDialog(boolean isHint) {
        // The dialog and its buttons are built only on the first call. Later calls only make sure
        // the views exist and show the dialog again.
        if (agreementDialog == null) {
            PrivacyDialog privacyDialog = new PrivacyDialog(this);
            // A new AlertDialog is put into the PrivacyDialog, and its show listener plays the
            // zoom animation each time the dialog appears.
            privacyDialog.dialog = new AlertDialog.Builder(privacyDialog.context).create();
            privacyDialog.dialog.setOnShowListener(
                    dialogInterface -> privacyDialog.playAnimation(Effectstype.Zoom, dialogInterface));
            if (privacyDialog.container == null) {
                privacyDialog.initViews();
            }
            agreementDialog = privacyDialog;
            addPopup(agreementDialog);
            // Both the wrapper flag and the AlertDialog are made non-cancelable, so neither the
            // back key nor a tap outside can skip the choice.
            agreementDialog.cancelable = false;
            agreementDialog.dialog.setCancelable(false);
            final String title = isHint ? "协议内容有更新" : "温馨提示";
            agreementDialog.dialog.setTitle(title);
            agreementDialog.dialog.setCanceledOnTouchOutside(false);
            // Agreeing starts fetchUserInfoDDD and clears both flags, so checkAgreement goes
            // straight to the fetch on later launches.
            agreementDialog.dialog.setButton(DialogInterface.BUTTON_POSITIVE, "同意", (dialog, which) -> {
                fetchUserInfoDDD();
                modelCache.saveBoolean(modelCache.privacyHintKey, false);
                modelCache.saveBoolean(modelCache.privacyUpdateHintKey, false);
                dialog.dismiss();
            });

            // Declining finishes every activity in ActivityStack instead of moving on.
            agreementDialog.dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "不同意", (dialog, which) -> {
                ActivityStack.finishAll();
                dialog.dismiss();
            });
        }
        // The views are checked again because the dialog may already exist from an earlier call.
        if (agreementDialog.container == null) {
            agreementDialog.initViews();
        }
        // Skips show when the dialog is already on screen.
        if (!agreementDialog.dialog.isShowing()) {
            agreementDialog.dialog.show();
        }
    }

    public final void autoLogin() {
        // A missing LoginModel or an empty login_key sends the user to the splash video with no
        // request. Otherwise the key is posted with login_type 1, LoginCallback converts the
        // reply, and LoginObserver handles the unwrapped LoginModel.
        LoginModel loginModel = modelCache.getLoginModel();
        if (loginModel != null && !ValueUtils.isEmptyString(loginModel.login_key)) {
            String loginKey = loginModel.login_key;
            Observable<LzyResponse<LoginModel>> observable = RxRequestHelper.toObservable(
                    new PostRequest<LzyResponse<LoginModel>>("https://api.circle-app.example/user/auto_login")
                            .params("login_key", loginKey)
                            .params("login_type", "1")
                            .converter(new LoginCallback(MainActivity.this)));
            observable.subscribeOn(Schedulers.io())
                    .doOnSubscribe(this::addDisposable)
                    .map(new Function<LzyResponse<LoginModel>, LoginModel>() {
                        @Override
                        public LoginModel apply(LzyResponse<LoginModel> loginModelResponse) throws Exception {
                            return loginModelResponse.data;
                        }
                    })
                    .observeOn(Schedulers.newThread())
                    .subscribe(new LoginObserver(MainActivity.this));

            // The log line masks the key instead of printing it.
            LogUtils.printWithLevel("loginModel.login_key-->***", 15);
        } else {
            showSplashVideo();
        }
    }

    public final void goHome() {
        // Cancels pending work through AppUtils.cancelAll and disposes the registered
        // subscriptions first. It then hands the cached user info to AppUtils, starts
        // HomeActivity, and finishes this activity with RESULT_OK and its own intent.
        AppUtils.cancelAll();
        LogUtils.printWithLevel("====cancel1=====", 16);
        disposeAll();
        UserInfoModel infoModel = modelCache.getUserInfoModel();
        AppUtils.setUserInfo(infoModel);
        startActivity(new Intent(this, HomeActivity.class));
        finishWithResult(RESULT_OK, getIntent());
    }

    public ImageView backgroundImage;
    public ImageView controlImage;
    public VideoView videoView;
    public ProgressBar progressBar;

    public final void showSplashVideo() {
        // Shows the content that isInitRequired hid. This can run more than once, from autoLogin,
        // error events or a config event, and each run looks up the views again and restarts
        // playback.
        contentLayout.setVisibility(View.VISIBLE);
        videoView = findViewById(R.id.video_vv);
        backgroundImage = findViewById(R.id.bg_iv);
        controlImage = findViewById(R.id.control_iv);
        progressBar = findViewById(R.id.pb);
        progressBar.setVisibility(View.GONE);
        MediaController mc = new MediaController(this);
        // The controller is attached but hidden, so no playback controls appear over the video.
        mc.setVisibility(View.GONE);
        videoView.setOnPreparedListener(new PlayerPreparedListener(this));

        videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/raw/" + R.raw.app_teacher));
        videoView.setMediaController(mc);
        videoView.start();
        // Tag 0 with the first button image marks the video state, in contrast to tag 1 and the
        // second image set in isInitRequired.
        startImage.setTag(0);
        startImage.setImageResource(R.mipmap.appteacher_start_btn);
        controlImage.setVisibility(View.INVISIBLE);
        findViewById(R.id.pasue).setOnClickListener(v -> showLoginDialog());
        // When playback ends, the background and control images appear and the progress bar stays
        // hidden.
        videoView.setOnCompletionListener(mp -> {
            backgroundImage.setVisibility(View.VISIBLE);
            controlImage.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
        });
    }

    public static void startAutoLogin(MainActivity mainActivity) {
        // Static entry point that runs autoLogin on the given activity.
        mainActivity.autoLogin();
    }

    /**
     * Saved so that onActivityResult can retry the install after the user comes back from the
     * unknown-sources settings screen.
     */
    public File apkFile;

    /**
     * 安装apk，必要时先申请未知来源安装权限
     */
    public void installApk(final File file) {
        apkFile = file;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//在O上需要检查是否需要获取未知来源安装权限
            boolean canRequest = getPackageManager().canRequestPackageInstalls();
            // Without the permission, this package's settings screen opens with request code
            // 10003. onActivityResult checks the permission again and calls installApk with the
            // saved file.
            if (!canRequest) {
                LogUtils.printWithLevel("O-->无apk安装权限", 18);
                Uri packageURI = Uri.parse("package:" + getPackageName());
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                startActivityForResult(intent, 10003);
            } else {
                AppUtils.installApk(this, file);
                LogUtils.printWithLevel("O-->有apk安装权限", 18);
            }
        } else {
            // Below API 26 there is no per-app install permission to check, so installation starts
            // right away.
            AppUtils.installApk(this, file);
        }
    }

    /**
     * 检测更新信息
     *
     * @param upNum   返回版本号
     * @param url     下载地址
     * @param message 提示更新消息
     * @param title   提示更新框标题
     */
    public void handleUpdateInfo(String upNum, String url, String message, String title) {
        String downloadUrl = AppUtils.decodeValue(url);
        String targetUpNum = AppUtils.decodeValue(upNum);
        // Each value first passes through AppUtils.decodeValue. The update dialog is requested
        // only when version and URL both decode to non-null, the version equals
        // MainApplication.appUpNum, and the URL is non-empty. Every other case goes straight to
        // autoLogin.
        if (targetUpNum == null || downloadUrl == null) {
            autoLogin();
        } else if (!ValueUtils.equalsNullSafe(MainApplication.appUpNum, targetUpNum)) {
            autoLogin();
        } else if (ValueUtils.isEmptyString(downloadUrl)) {
            autoLogin();
        } else {
            message = AppUtils.decodeValue(message);
            title = AppUtils.decodeValue(title);
            // An empty message or title falls back to the built-in default text.
            if (ValueUtils.isEmptyString(message)) {
                message = "发现新版本，请务必升级！";
            }
            if (ValueUtils.isEmptyString(title)) {
                title = "温馨提示";
            }
            DDDModel dddModel = new DDDModel();
            dddModel.url = downloadUrl;
            dddModel.msg = message;
            dddModel.title = title;
            dddModel.obliged = true;
            // The posted model is picked up by the DDDModel subscriber in initData, which builds
            // and shows the update dialog.
            AppUtils.post(dddModel);
        }
    }

    @Override
    public String getPageName() {
        return "加载页面";
    }

    @Override
    public int getLayoutId() {
        return R.layout.main_activity;
    }

    @Override
    public void onResumeHook() {
    }

    @Override
    public void onPauseHook() {

    }

    @Override
    public void initComponents() {
    }

    @Override
    public void initViews() {
        checkAgreement();
    }

    @Override
    public void onCleanup() {
        AppUtils.cancelAll();
        LogUtils.printWithLevel("====cancel=====", 16);
    }


    @Override
    public void initData() {

        // Every subscription is registered with addDisposable. A response with code -80 shows its
        // text in a dialog, and any other code shows it as a toast.
        addDisposable(AppUtils.toObservable(LzyResponse.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {

                    if (response.code != -80) {
                        showToast("" + response.code_str);
                    } else {
                        showSimpleDialog(response.code_str);
                    }
                }));
        addDisposable(AppUtils.toObservable(RxBus.ErrorCode.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(error -> {
                    String message;
                    // LOGIN and UNKNOW show a message, hide the progress and fall back to the
                    // splash video. NET only shows a toast and leaves the screen as it is. Any
                    // other value is ignored.
                    switch (error) {
                        case LOGIN:
                            message = "登录失败，请重试！";
                            break;
                        case NET:
                            showToast("网络出错了，请重试！");
                            return;
                        case UNKNOW:
                            message = "未知错误，请重试！";
                            break;
                        default:
                            return;
                    }
                    showToast(message);
                    hideProgress();
                    showSplashVideo();
                }));


        addDisposable(AppUtils.toObservable(UserInfoModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userInfoModel -> {
                    // Any UserInfoModel event leads to goHome, whatever it contains, and goHome
                    // reads the user info from the cache itself.
                    LogUtils.printWithLevel(MainActivity.class.getSimpleName() + "-->userInfoModel发射个人信息", 15);
                    goHome();
                }));

        addDisposable(AppUtils.toObservable(APPConfigModel.class)
                .observeOn(Schedulers.newThread())
                .subscribe(appConfigModel -> {
                    // This handler runs on a new thread. Code 1 moves showSplashVideo onto the UI
                    // thread, code -10 opens HomeActivity and finishes directly, and other codes
                    // or a null model do nothing.
                    if (appConfigModel == null) {
                        return;
                    }
                    switch (appConfigModel.appCode) {
                        case 1:
                            runOnUiThread(() -> showSplashVideo());
                            break;
                        case -10:
                            startActivity(new Intent(this, HomeActivity.class));
                            finishWithResult(RESULT_OK, getIntent());
                            break;
                        default:
                            break;
                    }
                }));
        addDisposable(AppUtils.toObservable(DDDModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dddModel -> {
                    if (dddModel == null) {
                        return;
                    }

                    // A fresh MessageDialog is built for every event and stored in updateDialog.
                    MessageDialog messageDialog = new MessageDialog(MainActivity.this);
                    messageDialog.build();
                    updateDialog = messageDialog;

                    updateDialog.dialog.setTitle(dddModel.title);
                    updateDialog.setCancelable(false);
                    updateDialog.dialog.setCanceledOnTouchOutside(false);
                    updateDialog.setMessage(dddModel.msg, getResources().getColor(R.color.app_zt_black));
                    // The update action sits on the negative button. An empty URL continues to
                    // autoLogin; otherwise the file is downloaded as update.apk with a GET request
                    // tagged with the page name.
                    updateDialog.dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "更新", (dialog, which) -> {
                        if (TextUtils.isEmpty(dddModel.url)) {
                            autoLogin();
                        } else {
                            String url = dddModel.url;
                            GetRequest<File> request = new GetRequest<File>(url).tag(getPageName());
                            request.execute(new DownloadApkCallback(MainActivity.this, "update.apk", request));
                        }
                    });
                    updateDialog.show();

                }));


    }


    public View rootLayout;
    /**
     * Kept invisible until showSplashVideo reveals it.
     */
    public View contentLayout;
    public ImageView startImage;

    @Override
    public boolean isInitRequired() {
        // Besides returning true every time, this hook finds the layout views, hides the content,
        // makes the root fully transparent, and sets the start image with tag 1.
        rootLayout = findViewById(R.id.layout);
        contentLayout = findViewById(R.id.content_rl);
        contentLayout.setVisibility(View.INVISIBLE);
        rootLayout.setAlpha(0.0f);
        startImage = findViewById(R.id.img);
        startImage.setTag(1);
        startImage.setImageResource(R.mipmap.appteacher_start_btn2);

        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For request code 10006, a result other than OK hides the progress and RESULT_OK goes
        // home. Request code 10003 comes from installApk, and the install is retried only if the
        // permission is now granted.
        if (requestCode == 10006) {
            if (resultCode != RESULT_OK) {
                LogUtils.printWithLevel(MainActivity.class.getSimpleName() + "-->onActivityResult!= RESULT_OK发射个人信息", 15);

                hideProgress();
            } else {
                LogUtils.printWithLevel(MainActivity.class.getSimpleName() + "-->onActivityResult== RESULT_OK发射个人信息", 15);

                goHome();
            }
        } else if (requestCode == 10003 && getPackageManager().canRequestPackageInstalls()) {
            installApk(apkFile);
        }
    }
}
