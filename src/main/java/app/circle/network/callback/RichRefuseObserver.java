/*
 * Shows the examinedesc of the RefuseModel reply in a message dialog titled "拒绝原因". Failures go to
 * handleError, and either terminal event hides the progress. The subscription is registered with
 * the RichListActivity.
 */
package app.circle.network.callback;

import androidx.annotation.NonNull;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.zaldevel.ard.circle.network.model.RefuseModel;
import com.zaldevel.ard.circle.ui.rich.RichListActivity;

public class RichRefuseObserver implements Observer {
    public final RichListActivity activity;

    public RichRefuseObserver(RichListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        activity.addDisposable(d);
    }

    @Override
    public void onNext(@NonNull Object o) {
        RefuseModel model = (RefuseModel)o;

        activity.showMessageDialog("拒绝原因", model.examinedesc);
    }

    @Override
    public void onError(@NonNull Throwable e) {
        activity.handleError(e);
        activity.hideProgress();
    }

    /**
     * Runs only after a stream that succeeded; together with onError, this hides the progress on
     * every outcome.
     */
    @Override
    public void onComplete() {
        activity.hideProgress();
    }
}
