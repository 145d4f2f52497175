package app.login.callback;

import com.qiniu.android.storage.UpCompletionHandler;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.zaldevel.ard.circle.base.BaseActivity;
import com.zaldevel.ard.circle.network.model.JstokenModel;

/**
 * Passes the emitted token model, with the stored image path and callback, to
 * BaseActivity.uploadFileStatic. Unlike the other observers, it keeps its own Disposable and uploads once.
 */
public class JstokenLoginObserver implements Observer {

    private final BaseActivity activity;
    private UpCompletionHandler callback;
    private Disposable disposable;
    private final String imagePath;

    public JstokenLoginObserver(BaseActivity activity, String imagePath, UpCompletionHandler callback) {
        this.activity = activity;
        this.imagePath = imagePath;
        this.callback = callback;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        // Kept so the first token ends the subscription; the bus never completes.
        this.disposable = disposable;
    }

    @Override
    public void onNext(Object o) {

        JstokenModel model = (JstokenModel) o;
        disposable.dispose();
        BaseActivity.uploadFileStatic(activity, imagePath, model, callback);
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
