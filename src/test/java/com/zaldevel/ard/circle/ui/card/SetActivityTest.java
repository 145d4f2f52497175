package com.zaldevel.ard.circle.ui.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import com.zaldevel.ard.circle.R;
import com.zaldevel.ard.circle.network.model.APPConfigModel;
import com.zaldevel.ard.circle.rxbus.RxBus;
import com.zaldevel.ard.circle.support.TestBackend;
import com.zaldevel.ard.circle.support.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.session.cache.UserSessionCache;

@RunWith(RobolectricTestRunner.class)
public class SetActivityTest {
    @Test
    public void signOutClearsStoredModelsAndBroadcastsLogout() {
        TestBackend.start();
        SetActivity activity = Robolectric.buildActivity(SetActivity.class).setup().get();
        activity.autoLogin("seed-login-key-1001");
        Wait.until(() -> activity.modelCache.getUserInfoModel() != null);
        List<APPConfigModel> posted = new ArrayList<>();
        RxBus.toObservable(APPConfigModel.class).subscribe(posted::add);

        activity.findViewById(R.id.zx_tv).performClick();
        activity.dialogs.get(0).dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Wait.until(() -> !posted.isEmpty());

        UserSessionCache.loginModel = null;
        UserSessionCache.userInfoModel = null;
        UserSessionCache stored = new UserSessionCache(activity);
        assertNull(stored.getLoginModel().login_key);
        assertNull(stored.getUserInfoModel().uid);
        assertNull(stored.getJstokenModel().uptoken);
        assertEquals(1, posted.get(0).appCode);
        assertTrue(activity.isFinishing());
    }
}
