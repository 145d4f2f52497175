/*
 * Drives AISearchActivity against the stub backend as a signed-in user, checking its search bar,
 * paged results and item taps. Each test gets a fresh StubServer and activity from setUp. A test
 * types into searchInput, then reads what the server received on the search endpoint to check the
 * keyword and page the screen sent. The second test shows that an empty keyword turns the search
 * button into a close button and sends no request.
 */
package com.zaldevel.ard.circle.ui.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.google.gson.JsonObject;
import com.zaldevel.ard.circle.support.TestBackend;
import com.zaldevel.ard.circle.support.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import stub.backend.ArticleArea;
import stub.backend.StubServer;

/** AI search, as the AI home page's search bar opens it. */
@RunWith(RobolectricTestRunner.class)
public class AISearchActivityTest {
    private StubServer server;
    private AISearchActivity activity;

    @Before
    public void setUp() {
        // The server must start before signIn and before the activity is built, so the activity's
        // first requests reach it.
        server = TestBackend.start();
        TestBackend.signIn();
        activity = Robolectric.buildActivity(AISearchActivity.class).setup().get();
    }

    @Test
    public void keyboardSearchPagesResultsAndItemOpensStatistics() {
        // Eleven matching articles are one more than the ten the first page shows, as the wait
        // below expects, so exactly one item comes on page two.
        for (int i = 0; i < 11; i++) {
            JsonObject fields = new JsonObject();
            fields.addProperty("title", "周末活动" + i);
            fields.addProperty("total_type", "2");
            server.area(ArticleArea.class).add("1001", fields);
        }
        activity.searchInput.setText("周末");
        // Typing alone switches the button to its search label and shows the clear button, before
        // any search runs.
        assertEquals("搜索", activity.searchButton.getText().toString());
        assertEquals(View.VISIBLE, activity.clearButton.getVisibility());
        activity.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Wait.until(() -> activity.adapter.getData().size() == 10);
        // Forcing the load-more state asks for the next page; sent.get(1) is that second request,
        // so it carries page "2" and the same keyword.
        activity.adapter.getLoadMoreModule().loadMoreToLoading();
        Wait.until(() -> activity.adapter.getData().size() == 11);
        List<Map<String, String>> sent = server.received("/marketing/auth_aizz_search");
        assertEquals("2", sent.get(1).get("page"));
        assertEquals("周末", sent.get(1).get("keyword"));

        // The RecyclerView lays out rows after the data arrives, so wait until row 0 has a view
        // holder before clicking it.
        Wait.until(() -> activity.listView.findViewHolderForAdapterPosition(0) != null);
        activity.listView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AICardActivity.class.getName(), intent.getComponent().getClassName());
        // The card screen receives the clicked item's eid and the total_type seeded as "2" above.
        assertEquals(activity.adapter.getItem(0).eid, intent.getStringExtra("eid"));
        assertEquals("2", intent.getStringExtra("total_type"));
    }

    @Test
    public void emptyKeywordSendsNothingAndTheButtonCloses() {
        activity.searchInput.setText("春季");
        // Clearing empties the input, which reverts the button to its cancel label and hides the
        // clear button.
        activity.clearButton.performClick();
        assertEquals("取消", activity.searchButton.getText().toString());
        assertEquals(View.INVISIBLE, activity.clearButton.getVisibility());

        // With an empty keyword the keyboard search action neither finishes the activity nor sends
        // a request; only the button click finishes it.
        activity.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertFalse(activity.isFinishing());
        activity.searchButton.performClick();
        assertTrue(activity.isFinishing());
        assertTrue(server.received("/marketing/auth_aizz_search").isEmpty());
    }
}
