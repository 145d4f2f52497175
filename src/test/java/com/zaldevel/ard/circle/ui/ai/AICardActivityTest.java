/*
 * Tests AICardActivity, which is opened with the eid and total_type extras, against the backend
 * with user 1001 signed in. open builds the screen while holding the server object's lock, then
 * waits for the loading widget to go away. row waits until the RecyclerView has bound a holder at
 * a position, and text reads a TextView by id. The tests cover the header numbers and daily
 * visitor rows, the VIP upgrade round trip, the header's link to a web page with share data, and
 * closing early when an extra is missing.
 */
package com.zaldevel.ard.circle.ui.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zaldevel.ard.circle.R;
import com.zaldevel.ard.circle.network.model.UserInfoModel;
import com.zaldevel.ard.circle.support.TestBackend;
import com.zaldevel.ard.circle.support.Wait;
import com.zaldevel.ard.circle.ui.rich.VipActivity;
import com.zaldevel.ard.circle.web.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import stub.backend.ArticleArea;
import stub.backend.StubServer;

/** Statistics of one card or article, opened with the extras eid and total_type. */
@RunWith(RobolectricTestRunner.class)
public class AICardActivityTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
        // Requests from the screen need user 1001's session, set up through a page that then
        // closes.
        TestBackend.signIn();
    }

    private AICardActivity open(String eid, String totalType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AICardActivity.class)
                .putExtra("eid", eid).putExtra("total_type", totalType);
        AICardActivity activity;
        // The stand-in answers once the screen is shown, as a device's first frame comes before the network.
        synchronized (server) {
            // setup() runs while the lock is held, so the screen is fully shown before any answer
            // is handled.
            activity = Robolectric.buildActivity(AICardActivity.class, intent).setup().get();
        }
        // The loading widget becomes GONE only once the statistics have loaded.
        Wait.until(() -> activity.findViewById(R.id.widget_loading).getVisibility() == View.GONE);
        return activity;
    }

    private static View row(AICardActivity activity, int position) {
        // A holder is null until its row has been laid out, so the wait keeps running the looper.
        Wait.until(() -> activity.listView.findViewHolderForAdapterPosition(position) != null);
        return activity.listView.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void showsViewsHeaderAndDailyVisitorsThenHidesLoading() {
        AICardActivity activity = open("5001", "1");

        assertEquals(View.VISIBLE, activity.findViewById(R.id.refreshLayout).getVisibility());
        assertEquals("3", activity.todayText.getText().toString());
        assertEquals("42", activity.allText.getText().toString());
        assertEquals("春季新品发布", activity.nameText.getText().toString());
        assertEquals("新品上市，欢迎选购", activity.descText.getText().toString());
        // Row 0 is the header; day rows follow with the newest first, so row 1 is 2026-12-02 and
        // row 2 is 2026-12-01.
        View day = row(activity, 1);
        assertEquals("2026-12-02", text(day, R.id.time_tv));
        assertEquals("2", text(day, R.id.all_tv));
        // Each day row holds its own list of visitors; child 0 is the first.
        View visitor = ((androidx.recyclerview.widget.RecyclerView) day.findViewById(R.id.list_rv)).getChildAt(0);
        assertEquals("李雷", text(visitor, R.id.title_tv));
        // all_tv puts the visit time and count together, with a trailing space.
        assertEquals("11:05 2 ", text(visitor, R.id.all_tv));
        assertEquals("2026-12-01", text(row(activity, 2), R.id.time_tv));
    }

    @Test
    public void upgradeRowOpensVipAndReloadsAfterPayment() {
        AICardActivity activity = open("5001", "1");
        row(activity, 1).findViewById(R.id.up_vip_ll).performClick();

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(VipActivity.class.getName(), started.intent.getComponent().getClassName());
        // The user is made VIP on the server before the result comes back, so the reload sees the
        // new status.
        server.user("1001").addProperty("vip_status", "1");
        // RESULT_OK makes the screen reload, after which the upgrade button in the day row is
        // gone.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent());
        Wait.until(() -> row(activity, 1).findViewById(R.id.up_vip_ll).getVisibility() == View.GONE);
    }

    @Test
    public void headerOpensPageWithShareData() {
        JsonObject fields = new JsonObject();
        fields.addProperty("title", "周末活动");
        fields.addProperty("desc", "");
        fields.addProperty("total_type", "2");
        // The added article's wid, returned by the server, becomes the eid that opens the screen.
        String wid = server.area(ArticleArea.class).add("1001", fields).get("wid").getAsString();
        AICardActivity activity = open(wid, "2");

        // With an empty desc the header shows a fixed fallback text.
        assertEquals("名片", activity.descText.getText().toString());
        row(activity, 0).findViewById(R.id.card).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        // The page URL is the server URL plus /page/ and the wid, and the share data must carry
        // the same URL and the title.
        assertEquals(server.url() + "/page/" + wid, intent.getStringExtra("url"));
        UserInfoModel.Share share = (UserInfoModel.Share) intent.getSerializableExtra("share");
        assertEquals("周末活动", share.title);
        assertEquals(server.url() + "/page/" + wid, share.share_url);
    }

    @Test
    public void missingExtrasCloseTheScreenWithoutRequest() {
        // total_type is left out, so the screen closes before loading.
        AICardActivity activity = Robolectric.buildActivity(AICardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AICardActivity.class).putExtra("eid", "5001")).setup().get();

        assertTrue(activity.isFinishing());
        // No statistics request may be sent when an extra is missing.
        assertTrue(server.received("/total/auth_total_detail").isEmpty());
    }
}
