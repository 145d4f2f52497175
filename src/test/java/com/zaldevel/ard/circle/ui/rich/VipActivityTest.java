/*
 * Covers the VIP purchase page: plans and the buyer count load from the stub, and commit opens a
 * pay sheet. The chosen pay app drives an order through the backend and a "pay, then tap" confirm
 * dialog that checks the order after a delay. open and loaded build the page, wait for it to load
 * and record it in pages so tearDown can finish it. pay and confirmPaid are the two halves of a
 * purchase, used in that order. press and shows help with dialog buttons and with finding text in
 * a view tree. WeChat payment is answered through WXPayEntryActivity with a fake reply, Alipay
 * through PayTask.answerNext.
 */
package com.zaldevel.ard.circle.ui.rich;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.zaldevel.ard.circle.R;
import com.zaldevel.ard.circle.network.model.PayVerifyModel;
import com.zaldevel.ard.circle.rxbus.RxBus;
import com.zaldevel.ard.circle.support.FakeWeChat;
import com.zaldevel.ard.circle.support.TestBackend;
import com.zaldevel.ard.circle.support.Wait;
import com.zaldevel.ard.circle.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import stub.backend.StubServer;
import stub.backend.VipArea;

@RunWith(RobolectricTestRunner.class)
public class VipActivityTest {
    private StubServer server;
    /**
     * Every page a test builds, kept so tearDown can finish it.
     */
    private final List<VipActivity> pages = new ArrayList<>();

    @Before
    public void setUp() {
        server = TestBackend.start();
        TestBackend.signIn();
    }

    /** Closes the pages, so that their bus subscriptions end with the test. */
    @After
    public void tearDown() {
        for (VipActivity page : pages) {
            // Pages a test already closed are skipped.
            if (!page.isFinishing()) {
                page.finish();
            }
        }
    }

    @Test
    public void pageShowsPlansAndBuyerCountAndIgnoresClicksUntilLoaded() {
        // Only create has run, so no data is loaded and a commit click must open no dialog.
        ActivityController<VipActivity> page = Robolectric.buildActivity(VipActivity.class).create();
        VipActivity activity = page.get();
        activity.findViewById(R.id.commit_tv).performClick();
        // A null latest dialog means no dialog has been shown at all in this test.
        assertNull(ShadowDialog.getLatestDialog());

        // Finishing the lifecycle triggers the load; loaded also records the page for tearDown.
        loaded(page.start().resume().visible().get());
        assertEquals("2846", ((TextView) activity.findViewById(R.id.zt_tv)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.list_rv);
        // Two plans are shown; row 1 is the yearly plan priced 198.
        assertEquals(2, list.getChildCount());
        assertTrue(shows(list.getChildAt(1), "年度会员") && shows(list.getChildAt(1), "198"));
        // Once loaded, the same commit click opens the pay sheet.
        activity.findViewById(R.id.commit_tv).performClick();
        assertTrue(activity.payDialog.dialog.isShowing());
    }

    @Test
    public void weChatPaymentMarkedPaidShowsSuccessAndClosesWithResultOk() throws Exception {
        FakeWeChat.install();
        VipActivity activity = open();
        ((RecyclerView) activity.findViewById(R.id.list_rv)).getChildAt(1).performClick();
        pay(activity, R.id.wx_ll);

        // The pay request to WeChat is started on the application context, so it is read from the
        // application's shadow.
        Wait.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent payReq = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        JsonObject order = server.area(VipArea.class).orders().get(0);
        assertEquals("2", order.get("p_id").getAsString());
        assertEquals("com.tencent.mm", payReq.getComponent().getPackageName());
        // The prepayid handed to WeChat must be the one the stub created for this order.
        assertEquals(order.get("prepayid").getAsString(), payReq.getStringExtra("_wxapi_payreq_prepayid"));

        List<PayVerifyModel> posted = new ArrayList<>();
        // Subscribes before the pay reply so the PayVerifyModel posted on the bus is caught; it is
        // disposed once the flow is done.
        Disposable listener = RxBus.toObservable(PayVerifyModel.class).subscribe(posted::add);
        Robolectric.buildActivity(WXPayEntryActivity.class, FakeWeChat.answer(WXPayEntryActivity.class, new PayResp())).setup();
        // The order is marked paid in the stub before the confirm step checks it, so the check
        // reports success.
        server.area(VipArea.class).markPaid(order.get("order_id").getAsString());
        confirmPaid();
        Wait.until(() -> shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "支付成功！"));
        View done = ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE);
        // The done button must be shown, enabled and clickable, not merely present.
        assertTrue(done.isShown() && done.isEnabled() && done.isClickable());
        press(DialogInterface.BUTTON_NEGATIVE);
        listener.dispose();

        // The bus event posted after a WeChat purchase has type "1".
        assertEquals("1", posted.get(0).type);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void alipayCancelAsksNothingAndUnpaidOrderShowsFailure() {
        VipActivity activity = open();
        // With no answer set, the Alipay attempt ends with progress hidden and progressDialog
        // still the latest dialog, so no confirm dialog appeared. The order is recorded with
        // pay_type "2".
        pay(activity, R.id.zfb_ll);
        Wait.until(() -> activity.progressDialog != null && !activity.progressDialog.isShowing());
        assertEquals(activity.progressDialog, ShadowDialog.getLatestDialog());
        assertEquals("2", server.area(VipArea.class).orders().get(0).get("pay_type").getAsString());

        // The next PayTask answers with code 10000, which carries this flow on to the confirm
        // dialog. The order is never marked paid, so failure shows and the page stays open.
        PayTask.answerNext("10000");
        pay(activity, R.id.zfb_ll);
        confirmPaid();
        Wait.until(() -> shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "支付失败！"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void purchaseAgreementOpens() {
        VipActivity activity = open();
        activity.findViewById(R.id.gmxy_tv).performClick();
        Dialog agreement = ShadowDialog.getLatestDialog();
        // gmxy_tv shows agreementDialog as the latest dialog.
        assertEquals(activity.agreementDialog.dialog, agreement);
        assertTrue(agreement.isShowing());
    }

    @Test
    public void unknownPlanAndUnknownOrderShowServerErrorToast() {
        VipActivity activity = open();
        // The first plan's pid is replaced with one the stub lacks, so the order request made by
        // pay fails and the server's message shows as a toast.
        activity.vipAdapter.getItem(0).pid = "999";
        pay(activity, R.id.wx_ll);
        Wait.until(() -> "套餐不存在".equals(ShadowToast.getTextOfLatestToast()));

        // No order exists, so the WeChat reply and confirm lead to an order lookup that fails with
        // the server's toast.
        Robolectric.buildActivity(WXPayEntryActivity.class, FakeWeChat.answer(WXPayEntryActivity.class, new PayResp())).setup();
        confirmPaid();
        Wait.until(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    private VipActivity open() {
        // setup runs the whole lifecycle, so loading starts at once.
        return loaded(Robolectric.buildActivity(VipActivity.class).setup().get());
    }

    private VipActivity loaded(VipActivity activity) {
        pages.add(activity);
        // Waits for the flag and at least one laid-out row, because tests click plan rows by child
        // index.
        Wait.until(() -> activity.dataLoaded && ((RecyclerView) activity.findViewById(R.id.list_rv)).getChildCount() > 0);
        return activity;
    }

    /** Opens the confirm sheet, picks the pay app and pays. */
    private static void pay(VipActivity activity, int payApp) {
        // The page's commit opens the sheet; the sheet has its own commit_tv, so it is looked up
        // on the sheet's dialog.
        activity.findViewById(R.id.commit_tv).performClick();
        Dialog sheet = activity.payDialog.dialog;
        sheet.findViewById(payApp).performClick();
        sheet.findViewById(R.id.commit_tv).performClick();
    }

    /** Waits for the "pay, then tap" dialog, taps "已经完成付款" and lets the 5 s wait pass. */
    private static void confirmPaid() {
        // The confirm dialog is recognised by its negative button's text, since another dialog may
        // be the latest one first.
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && "已经完成付款".equals(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString()));
        press(DialogInterface.BUTTON_NEGATIVE);
        // The order check after the tap is delayed, so the main looper is advanced 5 s to run it
        // before the result dialog is looked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    private static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Runs the work posted by the click before the caller looks at its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search for a TextView whose text equals the given text exactly. A ViewGroup is
     * searched through its children, and any other view yields false.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        // The instanceof test sits in the loop condition, so for a view that is not a group the
        // body never runs.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
