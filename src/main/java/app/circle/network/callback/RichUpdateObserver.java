/*
 * Handles a list refresh reply. The subscription is registered with the RichListActivity, and each
 * AirwModel is posted on the event bus. Either terminal event turns refreshing off, and errors go
 * to handleError first.
 */
package app.circle.network.callback;

import androidx.annotation.NonNull;

import app.common.AppUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.zaldevel.ard.circle.network.model.AirwModel;
import com.zaldevel.ard.circle.ui.rich.RichListActivity;

public class RichUpdateObserver implements Observer {
    public final RichListActivity activity;

    public RichUpdateObserver(RichListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        activity.addDisposable(d);
    }

    @Override
    public void onNext(@NonNull Object o) {
        // The fetched list is only posted on the bus; the list adapter is not touched here.
        AirwModel model = (AirwModel)o;

        AppUtils.post(model);
    }

    @Override
    public void onError(@NonNull Throwable e) {
        activity.handleError(e);
        activity.setRefreshing(false);
    }

    /**
     * Only one terminal event runs, so both paths must clear the refresh state.
     */
    @Override
    public void onComplete() {
        activity.setRefreshing(false);
    }
}
