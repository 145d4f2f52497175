package app.circle.lib.core.wx;

import app.common.AppUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.zaldevel.ard.circle.network.model.LoginModel;
import com.zaldevel.ard.circle.rxbus.RxBus;
import com.zaldevel.ard.circle.wxapi.WXEntryActivity;

/**
 * WeChat sign-in answered: keeps the login, then asks for the user's info; a failed sign-in is
 * posted as RxBus.ErrorCode.LOGIN and the WeChat page closes.
 */
public class LoginObserver implements Observer<LoginModel> {

    private final WXEntryActivity activity;

    public LoginObserver(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        activity.addDisposable(disposable);
    }

    @Override
    public void onNext(LoginModel model) {
        WXEntryActivity.getModelCache(activity).setLoginModel(model);
    }

    @Override
    public void onError(Throwable e) {
        AppUtils.post(RxBus.ErrorCode.LOGIN);
        activity.runOnUiThread(activity::finish);
    }

    @Override
    public void onComplete() {
        activity.requestUserInfo();
    }
}
