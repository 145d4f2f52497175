package app.feedback;

import android.app.Activity;
import androidx.annotation.NonNull;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.zaldevel.ard.circle.network.model.JsonModel;
import com.zaldevel.ard.circle.ui.card.FeedbackActivity;

/**
 * @功能描述 反馈监听
 */

public class FeedbackSubmitObserver implements Observer {
    /**
     * The screen that receives the submit result; its dialog and progress calls are made on this
     * activity.
     */
    public final FeedbackActivity activity;

    public final String[] texts;

    public FeedbackSubmitObserver(FeedbackActivity activity, String[] texts) {
        this.activity = activity;
        this.texts = texts;
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        activity.addDisposable(d);
    }

    @Override
    public void onNext(@NonNull Object o) {
        JsonModel model = (JsonModel)o;

        // texts must hold at least one entry. The reply body is never read, and the activity
        // finishes with RESULT_OK only after the dialog button is pressed.
        activity.showConfirmDialog(texts[0], (dialog, which) -> {
            activity.finishWithResult(Activity.RESULT_OK, activity.getIntent());
            activity.hideProgress();
        });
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
