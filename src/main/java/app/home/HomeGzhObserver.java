/*
 * Handles the follow-state reply on the home screen. A "0" in is_gz_gzh shows texts[0] in a simple
 * dialog. A "1" marks the cached user as following, posts that user on the bus, ticks the guide
 * dialog and closes it after 500 ms. Other values show nothing, and both terminal events hide the
 * progress.
 */
package app.home;

import android.view.View;

import androidx.annotation.NonNull;

import app.common.AppUtils;
import app.circle.util.ValueUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.zaldevel.ard.circle.network.model.GzhModel;
import com.zaldevel.ard.circle.ui.home.HomeActivity;

public class HomeGzhObserver implements Observer {
    public final HomeActivity activity;

    public final String[] texts;

    public HomeGzhObserver(HomeActivity activity, String[] texts) {
        this.activity = activity;
        this.texts = texts;
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        activity.addDisposable(d);
    }

    @Override
    public void onNext(@NonNull Object o) {
        GzhModel model = (GzhModel)o;

        if (ValueUtils.equalsNullSafe("0",model.is_gz_gzh) ) {
            activity.showSimpleDialog(texts[0]);
        }else if (ValueUtils.equalsNullSafe(model.is_gz_gzh,"1") ) {
            // The cached model is changed before it is posted, so receivers see "1".
            activity.modelCache.getUserInfoModel().setIs_gz_gzh("1");
            AppUtils.post(activity.modelCache.getUserInfoModel());

            activity.guideDialog.checkIcon.setVisibility(View.VISIBLE);
            // The tick swaps in at once, while the dialog stays open until the delayed dismiss.
            activity.guideDialog.checkView.setVisibility(View.INVISIBLE);
            activity.guideDialog.checkView.postDelayed(() -> {
                activity.guideDialog.dialog.dismiss();
            }, 500);
        }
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
