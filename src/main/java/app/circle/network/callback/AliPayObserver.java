/*
 * Observer that runs an Alipay payment for each AliPayModel the stream delivers, turns the Alipay
 * reply into a numeric status on a fresh APPPayModel and broadcasts it through AppUtils.post. The
 * order id is stored on VipActivity first, so whichever branch builds the status model tags it
 * with the same order. Errors are passed to the activity's handler and the progress view is
 * hidden.
 */
package app.circle.network.callback;

import app.circle.util.LogUtils;

import app.common.AppUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import com.google.gson.Gson;

import com.alipay.sdk.app.PayTask;
import com.zaldevel.ard.circle.network.model.APPPayModel;
import com.zaldevel.ard.circle.network.model.AliPayModel;
import com.zaldevel.ard.circle.network.model.AlipayResultModel;
import com.zaldevel.ard.circle.ui.rich.VipActivity;

import java.util.Map;

public class AliPayObserver implements Observer {
    public final VipActivity activity;

    public AliPayObserver(VipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
        activity.addDisposable(d);
    }

    @Override
    public void onNext(Object o) {
        // Each item must be an AliPayModel; any other type throws ClassCastException inside
        // onNext.
        AliPayModel model = (AliPayModel) o;
        PayTask alipay = new PayTask(activity);
        // payV2 is called directly in onNext and only returns once the Alipay flow ends, so this
        // observer runs on whatever thread the stream delivers on.
        Map<String, String> result = alipay.payV2(model.paydata, true);
        String responeJson = result.get("result");
        // Gson returns null for a null "result" string, so a missing reply takes the else branch
        // and yields code 6.
        AlipayResultModel alipayResult = new Gson().fromJson(responeJson, AlipayResultModel.class);
        activity.orderId = model.orderInfo.order_id;
        APPPayModel appPayModel;
        // pay codes: 4 = paid, 5 = failed, 6 = cancelled by the user
        if (alipayResult != null && alipayResult.getAlipay_trade_app_pay_response() != null) {
            String code = alipayResult.getAlipay_trade_app_pay_response().code;
            switch (code) {
                // Only "10000" is treated as paid; every other response code, whatever its value,
                // maps to 5.
                case "10000":
                    LogUtils.printWithLevel("支付宝支付成功！", 14);
                    appPayModel = new APPPayModel();
                    appPayModel.appPayCode = 4;
                    break;
                default:
                    LogUtils.printWithLevel("支付宝支付失败！", 14);
                    LogUtils.printWithLevel("result-->" + result, 14);
                    appPayModel = new APPPayModel();
                    appPayModel.appPayCode = 5;
                    break;
            }
        } else {
            LogUtils.printWithLevel("用户点击了返回", 14);
            appPayModel = new APPPayModel();
            appPayModel.appPayCode = 6;
        }
        appPayModel.order_id = activity.orderId;
        AppUtils.post(appPayModel);
    }

    @Override
    public void onError(Throwable e) {
        // runOnUiThread puts the error and progress handling on the main thread whatever thread
        // the error arrives on.
        activity.runOnUiThread(() -> {
            activity.handleError(e);
            activity.hideProgress();
        });
    }

    @Override
    public void onComplete() {
    }
}
