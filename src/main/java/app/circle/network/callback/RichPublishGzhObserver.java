/*
 * Reacts to the follow-state reply on the publish screen. A "0" in is_gz_gzh shows texts[0] in a
 * simple dialog. A "1" updates the cached user, ticks the guide dialog and then toggles
 * followedOnlyView. Any other value shows nothing. Both terminal events hide the progress
 * indicator.
 */
package app.circle.network.callback;

import android.view.View;

import androidx.annotation.NonNull;

import app.common.AppUtils;
import app.circle.util.ValueUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.zaldevel.ard.circle.network.model.GzhModel;
import com.zaldevel.ard.circle.ui.rich.RichPublicActivity;

public class RichPublishGzhObserver implements Observer {
    public final RichPublicActivity activity;

    /**
     * Must hold at least one entry, which is read on the "0" path.
     */
    public final String[] texts;

    public RichPublishGzhObserver(RichPublicActivity activity, String[] texts) {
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
            // On "1" the cached user is marked as following and posted on the bus. After 500 ms the
            // guide dialog closes, and followedOnlyView reads that cached flag, now "1", so it
            // becomes visible.
            activity.modelCache.getUserInfoModel().setIs_gz_gzh("1");
            AppUtils.post(activity.modelCache.getUserInfoModel());

            // The icon swap happens at once, before the delayed step, so the tick shows while the
            // dialog is still open.
            activity.guideDialog.checkIcon.setVisibility(View.VISIBLE);
            activity.guideDialog.checkView.setVisibility(View.INVISIBLE);
            activity.guideDialog.checkView.postDelayed(() -> {
                activity.guideDialog.dialog.dismiss();
                //已关注时显示
                activity.followedOnlyView.setVisibility(ValueUtils.equalsNullSafe(activity.modelCache.getUserInfoModel().getIs_gz_gzh(),"1") ? View.VISIBLE : View.GONE);
            }, 500);
        }
    }

    @Override
    public void onError(@NonNull Throwable e) {
        // Only one of onError and onComplete runs per subscription, so each hides the progress
        // itself.
        activity.handleError(e);
        activity.hideProgress();
    }

    @Override
    public void onComplete() {
        activity.hideProgress();
    }
}
