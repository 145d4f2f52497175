package app.circle.main;

import c.a.b.b_2;
import c.a.j;

import com.zaldevel.ard.circle.MainActivity;
import com.zaldevel.ard.circle.network.model.LoginModel;

/**
 * 响应式
 */
public class LoginObserver implements j {

    public final MainActivity activity;

    public LoginObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(b_2 d) {
        activity.addDisposable(d);
    }

    @Override
    public void onNext(Object o) {
        LoginModel model = (LoginModel) o;
        activity.modelCache.save(model);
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
