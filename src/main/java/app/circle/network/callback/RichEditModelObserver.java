package app.circle.network.callback;

import androidx.annotation.NonNull;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import com.zaldevel.ard.circle.network.model.RichEditModleModel;
import com.zaldevel.ard.circle.ui.rich.RichEditModleActivity;

public class RichEditModelObserver implements Observer {
    public final RichEditModleActivity activity;

    public RichEditModelObserver(RichEditModleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        activity.addDisposable(d);
    }

    @Override
    public void onNext(@NonNull Object o) {
        RichEditModleModel model = (RichEditModleModel) o;
        activity.showHeaderItems(model);
        activity.showTemplateList(model.list);
    }

    @Override
    public void onError(@NonNull Throwable e) {
        activity.handleError(e);
        activity.setRefreshing(false);
    }

    @Override
    public void onComplete() {
        activity.setRefreshing(false);
        // Not advanced on error, so a failed page is requested again.
        activity.pageIndex++;
    }
}
