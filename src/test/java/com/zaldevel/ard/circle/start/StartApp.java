/*
 * Runs the whole app in a single Robolectric JUnit test and prints what each screen shows. main
 * starts the class through JUnitCore, prints any failure traces and exits with 0 on success or 1
 * otherwise. The test resolves the launcher activity from the package's launch intent, clicks
 * through consent, the splash video and WeChat sign-in through FakeWeChat, then opens HomeActivity
 * and its Mine page. After each step, show prints the visible texts of the window and of any open
 * dialog, collected by the recursive texts walk.
 */
package com.zaldevel.ard.circle.start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zaldevel.ard.circle.MainActivity;
import com.zaldevel.ard.circle.R;
import com.zaldevel.ard.circle.support.FakeWeChat;
import com.zaldevel.ard.circle.support.TestBackend;
import com.zaldevel.ard.circle.support.Wait;
import com.zaldevel.ard.circle.ui.home.HomeActivity;
import com.zaldevel.ard.circle.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (README "## Start"): runs the app as Android starts it (MainApplication, then
 * the launcher MainActivity) under Robolectric against the backend stand-in, plays the user (agrees
 * to the terms, signs in with WeChat as the seed user, opens the Mine page) and WeChat, and prints
 * what each screen shows: its visible texts and the open dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    public static void main(String[] args) {
        // It must be set before runClasses starts the Robolectric runner, which reads it on
        // startup.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        org.junit.runner.Result result = JUnitCore.runClasses(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // The exit code lets a script tell whether the run succeeded.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The returned server is not kept, since nothing here checks requests.
        TestBackend.start();
        FakeWeChat.install();
        // Storage is granted before launch, so the permission-request path is skipped.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // The launcher activity the manifest names, started as Android starts it.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class named by the launch intent is loaded and narrowed to Activity; the cast to
        // MainActivity holds only while the launcher activity is MainActivity.
        MainActivity main = (MainActivity) Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        show("MainActivity: first start", main);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.until(() -> main.contentLayout.getVisibility() == View.VISIBLE);
        VideoView video = main.findViewById(R.id.video_vv);
        // Robolectric does not prepare videos, so the prepared callback is fired by hand with null
        // to run the activity's playback code; the label then reads the shadow's video state.
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        show("MainActivity: splash video (" + (shadowOf(video).getCurrentVideoState() == ShadowVideoView.START ? "playing" : "stopped") + ")", main);

        main.findViewById(R.id.pasue).performClick();
        show("MainActivity: WeChat sign-in", main);
        ShadowDialog.getLatestDialog().findViewById(R.id.submit_tv).performClick();
        // The SDK's request shows up as an activity started from the application.
        Intent request = shadowOf(app).getNextStartedActivity();
        System.out.println("-> to WeChat (" + request.getComponent().getPackageName() + "): SendAuth scope="
                + request.getStringExtra("_wxapi_sendauth_req_scope"));

        SendAuth.Resp answer = new SendAuth.Resp();
        answer.code = "seed-wx-code-1001";
        System.out.println("<- from WeChat: signed in, code " + answer.code);
        Robolectric.buildActivity(WXEntryActivity.class, FakeWeChat.answer(WXEntryActivity.class, answer)).setup();
        // MainActivity finishes once sign-in succeeds, having started HomeActivity.
        Wait.until(() -> main.isFinishing());
        // Robolectric does not launch the started intent itself, so HomeActivity is built from it.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // More than one child in list_rv means the home data has loaded.
        Wait.until(() -> home.findViewById(R.id.list_rv) != null && ((ViewGroup) home.findViewById(R.id.list_rv)).getChildCount() > 1);
        show("HomeActivity: AI home", home);
        // ok_tv is clicked before mp_ll switches to Mine; a non-empty name_tv shows the user info
        // has been filled in.
        home.findViewById(R.id.ok_tv).performClick();
        home.findViewById(R.id.mp_ll).performClick();
        Wait.until(() -> ((TextView) home.findViewById(R.id.name_tv)).getText().length() > 0);
        show("HomeActivity: Mine", home);
    }

    private static void show(String screen, Activity activity) {
        // Runs the main looper for one simulated second so delayed posts update the views before
        // they are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println();
        System.out.println("=== " + screen + " ===");
        // Each call starts a fresh list from the decor view, so every screen's text stands alone.
        System.out.println(String.join(" | ", texts(activity.getWindow().getDecorView(), new ArrayList<>())));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may already be dismissed, so it is printed only while it is still
        // showing.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("[dialog] " + String.join(" | ", texts(dialog.getWindow().getDecorView(), new ArrayList<>())));
        }
    }

    private static List<String> texts(View view, List<String> into) {
        // isShown is false when the view or any ancestor is hidden, so the whole subtree is
        // skipped.
        if (!view.isShown()) {
            return into;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // An empty EditText is shown by its hint in brackets, e.g. hint "Name" becomes
            // "[Name]".
            if (text.length() == 0 && view instanceof EditText && ((EditText) view).getHint() != null) {
                text = "[" + ((EditText) view).getHint() + "]";
            }
            // Text made only of whitespace is dropped; everything else is added trimmed.
            if (text.toString().trim().length() > 0) {
                into.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                // Of a pager's pages only the current one is on the screen.
                if (!(view instanceof ViewPager) || child.getLeft() == ((ViewPager) view).getCurrentItem() * view.getWidth()) {
                    texts(child, into);
                }
            }
        }
        return into;
    }
}
