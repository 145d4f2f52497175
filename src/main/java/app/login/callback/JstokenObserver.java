package app.login.callback;

import app.common.AppUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.zaldevel.ard.circle.base.BaseActivity;
import com.zaldevel.ard.circle.network.model.JstokenModel;

/**
 * Caches the emitted token model on the activity, then posts it on the bus. Errors go to the
 * activity's handleError.
 */
public class JstokenObserver implements Observer {

    private final BaseActivity activity;

    public JstokenObserver(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        activity.addDisposable(disposable);
    }

    @Override
    public void onNext(Object o) {
        // Any emission other than JstokenModel throws ClassCastException here.
        JstokenModel model = (JstokenModel) o;
        activity.modelCache.setJstokenModel(model);
        AppUtils.post(model);
    }

    @Override
    public void onError(Throwable e) {
        activity.handleError(e);
    }

    @Override
    public void onComplete() {
    }
}
