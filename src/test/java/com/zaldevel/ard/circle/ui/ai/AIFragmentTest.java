/*
 * Tests AIFragment, page 0 of HomeActivity, against the backend with user 1001 signed in. openHome
 * builds HomeActivity, takes fragments.get(0), and waits until its adapter holds the expected
 * number of articles; text reads a TextView from the home window by id. The tests cover the
 * totals, notice, categories and paging, the refusal-reason dialog, opening an article's
 * statistics, and the screens opened by the search bar and category buttons.
 */
package com.zaldevel.ard.circle.ui.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zaldevel.ard.circle.R;
import com.zaldevel.ard.circle.support.TestBackend;
import com.zaldevel.ard.circle.support.Wait;
import com.zaldevel.ard.circle.ui.home.HomeActivity;
import com.zaldevel.ard.circle.ui.rich.RichChangeActivity;
import com.zaldevel.ard.circle.ui.rich.RichModifyActivity;
import com.zaldevel.ard.circle.web.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.backend.ArticleArea;
import stub.backend.StubServer;

/** Home page 0: the user's articles with categories, notices and totals. */
@RunWith(RobolectricTestRunner.class)
public class AIFragmentTest {
    private StubServer server;
    private HomeActivity home;
    private AIFragment page;

    @Before
    public void setUp() {
        server = TestBackend.start();
        TestBackend.signIn();
    }

    private void openHome(int articles) {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        page = (AIFragment) home.fragments.get(0);
        // Articles load asynchronously, so the wait is for the exact expected count.
        Wait.until(() -> page.adapter.getData().size() == articles);
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void showsArticlesCategoriesNoticesTotalsAndLoadsMore() {
        // The user starts with 3 articles (openHome(3) in the other tests); adding 10 makes 13, of
        // which the first page shows 10.
        for (int i = 0; i < 10; i++) {
            JsonObject article = new JsonObject();
            article.addProperty("title", "文章" + i);
            server.area(ArticleArea.class).add("1001", article);
        }
        openHome(10);
        assertEquals("9", text(R.id.today_tv));
        assertEquals("126", text(R.id.all_tv));
        assertTrue(text(R.id.notice_tv).startsWith("欢迎使用朋友圈访客记录"));
        assertEquals("文章转换", page.tagAdapter.getData().get(1).title);

        RecyclerView list = home.findViewById(R.id.list_rv);
        // Scrolling to the last item loads more: the second auth_aizz request asks for page 2, and
        // the list grows to 13.
        list.scrollToPosition(page.adapter.getItemCount() - 1);
        Wait.until(() -> page.adapter.getData().size() == 13);
        assertEquals("2", server.received("/marketing/auth_aizz").get(1).get("page"));
    }

    @Test
    public void refusedArticleShowsReasonAndArticleOpensStatistics() {
        openHome(3);
        RecyclerView list = home.findViewById(R.id.list_rv);
        // The third row is a refused article, and its refuse_tv opens a dialog with the reason.
        list.getChildAt(2).findViewById(R.id.refuse_tv).performClick();
        Wait.until(() -> home.dialogs != null);
        assertEquals("标题含有违规词汇", home.dialogs.get(0).messageView.getText().toString());

        // The second row is article 5001, which opens AICardActivity with total_type 1.
        list.getChildAt(1).performClick();
        Intent statistics = shadowOf(home).getNextStartedActivity();
        assertEquals(AICardActivity.class.getName(), statistics.getComponent().getClassName());
        assertEquals("5001", statistics.getStringExtra("eid"));
        assertEquals("1", statistics.getStringExtra("total_type"));
    }

    @Test
    public void searchBarAndCategoriesOpenTheirScreens() {
        openHome(3);
        // The search bar is shareView, and it opens AISearchActivity.
        page.shareView.performClick();
        assertEquals(AISearchActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        RecyclerView categories = home.findViewById(R.id.tag_rv);
        // Categories in their display order open these three screens; each click is checked
        // against the next started activity.
        Class<?>[] opened = {RichModifyActivity.class, RichChangeActivity.class, WebViewActivity.class};
        for (int i = 0; i < opened.length; i++) {
            categories.getChildAt(i).performClick();
            assertEquals(opened[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
