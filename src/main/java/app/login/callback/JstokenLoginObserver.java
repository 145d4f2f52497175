package app.login.callback;

import b.r.a.d.t;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.zaldevel.ard.circle.base.BaseActivity;
import com.zaldevel.ard.circle.network.model.JstokenModel;

/**
 * Passes the emitted token model, with the stored token and callback, to
 * BaseActivity.uploadFileStatic. Unlike the other observers, it keeps its own Disposable.
 */
public class JstokenLoginObserver implements Observer {

    private final BaseActivity activity;
    private t callback;
    private Disposable disposable;
    private final String token;

    public JstokenLoginObserver(BaseActivity activity, String token, t callback) {
        this.activity = activity;
        this.token = token;
        this.callback = callback;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        // Kept so onComplete can dispose it; it is not registered with the activity.
        this.disposable = disposable;
    }

    @Override
    public void onNext(Object o) {

        JstokenModel model = (JstokenModel) o;
        BaseActivity.uploadFileStatic(activity, token, model, callback);
    }

    @Override
    public void onError(Throwable e) {
        activity.handleError(e);
    }

    @Override
    public void onComplete() {
        // Set in onSubscribe, which RxJava calls before onComplete.
        disposable.dispose();
    }
}
