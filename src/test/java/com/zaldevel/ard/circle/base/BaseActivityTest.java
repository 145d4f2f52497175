/*
 * Exercises BaseActivity's shared behaviour through a FeedbackActivity: signing in again with a
 * stored key, forced logout, error display, and token-based uploads. Each test resets the backend
 * and cached session, then builds a fresh page; signIn drives that page's own autoLogin and waits
 * until the user info reaches modelCache. Network results arrive on background threads, so every
 * check goes through Wait.until.
 */
package com.zaldevel.ard.circle.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zaldevel.ard.circle.network.model.LoginModel;
import com.zaldevel.ard.circle.network.okrx2.exception.JsonException;
import com.zaldevel.ard.circle.support.TestBackend;
import com.zaldevel.ard.circle.support.Wait;
import com.zaldevel.ard.circle.ui.card.FeedbackActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.network.convert.ResponseConverter;
import stub.backend.BaseArea;
import stub.backend.StubServer;

/** BaseActivity's services every screen rests on: error handling and uploads. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    private StubServer server;
    private FeedbackActivity activity;

    @Before
    public void setUp() {
        server = TestBackend.start();
        // FeedbackActivity serves as a concrete BaseActivity whose inherited methods the tests
        // call.
        activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
    }

    private void signIn() {
        activity.autoLogin("seed-login-key-1001");
        // autoLogin returns before the answer arrives; user info shows up in modelCache only once
        // the looper handles the response.
        Wait.until(() -> activity.modelCache.getUserInfoModel() != null);
    }

    @Test
    public void notSignedInSignsInAgainWithStoredKey() {
        LoginModel stored = new LoginModel();
        stored.login_key = "seed-login-key-1001";
        // Only the login model is stored and no user info, so fetchUserInfo has to auto-login with
        // this key first.
        activity.modelCache.setLoginModel(stored);

        activity.fetchUserInfo();

        Wait.until(() -> activity.modelCache.getUserInfoModel() != null);
        assertEquals("1001", activity.modelCache.getUserInfoModel().uid);
        assertEquals("seed-login-key-1001", server.received("/user/auto_login").get(0).get("login_key"));
    }

    @Test
    public void forcedLogoutClearsSessionAndClosesPage() {
        signIn();
        // Ending user 1001's sessions makes the server report a logout on the next request.
        server.endSessions("1001");

        activity.fetchUserInfo();

        Wait.until(activity::isFinishing);
        // After a forced logout the cached models are still present but their fields are null.
        assertNull(activity.modelCache.getLoginModel().login_key);
        assertNull(activity.modelCache.getUserInfoModel().uid);
    }

    @Test
    public void otherCodesReachTheScreen() throws Throwable {
        // A code of 0 with a code_str shows that text as a toast.
        activity.handleError(new JsonException("{\"code\":0,\"code_str\":\"余额不足\",\"data\":{}}"));
        Wait.until(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));

        // A converter failure becomes code -80, which the page shows in a dialog.
        Throwable failure = null;
        try {
            // With a null response the converter throws IllegalStateException; if nothing were
            // thrown, failure would stay null and be passed on as null.
            new ResponseConverter<String>() { }.convertResponse(null);
        } catch (IllegalStateException e) {
            failure = e;
        }
        activity.handleError(failure);
        // dialogs stays null until the page shows its first dialog.
        Wait.until(() -> activity.dialogs != null);
        assertEquals("服务器异常,请稍后再试或联系网络管理员！", activity.dialogs.get(0).messageView.getText().toString());
    }

    @Test
    public void uploadFetchesTokenThenStoresFileOnce() throws Exception {
        signIn();
        File file = new File(activity.getFilesDir(), "cover.png");
        // Four known bytes, so the stored upload can be compared byte for byte.
        Files.write(file.toPath(), new byte[]{1, 2, 3, 4});
        List<String> keys = new ArrayList<>();

        // The upload first fetches a token, then reports the key from the upload response.
        activity.uploadWithToken(file.getPath(), (key, info, response) -> keys.add(response.optString("key")));

        Wait.until(() -> !keys.isEmpty());
        // The bytes the server stored under that key must equal the file's bytes.
        assertArrayEquals(new byte[]{1, 2, 3, 4}, server.area(BaseArea.class).upload(keys.get(0)));
        // A later token does not upload the same file again.
        String first = activity.modelCache.getJstokenModel().uptoken;
        // A new token is fetched, and the wait holds until uptoken differs from the first.
        activity.fetchJsToken();
        Wait.until(() -> !first.equals(activity.modelCache.getJstokenModel().uptoken));
        // The pause plus one more looper run give any upload triggered by the new token time to
        // finish, so a count still at 1 shows the file was not sent again.
        Thread.sleep(1000);
        Wait.until(() -> true);
        assertEquals(1, keys.size());
    }
}
