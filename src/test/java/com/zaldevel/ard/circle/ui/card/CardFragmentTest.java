/*
 * Checks the Mine page inside HomeActivity; setUp switches to that tab and waits for the seed
 * user's name before each test. One test flips the stub user's VIP fields and calls onRefresh on
 * the fragment to see the tag, button and expiry text change. The other clicks each entry view and
 * checks the started activity and its url extra.
 */
package com.zaldevel.ard.circle.ui.card;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zaldevel.ard.circle.R;
import com.zaldevel.ard.circle.support.TestBackend;
import com.zaldevel.ard.circle.support.Wait;
import com.zaldevel.ard.circle.ui.home.HomeActivity;
import com.zaldevel.ard.circle.ui.rich.RichListActivity;
import com.zaldevel.ard.circle.ui.rich.VipActivity;
import com.zaldevel.ard.circle.web.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.backend.StubServer;

/** The Mine page: the user, the VIP state, refresh, and the entries. */
@RunWith(RobolectricTestRunner.class)
public class CardFragmentTest {
    private StubServer server;
    private HomeActivity home;

    @Before
    public void setUp() {
        server = TestBackend.start();
        TestBackend.signIn();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Clicking mp_ll selects the page held at fragments index 1, which the refresh test casts
        // to CardFragment.
        home.findViewById(R.id.mp_ll).performClick();
        // Waiting for the name means the user info request has finished, so the VIP assertions
        // read loaded data, not layout defaults.
        Wait.until(() -> text(R.id.name_tv).equals("小明"));
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void showsFreeUserThenVipAfterRefresh() {
        assertEquals("免费会员", text(R.id.vip_tag_tv));
        assertEquals("开通VIP", text(R.id.vip_xf_tv));
        // For a free user the expiry text is hidden entirely, not just left empty.
        assertEquals(View.GONE, home.findViewById(R.id.vip_time_tv).getVisibility());

        // Changing the stub user only alters what the next request returns; the page shows it only
        // after onRefresh fetches again.
        server.user("1001").addProperty("vip_status", "1");
        server.user("1001").addProperty("vip_expire_time", "2027-12-31");
        ((CardFragment) home.fragments.get(1)).onRefresh();
        Wait.until(() -> text(R.id.vip_tag_tv).equals("会员"));
        assertEquals("续费VIP", text(R.id.vip_xf_tv));
        assertEquals("2027-12-31", text(R.id.vip_time_tv));
    }

    @Test
    public void entriesOpenTheirScreens() {
        // Each row holds the view id to click, the expected activity class and the expected url
        // extra; null means the intent carries no url.
        Object[][] entries = {{R.id.set_iv, SetActivity.class, null}, {R.id.feedback_ll, FeedbackActivity.class, null},
                {R.id.vipcz_ll, VipActivity.class, null},
                {R.id.wzgl_ll, RichListActivity.class, null},
                {R.id.teach_tv, WebViewActivity.class, "https://www.circle-app.example/help"},
                {R.id.lxkf_ll, WebViewActivity.class, "https://www.circle-app.example/service"}};
        for (Object[] entry : entries) {
            home.findViewById((Integer) entry[0]).performClick();
            // getNextStartedActivity consumes the intent, so each pass sees only the activity its
            // own click started.
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(((Class<?>) entry[1]).getName(), started.getComponent().getClassName());
            assertEquals(entry[2], started.getStringExtra("url"));
        }
    }
}
