/*
 * Handles the content response of the rich editor by putting the returned content into the
 * activity's own intent under the key content. The activity then finishes with RESULT_OK and that
 * intent. Subscriptions are registered with the activity for disposal, and the progress indicator
 * is hidden on completion or after an error has been passed to the activity.
 */
package app.circle.network.callback;

import android.app.Activity;

import androidx.annotation.NonNull;

import app.circle.util.ValueUtils;

import com.zaldevel.ard.circle.network.model.AuthImageContentModel;
import com.zaldevel.ard.circle.ui.rich.RichEditRawActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class RichEditContentObserver2 implements Observer<Object> {


    public final RichEditRawActivity activity;

    public RichEditContentObserver2(RichEditRawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        activity.addDisposable(d);
    }

    @Override
    public void onNext(@NonNull Object responBase) {
        AuthImageContentModel data = (AuthImageContentModel) responBase;
        // A null model leaves the activity open.
        if (ValueUtils.isNull(data)) {
            return;
        }
        // Because getIntent() is reused, any extras the activity was started with travel back with
        // the result.
        activity.getIntent().putExtra("content", data.content);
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
