/*
 * Exercises FeedbackActivity, which logs in through its own autoLogin call instead of
 * TestBackend.signIn and then posts feedback. The first test reads the stored entry from BaseArea
 * to check the typed fields and the common params added to every request. The others check that
 * blank content is rejected on the device and that the privacy link opens its text in a dialog.
 */
package com.zaldevel.ard.circle.ui.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.zaldevel.ard.circle.MainApplication;
import com.zaldevel.ard.circle.R;
import com.zaldevel.ard.circle.support.TestBackend;
import com.zaldevel.ard.circle.support.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import stub.backend.BaseArea;
import stub.backend.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    private StubServer server;
    private FeedbackActivity activity;

    @Before
    public void setUp() {
        server = TestBackend.start();
        activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // autoLogin loads the user asynchronously; the wait below makes the uid available before
        // any submit.
        activity.autoLogin("seed-login-key-1001");
        Wait.until(() -> activity.modelCache.getUserInfoModel() != null);
    }

    @Test
    public void feedbackIsSentWithCommonParamsAndStored() {
        ((EditText) activity.findViewById(R.id.content_et)).setText("列表加载慢");
        ((EditText) activity.findViewById(R.id.phone_et)).setText("13800000000");
        activity.findViewById(R.id.commit_tv).performClick();

        Wait.until(() -> !server.area(BaseArea.class).feedback().isEmpty());
        Map<String, String> stored = server.area(BaseArea.class).feedback().get(0);
        assertEquals("列表加载慢", stored.get("content"));
        assertEquals("13800000000", stored.get("phone"));
        // uid comes from the cached user info, so it matches the user of the seed login key.
        assertEquals("1001", stored.get("uid"));
        // MainApplication's common params travel with every request.
        assertEquals("1", stored.get("os"));
        assertEquals(MainApplication.channel, stored.get("did"));
        assertEquals(MainApplication.appId, stored.get("rj"));
        // The server's answer is shown; its button closes the page.
        Wait.until(() -> activity.dialogs != null && activity.dialogs.get(0).dialog.isShowing());
        assertEquals("提交成功，感谢您的反馈", activity.dialogs.get(0).messageView.getText().toString());
    }

    @Test
    public void emptyFeedbackShowsDialogAndSendsNothing() {
        ((EditText) activity.findViewById(R.id.content_et)).setText("   ");
        activity.findViewById(R.id.commit_tv).performClick();

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("请输入反馈内容!", activity.dialogs.get(0).messageView.getText().toString());
        // The dialog is raised without any request reaching the feedback endpoint.
        assertTrue(server.received("/user/auth_feedback").isEmpty());
    }

    @Test
    public void privacyTextOpensInDialog() {
        activity.findViewById(R.id.yhxy_tv).performClick();

        assertTrue(activity.privacyDialog.dialog.isShowing());
        // Only the opening of the text is compared, so the rest of the policy text can change
        // without breaking the test.
        assertTrue(activity.privacyDialog.messageView.getText().toString().startsWith("以下“我们”指"));
    }
}
