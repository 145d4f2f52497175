/*
 * Caches the LoginModel on the activity and asks it to fetch user info only once the stream
 * completes. On error, it posts RxBus.ErrorCode.LOGIN on the bus instead of calling handleError.
 */
package app.login.callback;

import app.common.AppUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.zaldevel.ard.circle.base.BaseActivity;
import com.zaldevel.ard.circle.network.model.LoginModel;
import com.zaldevel.ard.circle.rxbus.RxBus;

public class LoginObserver implements Observer {

    private final BaseActivity activity;

    public LoginObserver(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        activity.addDisposable(disposable);
    }

    @Override
    public void onNext(Object o) {
        LoginModel model = (LoginModel) o;
        activity.modelCache.setLoginModel(model);
    }

    @Override
    public void onError(Throwable e) {
        AppUtils.post(RxBus.ErrorCode.LOGIN);
    }

    @Override
    public void onComplete() {
        // In a stream that emits before completing, the login model is already cached when
        // fetchUserInfo runs.
        activity.fetchUserInfo();
    }
}
