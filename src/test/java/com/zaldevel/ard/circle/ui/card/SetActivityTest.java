/*
 * Covers the settings screen: the version label, the privacy page link, clearing the cache, and
 * signing out. The first test needs no backend. The second starts the stub server, logs in with
 * autoLogin, listens on RxBus for APPConfigModel events and confirms the sign-out dialog. It then
 * rebuilds UserSessionCache from storage, showing the models were wiped in storage and not only in
 * memory.
 */
package com.zaldevel.ard.circle.ui.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.zaldevel.ard.circle.MainApplication;

import com.zaldevel.ard.circle.R;
import com.zaldevel.ard.circle.network.model.APPConfigModel;
import com.zaldevel.ard.circle.rxbus.RxBus;
import com.zaldevel.ard.circle.support.TestBackend;
import com.zaldevel.ard.circle.support.Wait;
import com.zaldevel.ard.circle.web.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.session.cache.UserSessionCache;

@RunWith(RobolectricTestRunner.class)
public class SetActivityTest {
    @Test
    public void showsVersionOpensPrivacyPageAndClearsCache() {
        SetActivity activity = Robolectric.buildActivity(SetActivity.class).setup().get();
        // The label is the application's versionName with a "v" prefix.
        assertEquals("v" + MainApplication.versionName, ((TextView) activity.findViewById(R.id.bb_tv)).getText().toString());

        activity.findViewById(R.id.yszc_rl).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://h5.circle-app.example/apphelp/yinsi", page.getStringExtra("url"));

        activity.findViewById(R.id.cache_rl).performClick();
        // Advancing the main looper by one second runs the posted work that shows the toast.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("已清理", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signOutClearsStoredModelsAndBroadcastsLogout() {
        TestBackend.start();
        SetActivity activity = Robolectric.buildActivity(SetActivity.class).setup().get();
        activity.autoLogin("seed-login-key-1001");
        Wait.until(() -> activity.modelCache.getUserInfoModel() != null);
        List<APPConfigModel> posted = new ArrayList<>();
        // Subscribing before the click makes sure the logout event is caught; the list fills as
        // the bus delivers.
        RxBus.toObservable(APPConfigModel.class).subscribe(posted::add);

        activity.findViewById(R.id.zx_tv).performClick();
        // Sign-out is the dialog's negative button, so it is checked for being shown, enabled and
        // clickable before the click.
        Button signOut = activity.dialogs.get(0).dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(signOut.isShown() && signOut.isEnabled() && signOut.isClickable());
        signOut.performClick();
        Wait.until(() -> !posted.isEmpty());

        // Nulling the static fields forces the new UserSessionCache to read stored values instead
        // of the in-memory copies.
        UserSessionCache.loginModel = null;
        UserSessionCache.userInfoModel = null;
        UserSessionCache stored = new UserSessionCache(activity);
        assertNull(stored.getLoginModel().login_key);
        assertNull(stored.getUserInfoModel().uid);
        assertNull(stored.getJstokenModel().uptoken);
        // The broadcast event carries appCode 1.
        assertEquals(1, posted.get(0).appCode);
        assertTrue(activity.isFinishing());
    }
}
