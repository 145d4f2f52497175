package app.circle.network.callback;

import android.app.Activity;
import androidx.annotation.NonNull;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import com.zaldevel.ard.circle.network.model.RichEditModleContentModel;
import com.zaldevel.ard.circle.ui.rich.RichEditModleActivity;

public class ModelContentObserver implements Observer {
    public final RichEditModleActivity activity;

    public ModelContentObserver(RichEditModleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        activity.addDisposable(d);
    }

    @Override
    public void onNext(@NonNull Object o) {
        // The cast requires a RichEditModleContentModel; any other type throws ClassCastException.
        RichEditModleContentModel model = (RichEditModleContentModel) o;
        // Content goes on the activity's own intent under "muban", which is then returned with
        // RESULT_OK.
        activity.getIntent().putExtra("muban", model.getContent());
        // The same intent instance that just received the extra is passed back, which is how the
        // "muban" content reaches the caller.
        activity.finishWithResult(Activity.RESULT_OK, activity.getIntent());
    }

    @Override
    public void onError(@NonNull Throwable e) {
        activity.handleError(e);
        activity.hideProgress();
    }

    @Override
    public void onComplete() {
        activity.hideProgress();
    }
}
