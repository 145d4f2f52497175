/*
 * Receives the image-category response for the rich editor activity and turns it into adapter
 * state plus a first image load. Subscriptions are handed to the activity so it can dispose of
 * them. An empty or missing category list only hides the progress indicator, and errors go to the
 * activity's handler before the indicator is hidden.
 */
package app.circle.network.callback;

import androidx.annotation.NonNull;

import app.circle.util.ValueUtils;

import com.zaldevel.ard.circle.network.model.AuthImageCatModel;
import com.zaldevel.ard.circle.ui.rich.RichEditRawActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class RichEditCatObserver implements Observer<Object> {


    public final RichEditRawActivity activity;

    public RichEditCatObserver(RichEditRawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        activity.addDisposable(d);
    }

    @Override
    public void onNext(@NonNull Object o) {
        // The cast assumes the stream emits AuthImageCatModel; an emission of any other type
        // throws ClassCastException here.
        AuthImageCatModel data = (AuthImageCatModel) o;
        if (data == null || ValueUtils.isEmptyList(data.fcat)) {
            activity.hideProgress();
            return;
        }
        AuthImageCatModel.FCat cat = data.fcat.get(0);
        if (ValueUtils.isEmptyList(cat.list)) {
            activity.hideProgress();
            return;
        }
        // Both selections are reset to 0 and the page to 1 before the reload, so the images shown
        // match the first top entry and the first left entry.
        activity.runOnUiThread(() -> {
            activity.topAdapter.selectedPosition = 0;
            activity.leftAdapter.selectedPosition = 0;
            activity.topAdapter.setNewData(data.fcat);
            activity.leftAdapter.setNewData(cat.list);
            AuthImageCatModel.Cat firstCat = cat.list.get(0);
            activity.pageIndex = 1;
            RichEditRawActivity.reloadImages(activity, firstCat.cid, firstCat.catid);
        });
    }

    @Override
    public void onError(@NonNull Throwable e) {
        activity.handleError(e);
        activity.hideProgress();
    }

    @Override
    public void onComplete() {
    }
}
