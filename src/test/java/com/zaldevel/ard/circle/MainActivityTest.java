/*
 * Drives MainActivity under Robolectric against the backend that TestBackend.start resets,
 * covering consent, the update download and install, auto-login with a stored key, denied storage,
 * and WeChat sign-in. Each test launches through start(), which can grant storage before the
 * activity is built and then clicks the consent dialog's positive button. Later steps are awaited
 * with Wait.until, which runs the main looper until results from background requests have landed.
 * Requests are checked through server.received(path), a list with one entry per request whose get
 * reads a parameter.
 */
package com.zaldevel.ard.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zaldevel.ard.circle.network.model.LoginModel;
import com.zaldevel.ard.circle.support.FakeWeChat;
import com.zaldevel.ard.circle.support.TestBackend;
import com.zaldevel.ard.circle.support.Wait;
import com.zaldevel.ard.circle.ui.home.HomeActivity;
import com.zaldevel.ard.circle.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import app.permission.PermissionFragment;
import app.session.cache.UserSessionCache;
import stub.backend.HomeArea;
import stub.backend.StubServer;

/** The start: consent, update check, sign-in with a stored key or through WeChat. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Robolectric's application, shared by the permission grants, the session cache and the
     * package-manager shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void setUp() {
        // Runs before every test, so stored keys, cached sessions and received-request lists from
        // one test never reach the next.
        server = TestBackend.start();
    }

    /** Starts the app as the launcher does; the user agrees to the terms. */
    private MainActivity start(boolean storageGranted) {
        if (storageGranted) {
            // Granting has to happen before setup() runs the activity's startup checks; with
            // start(false) the activity falls back to asking through a permission fragment
            // instead.
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // setup() takes the activity through create, start and resume, so the consent dialog is
        // already showing when the next line reads the latest dialog.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return main;
    }

    /**
     * Saves a LoginModel holding only login_key, which is what a later launch reads when it tries
     * to sign in automatically.
     */
    private void storeLoginKey(String key) {
        LoginModel login = new LoginModel();
        login.login_key = key;
        new UserSessionCache(app).setLoginModel(login);
    }

    private static void waitForSplash(MainActivity main) {
        // The content layout turning visible marks the splash sign-in screen, and the assertion
        // requires its video to be in the START state by then.
        Wait.until(() -> main.contentLayout.getVisibility() == View.VISIBLE);
        assertEquals(ShadowVideoView.START, shadowOf((VideoView) main.findViewById(R.id.video_vv)).getCurrentVideoState());
    }

    @Test
    public void agreeingGoesOnAndIsKept() {
        MainActivity main = start(true);
        // Agreeing lets startup continue, and the count of 1 shows it sends exactly one
        // userInfoDDD request.
        Wait.until(() -> server.received("/user/userInfoDDD").size() == 1);
        main.finish();

        // The second launch clicks nothing: a null agreementDialog shows the consent was stored,
        // and the count reaching 2 shows startup went on without it.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(again.agreementDialog);
        Wait.until(() -> server.received("/user/userInfoDDD").size() == 2);
    }

    @Test
    public void disagreeingClosesTheApp() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Declining must finish the activity before any userInfoDDD request is sent.
        Wait.until(main::isFinishing);
        assertTrue(server.received("/user/userInfoDDD").isEmpty());
    }

    @Test
    public void offeredUpdateDownloadsWithProgressThenAsksToInstall() {
        // The server offers an update tied to MainApplication.appUpNum, and the update dialog
        // appears in response.
        server.area(HomeArea.class).offerUpdate(MainApplication.appUpNum);
        MainActivity main = start(true);
        Wait.until(() -> main.updateDialog != null);
        assertEquals("新版本已发布，请更新后使用", main.updateDialog.messageView.getText().toString());

        // In this dialog the negative button is the one that starts the download; apkFile stays
        // null until it has finished.
        main.updateDialog.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Wait.until(() -> main.apkFile != null);
        assertEquals("下载完成，请点击安装...", main.promptDialog.messageView.getText().toString());
        // The file has to arrive whole: 256 * 1024 = 262144 bytes.
        assertEquals(256 * 1024, main.apkFile.length());
        // Before installing, the activity opens the unknown-app-sources settings screen for a
        // result.
        ShadowActivity.IntentForResult settings = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.intent.getAction());

        // The flag is set first and the returned code is RESULT_CANCELED, so the activity must
        // decide from canRequestPackageInstalls and not from the result code before it starts the
        // ACTION_VIEW install intent.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(main).receiveResult(settings.intent, MainActivity.RESULT_CANCELED, null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void storedKeySignsInAndGoesHome() {
        // This is the key the server accepts for user 1001, as the uid checks elsewhere show.
        storeLoginKey("seed-login-key-1001");
        MainActivity main = start(true);
        // Finishing MainActivity means it moved on; the key must have reached /user/auto_login and
        // the user info must be cached.
        Wait.until(main::isFinishing);
        assertEquals(HomeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("seed-login-key-1001", server.received("/user/auto_login").get(0).get("login_key"));
        assertEquals("小明", main.modelCache.getUserInfoModel().wx_name);
    }

    @Test
    public void staleKeyGoesOnToSplashSignIn() {
        // The server does not accept this key, so auto-login fails and the activity falls back to
        // the splash sign-in.
        storeLoginKey("stale-key");
        waitForSplash(start(true));
    }

    @Test
    public void deniedStorageGoesOnToSignIn() {
        MainActivity main = start(false);
        // The permission request runs in a fragment tagged with MainActivity's class name, added
        // asynchronously.
        Wait.until(() -> main.getFragmentManager().findFragmentByTag(MainActivity.class.getName()) != null);
        Fragment request = main.getFragmentManager().findFragmentByTag(MainActivity.class.getName());
        // Robolectric shows no system prompt, so the fragment's callback is called directly with
        // both permissions denied, reusing the request code stored in its "request_code" argument.
        request.onRequestPermissionsResult(request.getArguments().getInt("request_code"),
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        waitForSplash(main);
    }

    /** Splash, its button opens the WeChat sign-in dialog, whose button sends the SDK's SendAuth request. */
    private MainActivity askWeChat() throws Exception {
        // Installing the WeChat package before launch lets the SDK hand off its request as a
        // started activity.
        FakeWeChat.install();
        MainActivity main = start(true);
        waitForSplash(main);
        // The pasue button opens the sign-in dialog; submit_tv there starts WeChat, which the
        // asserts check by package and scope.
        main.findViewById(R.id.pasue).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.submit_tv).performClick();
        Intent auth = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", auth.getComponent().getPackageName());
        assertEquals("snsapi_userinfo", auth.getStringExtra("_wxapi_sendauth_req_scope"));
        return main;
    }

    @Test
    public void weChatAnswerSignsInAndGoesHome() throws Exception {
        MainActivity main = askWeChat();
        SendAuth.Resp answer = new SendAuth.Resp();
        answer.code = "seed-wx-code-1001";
        // An entry activity built from FakeWeChat.answer receives the response as if WeChat sent
        // it, and passes the code on to MainActivity.
        Robolectric.buildActivity(WXEntryActivity.class, FakeWeChat.answer(WXEntryActivity.class, answer)).setup();

        Wait.until(main::isFinishing);
        // The WeChat code reaches /user/login as the openid parameter.
        assertEquals("seed-wx-code-1001", server.received("/user/login").get(0).get("openid"));
        assertEquals(HomeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void weChatCancelEndsTheWait() throws Exception {
        MainActivity main = askWeChat();
        SendAuth.Resp answer = new SendAuth.Resp();
        // A cancel carries no code, only ERR_USER_CANCEL.
        answer.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, FakeWeChat.answer(WXEntryActivity.class, answer)).setup().get();

        // The progress dialog must close, the entry activity finish, a toast show, and no login
        // request go out.
        Wait.until(() -> !main.progressDialog.isShowing());
        assertTrue(entry.isFinishing());
        assertEquals("登录失败，请重试！", ShadowToast.getTextOfLatestToast());
        assertTrue(server.received("/user/login").isEmpty());
    }
}
