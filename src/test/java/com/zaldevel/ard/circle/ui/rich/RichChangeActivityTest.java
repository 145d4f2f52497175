/*
 * Tests RichChangeActivity, which turns a pasted link into an article and lists the user's
 * converted articles. open builds the screen and waits for the list to reach a given size, so each
 * test knows how many articles are loaded. The conversion test follows the link through the
 * server's url endpoint into ArticleArea, the success dialog, the AizzModel.Ai event on AppUtils'
 * bus and the activity result. It then opens the screen again to see the new article first.
 */
package com.zaldevel.ard.circle.ui.rich;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.zaldevel.ard.circle.R;
import com.zaldevel.ard.circle.network.model.AizzModel;
import com.zaldevel.ard.circle.support.TestBackend;
import com.zaldevel.ard.circle.support.Wait;
import com.zaldevel.ard.circle.web.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.circle.dialog.MessageDialog;
import app.common.AppUtils;
import stub.backend.ArticleArea;
import stub.backend.StubServer;

/** Converting a link into an article, and the list of converted articles, as the home grid opens it. */
@RunWith(RobolectricTestRunner.class)
public class RichChangeActivityTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
        TestBackend.signIn();
    }

    /** Opens the screen; its list shows the converted articles (the seed has 5003). */
    private RichChangeActivity open(int converted) {
        RichChangeActivity activity = Robolectric.buildActivity(RichChangeActivity.class).setup().get();
        Wait.until(() -> activity.adapter.getData().size() == converted);
        return activity;
    }

    @Test
    public void pastedLinkIsConvertedAndJoinsTheLists() {
        RichChangeActivity activity = open(1);
        // The link is built from the stub server's own address.
        String link = server.url() + "/page/5001";
        activity.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("", link));
        List<AizzModel.Ai> posted = new ArrayList<>();
        // Subscribing before the click catches the article that is posted when the dialog is
        // confirmed.
        AppUtils.toObservable(AizzModel.Ai.class).subscribe(posted::add);

        // zt_tv copies the clipboard text into the input.
        activity.findViewById(R.id.zt_tv).performClick();
        assertEquals(link, activity.inputEt.getText().toString());
        activity.findViewById(R.id.ljzh_tv).performClick();
        Wait.until(() -> activity.dialogs != null && activity.dialogs.get(0).dialog.isShowing());
        MessageDialog dialog = activity.dialogs.get(0);
        assertEquals("转换成功", dialog.messageView.getText().toString());
        // Index 0 is the converted article, as its title and fromurl show.
        JsonObject article = server.area(ArticleArea.class).byUser("1001").get(0);
        assertEquals("春季新品发布", article.get("title").getAsString());
        // mark "1" is the same value the paged list sends when it asks for converted articles.
        assertEquals("1", article.get("mark").getAsString());
        assertEquals(link, article.get("fromurl").getAsString());

        // The dialog's negative button closes the screen with RESULT_OK and posts an article whose
        // eid is the stored wid.
        dialog.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Wait.until(() -> !posted.isEmpty());
        assertEquals(article.get("wid").getAsString(), posted.get(0).eid);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // A second open holds two items, the seed article and the new one, with the new one first.
        assertEquals("春季新品发布", open(2).adapter.getItem(0).title);
    }

    @Test
    public void linkIsSentBeforeUserInfoHasLoaded() {
        RichChangeActivity activity = open(1);
        // Clearing the cached user info checks that the link is still sent without it.
        activity.modelCache.setUserInfoModel(null);
        activity.inputEt.setText(server.url() + "/page/5001");
        activity.findViewById(R.id.ljzh_tv).performClick();

        Wait.until(() -> !server.received("/index/auth_url").isEmpty());
    }

    @Test
    public void convertedListIsPaged() {
        // Twenty added articles plus the seed one make 21, one more than the 20 the first page
        // shows, as open(20) expects.
        for (int i = 0; i < 20; i++) {
            JsonObject fields = new JsonObject();
            fields.addProperty("title", "转换文章" + i);
            fields.addProperty("mark", "1");
            server.area(ArticleArea.class).add("1001", fields);
        }
        RichChangeActivity activity = open(20);
        activity.adapter.getLoadMoreModule().loadMoreToLoading();
        Wait.until(() -> activity.adapter.getData().size() == 21);
        List<Map<String, String>> sent = server.received("/marketing/auth_airw");
        // The last request is the load-more call, for page 2 with the same mark filter.
        assertEquals("2", sent.get(sent.size() - 1).get("page"));
        assertEquals("1", sent.get(sent.size() - 1).get("mark"));
    }

    @Test
    public void helpOpensTheCoursePage() {
        RichChangeActivity activity = open(1);
        activity.findViewById(R.id.ckhelp_tv).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://www.circle-app.example/convert", intent.getStringExtra("url"));
    }

    @Test
    public void emptyLinkIsNotSent() {
        RichChangeActivity activity = open(1);
        // The input is empty, so the convert click sends no request and the screen stays open.
        activity.findViewById(R.id.ljzh_tv).performClick();

        assertFalse(activity.isFinishing());
        assertTrue(server.received("/index/auth_url").isEmpty());
    }
}
