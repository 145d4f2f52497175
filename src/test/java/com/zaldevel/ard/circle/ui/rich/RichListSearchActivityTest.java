/*
 * Searches the three seeded articles from the list screen. setUp opens the list and taps the
 * search bar in its header row. It then builds RichListSearchActivity from the intent the list
 * started, and waits for airwData so searches run over loaded data. Queries match on title or
 * description. The submit button reads "搜索" while there is text and "取消" when empty, and the clear
 * button is shown only while there is text. A delete made from the results reaches both the list
 * screen and the stub backend.
 */
package com.zaldevel.ard.circle.ui.rich;

import static com.zaldevel.ard.circle.ui.rich.RichListActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.zaldevel.ard.circle.R;
import com.zaldevel.ard.circle.support.TestBackend;
import com.zaldevel.ard.circle.support.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stub.backend.ArticleArea;
import stub.backend.StubServer;

/** Searching the loaded list, opened from the list's search bar; delete and edit from the results. */
@RunWith(RobolectricTestRunner.class)
public class RichListSearchActivityTest {
    private StubServer server;
    /**
     * The list stays alive beside the search screen so a delete from results can be checked on it
     * too.
     */
    private RichListActivity list;
    private RichListSearchActivity search;

    @Before
    public void setUp() {
        server = TestBackend.start();
        list = RichListActivityTest.openList(server);
        // Row 0 of the list is the header that holds search_ll.
        row(list.listRecyclerView, 0).findViewById(R.id.search_ll).performClick();
        search = Robolectric.buildActivity(RichListSearchActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        Wait.until(() -> search.airwData != null);
    }

    /**
     * Sets the text and fires the keyboard's search action, the route other than the submit
     * button.
     */
    private void searchFor(String text) {
        search.searchEdit.setText(text);
        search.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void searchFiltersByTitleAndDescriptionAndButtonFollowsText() {
        // Typing alone switches the button label and shows the clear view; the query runs only on
        // submit and matches just 5002.
        search.searchEdit.setText("会员");
        assertEquals("搜索", search.submitView.getText().toString());
        assertEquals(View.VISIBLE, search.cancelView.getVisibility());
        search.submitView.performClick();
        Wait.until(() -> search.adapter.getData().size() == 1);
        assertEquals("5002", search.adapter.getData().get(0).wid);

        // A second query replaces the earlier results; this one matches 5003.
        searchFor("新的地址");
        Wait.until(() -> "5003".equals(search.adapter.getData().get(0).wid));

        // Clearing empties the text, restores the "取消" label and hides the clear view.
        search.cancelView.performClick();
        assertEquals("", search.searchEdit.getText().toString());
        assertEquals("取消", search.submitView.getText().toString());
        assertEquals(View.INVISIBLE, search.cancelView.getVisibility());
    }

    @Test
    public void searchWithNoMatchShowsEmptyResult() {
        // A match first, so the later empty result is a change from one row to none.
        searchFor("春季");
        Wait.until(() -> search.adapter.getData().size() == 1);
        searchFor("没有这篇");
        Wait.until(() -> search.adapter.getData().isEmpty());
        assertEquals(0, search.listView.getChildCount());
    }

    @Test
    public void deleteFromResultsRemovesItEverywhere() {
        searchFor("春季");
        // Results have no header, so row 0 is the match 5001.
        row(search.listView, 0).findViewById(R.id.delete_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_ll).performClick();

        // The delete empties the results and drops the still-open list to two items.
        Wait.until(() -> search.adapter.getData().isEmpty() && list.listAdapter.getData().size() == 2);
        assertNull(server.area(ArticleArea.class).find("5001"));
    }

    @Test
    public void editFromResultsOpensModifyScreen() {
        searchFor("春季");
        row(search.listView, 0).findViewById(R.id.modify_tv).performClick();

        // Editing from results starts RichModifyActivity with request code 10002 and the article's
        // wid and title.
        ShadowActivity.IntentForResult started = shadowOf(search).getNextStartedActivityForResult();
        assertEquals(RichModifyActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(10002, started.requestCode);
        assertEquals("5001", started.intent.getStringExtra("wid"));
        assertEquals("春季新品发布", started.intent.getStringExtra("title"));
    }
}
