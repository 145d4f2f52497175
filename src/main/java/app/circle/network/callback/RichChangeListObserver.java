package app.circle.network.callback;

import androidx.annotation.NonNull;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import com.zaldevel.ard.circle.network.model.AirwModel;
import com.zaldevel.ard.circle.ui.rich.RichChangeActivity;

public class RichChangeListObserver implements Observer {
    public final RichChangeActivity activity;

    public RichChangeListObserver(RichChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        activity.addDisposable(d);
    }

    @Override
    public void onNext(@NonNull Object o) {
        AirwModel model = (AirwModel) o;
        activity.showAirwData(model);
    }

    @Override
    public void onError(@NonNull Throwable e) {
        activity.handleError(e);
        activity.setRefreshing(false);
        // Marking load-more as failed lets the adapter offer a retry of the same page, since
        // pageIndex was not advanced.
        activity.adapter.getLoadMoreModule().loadMoreFail();
    }

    @Override
    public void onComplete() {
        activity.setRefreshing(false);
        activity.pageIndex++;
    }
}
