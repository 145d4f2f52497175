package app.circle.network.callback;

import androidx.annotation.NonNull;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import com.zaldevel.ard.circle.network.model.AuthImageListModel;
import com.zaldevel.ard.circle.ui.rich.RichEditRawActivity;

public class RawEditObserver implements Observer {
    public final RichEditRawActivity activity;

    public RawEditObserver(RichEditRawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        activity.addDisposable(d);
    }

    @Override
    public void onNext(@NonNull Object o) {
        AuthImageListModel model = (AuthImageListModel) o;
        activity.onImagesLoaded(model);
    }

    @Override
    public void onError(@NonNull Throwable e) {
        activity.handleError(e);
        activity.setRefreshing(false);
        activity.hideProgress();
    }

    @Override
    public void onComplete() {
        activity.setRefreshing(false);
        // pageIndex advances only on completion, so after an error the next request asks for the
        // same page again.
        activity.pageIndex++;
        activity.hideProgress();
    }
}
