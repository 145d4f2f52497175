/*
 * Drives the publish screen. A picked image is added to imagesLayout, and the publish button
 * requests an upload token, uploads the picture and posts the article. It then starts WeChat to
 * share to the timeline. A fake WeChat reply through WXEntryActivity leads to a success dialog
 * whose negative button closes the screen with RESULT_OK. Other tests check that a failed token
 * request stops before posting and hides progress. They also check that a user who does not follow
 * gets a guide dialog, whose check step closes it and shows followedOnlyView once the server
 * reports following.
 */
package com.zaldevel.ard.circle.ui.rich;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.zaldevel.ard.circle.R;
import com.zaldevel.ard.circle.support.FakeWeChat;
import com.zaldevel.ard.circle.support.TestBackend;
import com.zaldevel.ard.circle.support.Wait;
import com.zaldevel.ard.circle.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stub.backend.ArticleArea;
import stub.backend.BaseArea;
import stub.backend.StubServer;

/** Publishing from home's publish button: pictures, publish, the WeChat timeline share, following. */
@RunWith(RobolectricTestRunner.class)
public class RichPublicActivityTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
    }

    @Test
    public void publishedPostIsSharedToTimelineThenClosesOk() throws Exception {
        // Installed before the screen is built, since both the share and the later answer go
        // through the fake.
        FakeWeChat.install();
        WritingSupport.signIn();
        RichPublicActivity activity = Robolectric.buildActivity(RichPublicActivity.class).setup().get();
        activity.findViewById(R.id.add_iv).performClick();
        WritingSupport.pickImage(activity);
        // The picked image shows as one child of imagesLayout only after it is loaded, hence the
        // wait.
        Wait.until(() -> activity.imagesLayout.getChildCount() == 1);
        ((EditText) activity.findViewById(R.id.content_et)).setText("周末聚会照片");
        activity.findViewById(R.id.toolbar_right_tv).performClick();

        // The share is started on the application context, so it is read from the application's
        // shadow, not the activity's.
        Wait.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", share.getComponent().getPackageName());
        // The scene extra must be the timeline scene; the default -1 would mean the extra is
        // missing.
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, share.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        JsonObject post = server.area(ArticleArea.class).byUser("1001").get(0);
        assertEquals("周末聚会照片", post.get("desc").getAsString());
        String pic = post.get("share_pic").getAsString();
        // The last path segment of share_pic names the upload, so "…/a.png" looks up "a.png", and
        // the stub must hold non-empty bytes for it.
        assertTrue(server.area(BaseArea.class).upload(pic.substring(pic.lastIndexOf('/') + 1)).length > 0);

        // Building WXEntryActivity with the fake's answer intent delivers a default
        // SendMessageToWX.Resp, which the screen treats as a finished share.
        Robolectric.buildActivity(WXEntryActivity.class, FakeWeChat.answer(WXEntryActivity.class, new SendMessageToWX.Resp())).setup();
        // dialogs stays null until the first dialog is made.
        Wait.until(() -> activity.dialogs != null);
        assertEquals("发布成功", activity.dialogs.get(0).messageView.getText().toString());
        activity.dialogs.get(0).dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Wait.until(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void failedUploadTokenHidesProgress() throws Exception {
        WritingSupport.signIn();
        RichPublicActivity activity = Robolectric.buildActivity(RichPublicActivity.class).setup().get();
        activity.findViewById(R.id.add_iv).performClick();
        WritingSupport.pickImage(activity);
        Wait.until(() -> activity.imagesLayout.getChildCount() == 1);
        server.reset(); // the backend restarted: the session is gone, so the token request fails
        activity.findViewById(R.id.toolbar_right_tv).performClick();

        // Waits both for the token request to be seen and for progress to hide; the picture-post
        // endpoint must then have no request.
        Wait.until(() -> !server.received("/card/auth_jstoken").isEmpty() && !activity.progressDialog.isShowing());
        assertTrue(server.received("/marketing/auth_airw_addpic").isEmpty());
    }

    @Test
    public void userWhoDoesNotFollowIsGuidedAndCheckShowsFollowing() {
        // The seed user is set as not following before sign-in, so the screen opens with the guide
        // dialog and hides followedOnlyView.
        server.user("1001").addProperty("is_gz_gzh", "0");
        WritingSupport.signIn();
        RichPublicActivity activity = Robolectric.buildActivity(RichPublicActivity.class).setup().get();
        assertTrue(activity.guideDialog.dialog.isShowing());
        assertEquals(View.GONE, activity.followedOnlyView.getVisibility());

        // The follow flag flips before the check tap, so the check reads the user as following.
        server.user("1001").addProperty("is_gz_gzh", "1");
        activity.guideDialog.copyView.performClick();
        activity.guideDialog.followView.performClick();
        activity.guideDialog.checkView.performClick();
        Wait.until(() -> activity.guideDialog.checkIcon.isShown());
        // The dialog closes some time after the check icon shows, so the looper is advanced 500 ms
        // before asserting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(activity.guideDialog.dialog.isShowing());
        assertEquals(View.VISIBLE, activity.followedOnlyView.getVisibility());
    }
}
