/*
 * Feeds one page of AizzModel into AIFragment. onNext shows the categories, notice, header data
 * and list, in that order. onError reports through the host, stops refreshing and marks load-more
 * as failed. onComplete stops refreshing, advances pageIndex and tells the fragment that loading
 * finished.
 */
package app.ai.ui;

import androidx.annotation.NonNull;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.zaldevel.ard.circle.network.model.AizzModel;
import com.zaldevel.ard.circle.ui.ai.AIFragment;

public class AizzFragmentObserver implements Observer {

    private final AIFragment fragment;

    public AizzFragmentObserver(AIFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubscribe(@NonNull Disposable disposable) {
        fragment.addDisposable(disposable);
    }

    @Override
    public void onNext(@NonNull Object o) {

        AizzModel model = (AizzModel) o;
        fragment.showCategories(model.getCat());
        fragment.showNotice(model.getNotice());
        fragment.showAizz(model);
        fragment.showList(model.getAlist());
    }

    @Override
    public void onError(@NonNull Throwable e) {
        fragment.host.handleError(e);
        fragment.setRefreshing(false);
        fragment.adapter.getLoadMoreModule().loadMoreFail();
        AIFragment.onLoadMoreError(fragment);
    }

    @Override
    public void onComplete() {
        fragment.setRefreshing(false);
        // pageIndex moves forward only here, on completion, and is left unchanged when a request
        // errors.
        fragment.pageIndex++;
        AIFragment.onLoadMoreComplete(fragment);
    }
}
