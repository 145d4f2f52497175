/*
 * Tests HomeActivity's tab pages, back-key exit, forced logout, publishing and the follow guide.
 * openHome signs in and waits for the AI page's three seed articles, so each test starts with
 * loaded data. setUp only starts the stub server, which lets a test change the stub user before
 * the activity is built. Server changes, such as ending sessions or flipping is_gz_gzh, show only
 * on the page's next request, so these tests trigger a refresh or check after the change.
 */
package com.zaldevel.ard.circle.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;

import com.zaldevel.ard.circle.MainActivity;
import com.zaldevel.ard.circle.R;
import com.zaldevel.ard.circle.support.TestBackend;
import com.zaldevel.ard.circle.support.Wait;
import com.zaldevel.ard.circle.ui.ai.AIFragment;
import com.zaldevel.ard.circle.ui.card.CardFragment;
import com.zaldevel.ard.circle.ui.rich.RichPublicActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stub.backend.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
    }

    /** Signs in as the seed user, then opens home, whose AI page loads the user's articles. */
    private HomeActivity openHome() {
        TestBackend.signIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // fragments index 0 is the AI page; three is the number of seed articles its first load
        // returns.
        Wait.until(() -> ((AIFragment) home.fragments.get(0)).adapter.getData().size() == 3);
        return home;
    }

    /**
     * Dispatches both the down and the up event so the key arrives as one complete press.
     */
    private static void press(Activity activity, int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    @Test
    public void tabsSwitchPagesWhichDoNotSwipe() {
        HomeActivity home = openHome();
        home.findViewById(R.id.mp_ll).performClick();
        assertEquals(1, home.viewPager.getCurrentItem());
        Wait.until(() -> "小明".contentEquals(((TextView) home.findViewById(R.id.name_tv)).getText()));

        home.findViewById(R.id.ai_ll).performClick();
        long now = SystemClock.uptimeMillis();
        // Each step is an action and an x coordinate, a leftward drag from 300 to 10 at a fixed y
        // of 200, a gesture that would turn a swiping pager.
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, 150}, {MotionEvent.ACTION_MOVE, 10}, {MotionEvent.ACTION_UP, 10}}) {
            home.viewPager.dispatchTouchEvent(MotionEvent.obtain(now, now, step[0], step[1], 200, 0));
        }
        // The pager is still on index 0 after the drag, so swipes are ignored and only the tabs
        // switch pages.
        assertEquals(0, home.viewPager.getCurrentItem());
    }

    @Test
    public void backTwiceExits() {
        HomeActivity home = openHome();
        // The first back press only shows the exit hint toast.
        press(home, KeyEvent.KEYCODE_BACK);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());

        press(home, KeyEvent.KEYCODE_BACK);
        assertTrue(home.isFinishing());
        // The second press finishes the activity and kills the process.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void forcedLogoutReturnsToStart() {
        HomeActivity home = openHome();
        home.findViewById(R.id.mp_ll).performClick();
        // Ending the seed user's sessions on the server makes the refresh request fail its login.
        // The app then returns to MainActivity and clears the stored login key.
        server.endSessions("1001");
        ((CardFragment) home.fragments.get(1)).onRefresh();

        Wait.until(home::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertNull(home.modelCache.getLoginModel().login_key);
    }

    @Test
    public void publishOpensPublishingAndItsOkRefreshesTheAiPage() {
        HomeActivity home = openHome();
        home.findViewById(R.id.mp_ll).performClick();
        home.findViewById(R.id.d_fabu_iv).performClick();
        // The publish screen is launched from posted work, so the main looper runs for 500 ms
        // before the intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ShadowActivity.IntentForResult publish = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(RichPublicActivity.class.getName(), publish.intent.getComponent().getClassName());
        // 10013 is the request code the result below is delivered under.
        assertEquals(10013, publish.requestCode);

        // RESULT_OK switches back to the AI page and reloads it, which is the second request to
        // the article list endpoint.
        shadowOf(home).receiveResult(publish.intent, Activity.RESULT_OK, null);
        assertEquals(0, home.viewPager.getCurrentItem());
        Wait.until(() -> server.received("/marketing/auth_aizz").size() == 2);
    }

    @Test
    public void guideLeadsUserWhoDoesNotFollowToFollowCheck() {
        // is_gz_gzh is set to "0" before openHome, so the user info the home screen loads already
        // has the not-followed value.
        server.user("1001").addProperty("is_gz_gzh", "0");
        HomeActivity home = openHome();
        home.findViewById(R.id.ok_tv).performClick();
        home.guideDialog.copyView.performClick();
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        // copyView puts the account name on the clipboard.
        assertEquals("圈子助手", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        home.guideDialog.followView.performClick();

        // The check asks the server; while is_gz_gzh is "0" it answers with a message dialog and
        // the guide stays open.
        home.guideDialog.checkView.performClick();
        Wait.until(() -> home.dialogs != null);
        assertEquals("还没有关注公众号，请先关注后再检测", home.dialogs.get(0).messageView.getText().toString());

        server.user("1001").addProperty("is_gz_gzh", "1");
        home.guideDialog.checkView.performClick();
        // Once the server reports following, the check icon shows; after another 500 ms the guide
        // closes and the cached user info holds "1".
        Wait.until(() -> home.guideDialog.checkIcon.isShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(home.guideDialog.dialog.isShowing());
        assertEquals("1", home.modelCache.getUserInfoModel().is_gz_gzh);
    }
}
