package app.circle.network.callback;

import app.circle.util.ValueUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import com.zaldevel.ard.circle.network.model.AirwModel;
import com.zaldevel.ard.circle.ui.rich.RichEditActivity;

public class RichEditPublishObserver implements Observer {
    public final RichEditActivity activity;
    /**
     * Holds the success message in its first element; it needs at least one element, and an empty
     * string means no toast.
     */
    public final String[] texts;

    public RichEditPublishObserver(RichEditActivity activity, String[] texts) {
        this.activity = activity;
        this.texts = texts;
    }

    @Override
    public void onSubscribe(Disposable d) {
        activity.addDisposable(d);
    }

    @Override
    public void onNext(Object o) {
        AirwModel.Airw model = (AirwModel.Airw) o;
        if (model == null) {
            activity.hideProgress();
            activity.showToast("发布失败了");
        } else {
            if (!ValueUtils.isEmptyString(texts[0])) {
                activity.showToast(texts[0]);
            }
            // The wid from the publish reply drives the next request; hideProgress is not called
            // here because onComplete is empty.
            activity.loadTotalDetail(model.wid);
        }
    }

    @Override
    public void onError(Throwable e) {
        activity.handleError(e);
        activity.hideProgress();
    }

    @Override
    public void onComplete() {
    }
}
