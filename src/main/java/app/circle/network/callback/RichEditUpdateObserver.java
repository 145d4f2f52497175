package app.circle.network.callback;

import android.app.Activity;
import app.circle.util.ValueUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import com.zaldevel.ard.circle.network.model.JsonModel;
import com.zaldevel.ard.circle.ui.rich.RichEditActivity;

public class RichEditUpdateObserver implements Observer {
    public final RichEditActivity activity;
    /**
     * The first element holds an optional success message and must exist.
     */
    public final String[] texts;

    public RichEditUpdateObserver(RichEditActivity activity, String[] texts) {
        this.activity = activity;
        this.texts = texts;
    }

    @Override
    public void onSubscribe(Disposable d) {
        activity.addDisposable(d);
    }

    @Override
    public void onNext(Object o) {
        JsonModel model = (JsonModel) o;
        activity.showToast(ValueUtils.isEmptyString(texts[0]) ? "修改成功" : texts[0]);
    }

    @Override
    public void onError(Throwable e) {
        activity.handleError(e);
        activity.hideProgress();
    }

    @Override
    public void onComplete() {
        activity.hideProgress();
        // Finishing waits for completion, so it happens after the toast from onNext.
        activity.finishWithResult(Activity.RESULT_OK, activity.getIntent());
    }
}
