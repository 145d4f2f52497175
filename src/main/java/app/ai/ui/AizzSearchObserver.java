/*
 * Handles search results for AISearchActivity. The subscription joins the activity's disposables,
 * and onNext shows the result list. onError reports, stops refreshing and fails the adapter's
 * load-more. onComplete stops refreshing and moves pageIndex forward.
 */
package app.ai.ui;

import androidx.annotation.NonNull;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.zaldevel.ard.circle.network.model.AizzModel;
import com.zaldevel.ard.circle.ui.ai.AISearchActivity;

public class AizzSearchObserver implements Observer {

    private final AISearchActivity activity;

    public AizzSearchObserver(AISearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(@NonNull Disposable disposable) {
        activity.addDisposable(disposable);
    }

    @Override
    public void onNext(@NonNull Object o) {

        AizzModel model = (AizzModel) o;
        activity.showList(model.getAlist());
    }

    @Override
    public void onError(@NonNull Throwable e) {
        activity.handleError(e);
        activity.setRefreshing(false);
        activity.adapter.getLoadMoreModule().loadMoreFail();
    }

    @Override
    public void onComplete() {
        activity.setRefreshing(false);
        // Only a completed request advances the page, so errors leave pageIndex where it was.
        activity.pageIndex++;
    }


}
