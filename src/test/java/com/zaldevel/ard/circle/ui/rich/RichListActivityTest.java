/*
 * Checks the user's article list against the stub backend, whose seed data gives three articles.
 * Each test builds the screen through openList, which signs in and waits for all three items. row
 * and text are static helpers that RichListSearchActivityTest also imports. Row positions are
 * adapter positions, where position 0 is the header, so article 5001 is row 1 and the refused 5002
 * is row 2. listAdapter data indexes skip the header, so data index 0 is 5001. Tests change the
 * stub's ArticleArea directly, then check that refresh, edit results and deletes show in both the
 * rows and the backend.
 */
package com.zaldevel.ard.circle.ui.rich;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;
import com.zaldevel.ard.circle.R;
import com.zaldevel.ard.circle.network.model.UserInfoModel;
import com.zaldevel.ard.circle.support.TestBackend;
import com.zaldevel.ard.circle.support.Wait;
import com.zaldevel.ard.circle.web.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stub.backend.ArticleArea;
import stub.backend.StubServer;

/** The user's article list: rows, refresh, open, edit, delete, refusal reason. */
@RunWith(RobolectricTestRunner.class)
public class RichListActivityTest {
    private StubServer server;
    /**
     * The list screen built in setUp; every test starts with it loaded.
     */
    private RichListActivity activity;

    /** Signs in as the seed user and opens the list, which loads articles 5001, 5002 (refused), 5003. */
    static RichListActivity openList(StubServer server) {
        TestBackend.signIn();
        RichListActivity list = Robolectric.buildActivity(RichListActivity.class).setup().get();
        // Waiting for exactly three makes sure every seeded article is in before any row is looked
        // up.
        Wait.until(() -> list.listAdapter.getData().size() == 3);
        return list;
    }

    /** The row view at the list's adapter position (a header comes first on the list screen). */
    static View row(RecyclerView list, int position) {
        // Rows are bound later than the data arrives, so the helper waits until a holder exists at
        // that adapter position, then reads it again.
        Wait.until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        // Casts to TextView, so the id must name a TextView inside the row.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Before
    public void setUp() {
        // The stub must be running before the list opens, because openList loads from it at once.
        server = TestBackend.start();
        activity = openList(server);
    }

    @Test
    public void rowsShowArticlesAndPullToRefreshReloads() {
        View first = row(activity.listRecyclerView, 1);
        // Row 1 is the published article 5001: time, status text and its color, title,
        // description, tag and a visible image.
        assertEquals("2026-12-01 10:00", text(first, R.id.time_tv));
        assertEquals("已发布", text(first, R.id.status_tv));
        assertEquals(Color.parseColor("#2F80ED"), ((TextView) first.findViewById(R.id.status_tv)).getCurrentTextColor());
        assertEquals("春季新品发布", text(first, R.id.title_tv));
        assertEquals("新品上市，欢迎选购", text(first, R.id.description_tv));
        assertEquals("原创", text(first, R.id.tag_tv));
        assertEquals(View.VISIBLE, first.findViewById(R.id.img_iv).getVisibility());

        // Adds a fourth article for user 1001 straight into the stub; the list shows it only after
        // a refresh.
        JsonObject fields = new JsonObject();
        fields.addProperty("title", "新文章");
        fields.addProperty("desc", "刚写好");
        server.area(ArticleArea.class).add("1001", fields);
        SwipeRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
        // Calls the SwipeRefreshLayout's listener, read by reflection from its mListener field, as
        // a pull gesture would.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        Wait.until(() -> activity.listAdapter.getData().size() == 4);
        // The new article comes first, at row 1.
        assertEquals("新文章", text(row(activity.listRecyclerView, 1), R.id.title_tv));
    }

    @Test
    public void openingArticleOpensItsPageWithShareData() {
        // Clicking the row body opens WebViewActivity with the page URL and a Share whose title,
        // desc and share_url match the article.
        row(activity.listRecyclerView, 1).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://h5.circle-app.example/page/5001", intent.getStringExtra("url"));
        UserInfoModel.Share share = (UserInfoModel.Share) intent.getSerializableExtra("share");
        assertEquals("春季新品发布", share.title);
        assertEquals("新品上市，欢迎选购", share.desc);
        assertEquals("https://h5.circle-app.example/page/5001", share.share_url);
    }

    @Test
    public void editOpensModifyScreenAndOkReloadsList() {
        // modify_tv starts RichModifyActivity for result with the article's wid, title, desc and
        // an empty share_pic.
        row(activity.listRecyclerView, 1).findViewById(R.id.modify_tv).performClick();

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RichModifyActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("5001", started.intent.getStringExtra("wid"));
        assertEquals("春季新品发布", started.intent.getStringExtra("title"));
        assertEquals("新品上市，欢迎选购", started.intent.getStringExtra("desc"));
        assertEquals("", started.intent.getStringExtra("share_pic"));

        // The title is changed in the stub before the OK result arrives, so the reload it triggers
        // shows the new title at data index 0.
        server.area(ArticleArea.class).find("5001").addProperty("title", "春季新品发布（修订）");
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent());
        Wait.until(() -> "春季新品发布（修订）".equals(activity.listAdapter.getData().get(0).title));
    }

    @Test
    public void deleteSheetRemovesRowAndArticle() {
        row(activity.listRecyclerView, 1).findViewById(R.id.delete_tv).performClick();
        // delete_tv only opens a sheet; delete_ll inside it confirms the delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_ll).performClick();

        Wait.until(() -> activity.listAdapter.getData().size() == 2);
        // With 5001 removed, 5002 moves to data index 0, and the stub no longer holds 5001.
        assertEquals("5002", activity.listAdapter.getData().get(0).wid);
        assertNull(server.area(ArticleArea.class).find("5001"));
    }

    @Test
    public void deletingArticleAlreadyGoneShowsError() {
        // The article is removed from the stub while its row stays, so the delete request fails.
        // The server's error text shows as a toast and the list keeps three items.
        server.area(ArticleArea.class).remove("5001");
        row(activity.listRecyclerView, 1).findViewById(R.id.delete_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_ll).performClick();

        Wait.until(() -> "文章不存在或已删除".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, activity.listAdapter.getData().size());
    }

    @Test
    public void refusedArticleShowsRefusalReason() {
        // Row 2 is the refused article 5002: it has no modify button, and its refuse_tv asks the
        // server for the reason.
        View refused = row(activity.listRecyclerView, 2);
        assertEquals(View.GONE, refused.findViewById(R.id.modify_tv).getVisibility());
        refused.findViewById(R.id.refuse_tv).performClick();

        // dialogs stays null until the first dialog is made, so the wait checks that before
        // indexing it.
        Wait.until(() -> activity.dialogs != null && activity.dialogs.get(0).dialog.isShowing());
        assertNotNull(activity.dialogs.get(0).messageView);
        assertEquals("标题含有违规词汇", activity.dialogs.get(0).messageView.getText().toString());
        // The refusal-cause request must carry 5002 among its parameter values.
        assertTrue(server.received("/marketing/auth_airw_refusecause").get(0).containsValue("5002"));
    }
}
