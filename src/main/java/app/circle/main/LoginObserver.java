/*
 * Feeds a login stream into MainActivity. The subscription is handed to addDisposable, each item
 * is cast to LoginModel and cached, errors go to handleError, and completion calls fetchUserInfo,
 * so user info is fetched only after the login stream completes without error.
 */
package app.circle.main;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.zaldevel.ard.circle.MainActivity;
import com.zaldevel.ard.circle.network.model.LoginModel;

/**
 * 响应式
 */
public class LoginObserver implements Observer {

    public final MainActivity activity;

    public LoginObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
        activity.addDisposable(d);
    }

    @Override
    public void onNext(Object o) {
        // Any item that is not a LoginModel throws ClassCastException here.
        LoginModel model = (LoginModel) o;
        activity.modelCache.setLoginModel(model);
    }

    @Override
    public void onError(Throwable e) {
        activity.handleError(e);
    }

    @Override
    public void onComplete() {
        activity.fetchUserInfo();
    }
}
