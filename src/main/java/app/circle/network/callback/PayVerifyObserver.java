package app.circle.network.callback;

import app.common.AppUtils;
import app.circle.util.ValueUtils;

import io.reactivex.Observer;

import com.zaldevel.ard.circle.network.model.PayVerifyModel;
import com.zaldevel.ard.circle.ui.rich.VipActivity;

public class PayVerifyObserver implements Observer {
    public final VipActivity activity;

    public PayVerifyObserver(VipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable d) {
        activity.addDisposable(d);
    }

    @Override
    public void onNext(Object o) {
        PayVerifyModel model = (PayVerifyModel) o;
        // Compares with equalsNullSafe, so a null type takes the failure branch and does not
        // throw.
        if (ValueUtils.equalsNullSafe(model.type, "1")) {
            activity.showConfirmDialog("支付成功！",
                    (dialog, which) -> {
                        AppUtils.post(model);
                        // -1 is the value of Activity.RESULT_OK, so the caller sees a successful
                        // result.
                        activity.finishWithResult(-1, activity.getIntent());
                    });
        } else {
            activity.showSimpleDialog("支付失败！");
        }
    }

    @Override
    public void onError(Throwable e) {
        activity.handleError(e);
        activity.hideProgress();
    }

    @Override
    public void onComplete() {
        activity.hideProgress();
    }
}
