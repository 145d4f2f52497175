/*
 * Tests the style library that the rich editor opens for result with request code 10009. The
 * library loads top categories, side categories and a paged style list. A chosen style is fetched
 * from the detail endpoint and handed back, and the editor then injects it into its WebView
 * through a JavaScript call. A VIP style leads a non-VIP user through an alert to VipActivity
 * without fetching detail. setUp starts the stub backend and signs in, so open only builds the
 * library and waits for both style pages.
 */
package com.zaldevel.ard.circle.ui.rich;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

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

import java.time.Duration;

import stub.backend.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RichEditRawActivityTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
        WritingSupport.signIn();
    }

    private static RichEditRawActivity open(Intent intent) {
        RichEditRawActivity library = Robolectric.buildActivity(RichEditRawActivity.class, intent).setup().get();
        // Four styles a page: the second page follows as the end of the list shows.
        Wait.until(() -> library.rightAdapter.getData().size() == 5);
        return library;
    }

    @Test
    public void styleChosenInLibraryIsInsertedIntoEditor() {
        // The editor is given title, desc and share_pic extras; its mb_rl view then starts the
        // library for result.
        RichEditActivity editor = Robolectric.buildActivity(RichEditActivity.class, new Intent().putExtra("title", "周末特惠")
                .putExtra("desc", "全场八折").putExtra("share_pic", "https://img.circle-app.example/cover.png")).setup().get();
        editor.findViewById(R.id.mb_rl).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(10009, opened.requestCode);
        // The library is built from the editor's own started intent, so it sees whatever extras
        // the editor put there.
        RichEditRawActivity library = open(opened.intent);
        assertEquals(3, library.topAdapter.getData().size());
        assertEquals(2, library.leftAdapter.getData().size());
        // The second recorded image-list request (index 1) asks for page "2", confirming the five
        // styles span two pages.
        assertEquals("2", server.received("/article/auth_image_list").get(1).get("page"));

        // Top category 1 reloads the style list, which for that category holds a single style.
        WritingSupport.tap(library.topRecyclerView, 1);
        Wait.until(() -> library.rightAdapter.getData().size() == 1);
        // A top category without sub-categories leaves the side list empty.
        WritingSupport.tap(library.topRecyclerView, 2);
        assertTrue(library.leftAdapter.getData().isEmpty());
        WritingSupport.tap(library.topRecyclerView, 0);
        // The wait uses >= 4 because it accepts the first page of four whether or not the next
        // page has arrived.
        Wait.until(() -> library.rightAdapter.getData().size() >= 4);
        WritingSupport.tap(library.rightRecyclerView, 0);
        Wait.until(library::isFinishing);
        // Choosing style 0 fetches its detail with id "s1" and finishes the library.
        assertEquals("s1", server.received("/article/auth_image_detail").get(0).get(""));

        // The library's result is delivered to the editor by hand through its shadow. Idling the
        // main looper 600 ms then runs the editor's delayed insert before the loaded URL is read.
        shadowOf(editor).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(library).getResultIntent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // The style HTML arrives inside insertStyleHTML with its single quotes escaped as \' and
        // its line breaks as \n.
        assertEquals("javascript:insertStyleHTML('<section style=\\'border-left:4px solid #2F80ED;padding-left:8px\\'>\\n<h3>标题</h3>\\n</section>');",
                shadowOf(editor.webView).getLastLoadedUrl());
    }

    @Test
    public void vipStyleLeadsNonVipToVipPage() {
        // An empty intent is enough; the library needs no editor extras to load.
        RichEditRawActivity library = open(new Intent());
        // Style 1 is a VIP style: a non-VIP user gets an AlertDialog whose negative button leads
        // to VipActivity with request code 10007.
        WritingSupport.tap(library.rightRecyclerView, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the work posted by the button click before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult vip = shadowOf(library).getNextStartedActivityForResult();
        assertEquals(VipActivity.class.getName(), vip.intent.getComponent().getClassName());
        assertEquals(10007, vip.requestCode);
        assertTrue(server.received("/article/auth_image_detail").isEmpty());
    }
}
