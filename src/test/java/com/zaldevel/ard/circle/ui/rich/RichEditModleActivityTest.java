/*
 * Exercises the template chooser screen against the stub backend. The list pages in more templates
 * on demand, and a tapped template returns its content as the "muban" extra with RESULT_OK. The
 * VIP template behind itemTwoLayout acts differently for non-VIP and VIP users. The open helper
 * signs in and waits until the screen is loaded, so every test starts from there. The last test
 * builds the preview screen on its own: its button opens VipActivity for a result, and an OK
 * result from that page closes the preview with OK.
 */
package com.zaldevel.ard.circle.ui.rich;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.zaldevel.ard.circle.R;
import com.zaldevel.ard.circle.support.TestBackend;
import com.zaldevel.ard.circle.support.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;


import stub.backend.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RichEditModleActivityTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
    }

    private RichEditModleActivity open() {
        WritingSupport.signIn();
        RichEditModleActivity activity = Robolectric.buildActivity(RichEditModleActivity.class).setup().get();
        // Tests use both the list and itemTwoLayout, so the wait covers both: list data present
        // and the layout's tag set.
        Wait.until(() -> activity.adapter.getData().size() > 0 && activity.itemTwoLayout.getTag() != null);
        return activity;
    }

    @Test
    public void templatesArePagedAndChosenContentComesBackAsMuban() {
        RichEditModleActivity activity = open();
        // Forces the load-more path, so the stub serves a second page and the count reaches 8. The
        // second request recorded for the list endpoint (index 1) must ask for page "2".
        activity.adapter.getLoadMoreModule().loadMoreToLoading();
        Wait.until(() -> activity.adapter.getData().size() == 8);
        assertEquals("2", server.received("/article/auth_template_list").get(1).get("page"));

        // Tapping position 1 finishes the screen with that template's content as "muban"; the
        // expected string is what the stub holds for it.
        WritingSupport.tap(activity.listView, 1);
        Wait.until(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("<p>Today's pick</p>\n<p>简约图文</p>", shadowOf(activity).getResultIntent().getStringExtra("muban"));
    }

    @Test
    public void nonVipTappingVipTemplateGetsPreviewOrBlankPage() {
        RichEditModleActivity activity = open();
        // For a non-VIP user this click opens a dialog instead of fetching content. Position 1 in
        // the dialog starts the preview with the template id "z1".
        activity.itemTwoLayout.performClick();
        assertTrue(activity.dialog.dialog.isShowing());
        WritingSupport.tap(activity.dialog.recyclerView, 1);
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(RichEditModlePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("z1", preview.getStringExtra("muban"));

        activity.itemTwoLayout.performClick();
        // Position 0 in the dialog returns RESULT_OK with an empty "muban", and neither choice
        // touches the detail endpoint.
        WritingSupport.tap(activity.dialog.recyclerView, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("", shadowOf(activity).getResultIntent().getStringExtra("muban"));
        assertTrue(server.received("/article/auth_template_detail").isEmpty());
    }

    @Test
    public void vipTappingVipTemplateGetsItsContent() {
        // The seed user is made VIP before sign-in, so the same click skips the dialog, fetches
        // the detail for "z1" and finishes with its HTML.
        server.user("1001").addProperty("vip_status", "1");
        RichEditModleActivity activity = open();
        activity.itemTwoLayout.performClick();
        Wait.until(activity::isFinishing);
        assertEquals("z1", server.received("/article/auth_template_detail").get(0).get(""));
        assertEquals("<h2>新品推荐</h2><p>在这里介绍新品</p>", shadowOf(activity).getResultIntent().getStringExtra("muban"));
    }

    @Test
    public void previewShowsTemplateAndOpensVip() {
        RichEditModlePreviewActivity activity = Robolectric.buildActivity(RichEditModlePreviewActivity.class,
                new Intent().putExtra("muban", "z2")).setup().get();

        activity.findViewById(R.id.ljkt_tv).performClick();
        ShadowActivity.IntentForResult vip = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(VipActivity.class.getName(), vip.intent.getComponent().getClassName());
        // An OK result from the VIP page must finish the preview with RESULT_OK as well.
        shadowOf(activity).receiveResult(vip.intent, Activity.RESULT_OK, new Intent());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
