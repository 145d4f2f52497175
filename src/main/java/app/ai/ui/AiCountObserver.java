/*
 * Receives an AiCountModel from an RxJava stream and pushes it into AICardActivity. The
 * subscription joins the activity's disposables, and onNext sets the adapter's VIP status before
 * showing the day list and count. onError and onComplete both end refreshing and show the content.
 */
package app.ai.ui;

import androidx.annotation.NonNull;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.zaldevel.ard.circle.network.model.AiCountModel;
import com.zaldevel.ard.circle.ui.ai.AICardActivity;

public class AiCountObserver implements Observer {

    private final AICardActivity activity;

    public AiCountObserver(AICardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(@NonNull Disposable disposable) {
        activity.addDisposable(disposable);
    }


    @Override
    public void onNext(@NonNull Object o) {

        // Throws ClassCastException if the stream emits anything other than AiCountModel.
        AiCountModel model = (AiCountModel) o;
        activity.adapter.vipStatus = model.kaivip_status;
        activity.showDayList(model.getDaylist());
        activity.showCount(model);
    }

    @Override
    public void onError(@NonNull Throwable e) {
        // Both exit paths stop the refresh indicator and hide the loading view.
        activity.handleError(e);
        activity.setRefreshing(false);
        activity.showContent();
    }

    @Override
    public void onComplete() {
        activity.setRefreshing(false);
        activity.showContent();
    }
}
