/*
 * Tests RichEditActivity, an article editor whose content lives in a WebView and is driven through
 * javascript: URLs. ShadowWebView records the last loaded URL and evaluated script, so the tests
 * assert on those and answer the rp() call by hand through its callback. Images picked with
 * WritingSupport go to the stub server's upload area before their URLs reach the page. Saving
 * posts the content, then opens the article page and finishes with RESULT_OK. The screen needs a
 * cover and a title in its intent, or it closes at once.
 */
package com.zaldevel.ard.circle.ui.rich;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.zaldevel.ard.circle.R;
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
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

import app.circle.rich.EditorJsBridge;
import stub.backend.ArticleArea;
import stub.backend.BaseArea;
import stub.backend.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RichEditActivityTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
        WritingSupport.signIn();
    }

    private static RichEditActivity open(Intent extras) {
        // Every editor opened here gets a title and desc, so tests add only the cover and whatever
        // other extras they need.
        return Robolectric.buildActivity(RichEditActivity.class, extras.putExtra("title", "周末特惠").putExtra("desc", "全场八折")).setup().get();
    }

    private static Intent cover() {
        // share_pic is the cover; without it the editor finishes during setup, as
        // editorWithoutCoverOrTitleCloses shows.
        return new Intent().putExtra("share_pic", "https://img.circle-app.example/cover.png");
    }

    private static ShadowWebView page(RichEditActivity activity) {
        return shadowOf(activity.webView);
    }

    /** The editor page answers rp() with the HTML it holds, URI-encoded, as a JavaScript string. */
    private static void answerContent(RichEditActivity activity, String encodedHtml) {
        // Saving starts by evaluating rp(); the test checks that this was the last script before
        // answering it.
        assertEquals("javascript:rp()", page(activity).getLastEvaluatedJavascript());
        // The callback gets a JavaScript string literal, hence the wrapping quotes; the activity
        // decodes the content before saving, as the stored content assertions show.
        page(activity).getLastEvaluatedJavascriptCallback().onReceiveValue("\"" + encodedHtml + "\"");
    }

    private void assertUploaded(String url) {
        // Uploaded files are served under the stub server's /qiniu/ path, and the last path
        // segment is the key the upload area is looked up by.
        assertTrue(url, url.startsWith(server.url() + "/qiniu/"));
        assertNotNull(server.area(BaseArea.class).upload(url.substring(url.lastIndexOf('/') + 1)));
    }

    private static void waitForUrl(RichEditActivity activity, String prefix) {
        Wait.until(() -> {
            // Each poll advances the main looper 100 ms, so posted work runs between checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // String.valueOf turns a null last URL into "null", so the check is false instead of
            // throwing.
            return String.valueOf(page(activity).getLastLoadedUrl()).startsWith(prefix);
        });
    }

    @Test
    public void newArticleFromTemplateIsPublishedWithUploadedCover() throws Exception {
        // filepath and muban make a new article: the file is the cover to upload, and the template
        // is inserted into the page.
        RichEditActivity activity = open(new Intent().putExtra("filepath", WritingSupport.image().getPath())
                .putExtra("muban", "<p>Today's pick</p>\n<p>简约图文</p>"));
        // Advancing looper time lets the delayed template insert run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // The single quote becomes \' and the newline \n so the HTML fits inside a JavaScript
        // string literal.
        assertEquals("javascript:insertContentHTML('<p>Today\\'s pick</p>\\n<p>简约图文</p>');", page(activity).getLastLoadedUrl());

        activity.findViewById(R.id.toolbar_right_tv).performClick();
        answerContent(activity, "%3Cp%3E%E5%A5%BD%3C%2Fp%3E");
        Wait.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The value under the empty key in the first detail request is the new article's wid,
        // which is used to look up the stored article.
        String wid = server.received("/total/auth_total_detail").get(0).get("");
        JsonObject stored = server.area(ArticleArea.class).find(wid);
        assertEquals("<p>好</p>", stored.get("content").getAsString());
        assertEquals("周末特惠", stored.get("title").getAsString());
        assertUploaded(stored.get("share_pic").getAsString());
        Intent articlePage = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), articlePage.getComponent().getClassName());
        // The opened page's url is the one the server stored for the article.
        assertEquals(stored.get("url").getAsString(), articlePage.getStringExtra("url"));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void existingArticleIsLoadedAndSaved() {
        // wid 5001 names an existing seed article, so the editor loads its content into the page
        // instead of a template.
        RichEditActivity activity = open(cover().putExtra("wid", "5001"));
        waitForUrl(activity, "javascript:insertContentHTML('<p>新品上市，欢迎选购</p>');");

        activity.findViewById(R.id.toolbar_right_tv).performClick();
        answerContent(activity, "%3Cp%3E%E6%94%B9%3C%2Fp%3E");
        // Saving an existing article updates it in place and finishes with a toast.
        Wait.until(activity::isFinishing);
        assertEquals("<p>改</p>", server.area(ArticleArea.class).find("5001").get("content").getAsString());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void editorWithoutCoverOrTitleCloses() {
        RichEditActivity noCover = open(new Intent());
        // With no share_pic the editor finishes with RESULT_CANCELED during setup.
        assertTrue(noCover.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(noCover).getResultCode());
        // A cover with no title also closes it, and neither case posts to the add endpoint.
        RichEditActivity noTitle = Robolectric.buildActivity(RichEditActivity.class, cover().putExtra("desc", "全场八折")).setup().get();
        assertTrue(noTitle.isFinishing());
        assertTrue(server.received("/marketing/auth_airw_addpicwz").isEmpty());
    }

    @Test
    public void pickedImageIsUploadedThenInsertedAndChanged() throws Exception {
        RichEditActivity activity = open(cover());
        activity.findViewById(R.id.img_rl).performClick();
        // pickImage delivers an image as the picker result; once it is uploaded, the alignment
        // dialog shows.
        WritingSupport.pickImage(activity);
        Wait.until(() -> activity.alignDialog != null && activity.alignDialog.dialog.isShowing());
        // Choosing center inserts the uploaded image, whose URL is the first quoted argument of
        // insertImgURL.
        activity.alignDialog.container.findViewById(R.id.center_ll).performClick();
        waitForUrl(activity, "javascript:insertImgURL('");
        String url = page(activity).getLastLoadedUrl().split("'")[1];
        assertUploaded(url);

        ((EditorJsBridge) page(activity).getJavascriptInterface("ard")).changimg();
        // idle runs the posted dialog creation before the dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog ask = activity.dialogs.get(0).dialog;
        assertEquals("是否更换图片素材？", activity.dialogs.get(0).messageView.getText().toString());
        // Confirming reopens the picker, and the new upload replaces the image through
        // changeSCImgToNewURL with a different URL.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        WritingSupport.pickImage(activity);
        waitForUrl(activity, "javascript:changeSCImgToNewURL('");
        String changed = page(activity).getLastLoadedUrl().split("'")[1];
        assertUploaded(changed);
        assertTrue(!changed.equals(url));
    }

    /**
     * Fills the latest dialog's name and url fields and confirms it with the negative button.
     */
    private static void fillLinkDialog(String name, String url) {
        AlertDialog input = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.name_et)).setText(name);
        ((EditText) input.findViewById(R.id.url_et)).setText(url);
        input.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    }

    @Test
    public void textLinkAndImageLinkAreInserted() throws Exception {
        RichEditActivity activity = open(cover());
        activity.findViewById(R.id.linker_rl).performClick();
        activity.insertChoiceDialog.container.findViewById(R.id.text_ll).performClick();
        fillLinkDialog("小店", "shop.example.com/a'b");
        assertEquals("javascript:insertLinker('http://shop.example.com/a\\'b', '小店');", page(activity).getLastLoadedUrl());

        activity.findViewById(R.id.linker_rl).performClick();
        activity.insertChoiceDialog.container.findViewById(R.id.image_ll).performClick();
        WritingSupport.pickImage(activity);
        // The link dialog appears only after the picked image has uploaded, so the test waits for
        // its url field.
        Wait.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.url_et) != null);
        // An image link takes no name, so the name row is hidden.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.name_ll).getVisibility());
        fillLinkDialog("", "https://shop.example.com/b");
        // Splitting on quotes, index 1 is the link and index 3 is the uploaded image URL.
        waitForUrl(activity, "javascript:insertLinkerWithURLAndImgURL('http://shop.example.com/b', '");
        assertUploaded(page(activity).getLastLoadedUrl().split("'")[3]);
    }

    @Test
    public void formatToolsCallThePage() {
        RichEditActivity activity = open(cover());
        activity.findViewById(R.id.size_rl).performClick();
        assertEquals(View.VISIBLE, activity.tool2Layout.getVisibility());
        // The size tool offers seven entries; tapping index 6 sends setFontSize with an empty
        // argument and goes back to the first toolbar.
        assertEquals(7, activity.toolAdapter.getData().size());
        WritingSupport.tap(activity.footRecycler, 6);
        assertEquals("javascript:setFontSize('');", page(activity).getLastLoadedUrl());
        assertEquals(View.VISIBLE, activity.tool1Layout.getVisibility());

        // Each dqfs_rl click opens the style list again, and tapping entry i calls the page
        // function at the same index.
        String[] styles = {"setFontBold", "setUnderline", "setItalic", "setJustifyLeft", "setJustifyCenter", "setJustifyRight"};
        for (int i = 0; i < styles.length; i++) {
            activity.findViewById(R.id.dqfs_rl).performClick();
            WritingSupport.tap(activity.footRecycler, i);
            assertEquals("javascript:" + styles[i] + "();", page(activity).getLastLoadedUrl());
        }
        // Color and then background both use the second toolbar, which stays visible.
        activity.findViewById(R.id.color_rl).performClick();
        activity.findViewById(R.id.bg_rl).performClick();
        assertEquals(View.VISIBLE, activity.tool2Layout.getVisibility());
        activity.findViewById(R.id.del_rl).performClick();
        assertEquals("javascript:removeStyleHTML();", page(activity).getLastLoadedUrl());
        activity.findViewById(R.id.undo_rl).performClick();
        assertEquals("javascript:editUndo();", page(activity).getLastLoadedUrl());

        // keyboardVisible is set by hand because no keyboard shows here; showraw(true) then swaps
        // the first toolbar for the third.
        activity.keyboardVisible = true;
        ((EditorJsBridge) page(activity).getJavascriptInterface("ard")).showraw(true);
        assertEquals(View.VISIBLE, activity.tool3Layout.getVisibility());
        assertEquals(View.GONE, activity.tool1Layout.getVisibility());
    }

    @Test
    public void videoPageOpensAndReturns() {
        RichEditActivity activity = open(cover());
        activity.findViewById(R.id.vido_rl).performClick();
        ShadowActivity.IntentForResult video = shadowOf(activity).getNextStartedActivityForResult();
        // The video screen is started for a result with request code 10008, and is built from that
        // same intent to check its page and back button.
        assertEquals(10008, video.requestCode);
        RichVideoActivity page = Robolectric.buildActivity(RichVideoActivity.class, video.intent).setup().get();
        assertEquals("https://www.circle-app.example/video", shadowOf(page.webView).getLastLoadedUrl());
        // The left toolbar icon finishes the video screen.
        page.findViewById(R.id.toolbar_left_iv).performClick();
        assertTrue(page.isFinishing());
    }
}
