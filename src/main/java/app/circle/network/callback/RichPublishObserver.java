/*
 * Handles the publish reply. A null airw hides the progress and toasts a failure; otherwise an
 * optional texts[0] toast is shown and the airw goes to onPublished. Errors reach handleError and
 * hide the progress.
 */
package app.circle.network.callback;

import app.circle.util.ValueUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.zaldevel.ard.circle.network.model.AirwModel;
import com.zaldevel.ard.circle.ui.rich.RichPublicActivity;

/**
 * @功能描述 帖子发布后续步骤
 */

public class RichPublishObserver implements Observer {
    public final RichPublicActivity activity;
    /**
     * Needs at least one entry; an empty texts[0] skips the success toast.
     */
    public final String[] texts;

    public RichPublishObserver(RichPublicActivity activity, String[] texts) {
        this.activity = activity;
        this.texts = texts;
    }

    @Override
    public void onSubscribe(Disposable d) {
        activity.addDisposable(d);
    }

    @Override
    public void onNext(Object o) {
        AirwModel.Airw airw = (AirwModel.Airw)o;

        if (airw == null) {
            activity.hideProgress();
            activity.showToast("发布失败了");
        }else{
            //1.Toast提示
            if (!ValueUtils.isEmptyString(texts[0])) {
                activity.showToast(texts[0]);
            }
            //2.发布完成
            RichPublicActivity.onPublished(activity, airw);
        }
    }

    @Override
    public void onError(Throwable e) {
        activity.handleError(e);
        activity.hideProgress();
    }

    /**
     * In this class the progress is hidden only on the null and error paths.
     */
    @Override
    public void onComplete() {}
}
