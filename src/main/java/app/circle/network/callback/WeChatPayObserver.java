package app.circle.network.callback;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import com.zaldevel.ard.circle.network.model.WeChatPayModel;
import com.zaldevel.ard.circle.ui.rich.VipActivity;

public class WeChatPayObserver implements Observer {
    public final VipActivity activity;

    public WeChatPayObserver(VipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
        activity.addDisposable(d);
    }

    @Override
    public void onNext(Object o) {
        WeChatPayModel model = (WeChatPayModel) o;
        // orderId is set before WeChat pay starts; each later reply overwrites it.
        activity.orderId = model.orderInfo.order_id;
        // paydata is passed on unchanged; the activity does the actual WeChat pay call.
        activity.startWeChatPay(model.paydata);
    }

    @Override
    public void onError(Throwable e) {
        activity.handleError(e);
        activity.setRefreshing(false);
    }

    @Override
    public void onComplete() {
        activity.setRefreshing(false);
    }
}
