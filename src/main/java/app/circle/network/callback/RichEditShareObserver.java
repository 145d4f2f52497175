package app.circle.network.callback;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import app.common.AppUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import com.zaldevel.ard.circle.network.model.AiCountModel;
import com.zaldevel.ard.circle.network.model.AizzModel;
import com.zaldevel.ard.circle.network.model.UserInfoModel;
import com.zaldevel.ard.circle.ui.rich.RichEditActivity;
import com.zaldevel.ard.circle.web.WebViewActivity;

/**
 * Opens the share page for a published entry, then closes the editor with RESULT_OK.
 */
public class RichEditShareObserver implements Observer {
    public final RichEditActivity activity;
    /**
     * Id of the published entry; it becomes the broadcast Ai's eid.
     */
    public final String wid;

    public RichEditShareObserver(RichEditActivity activity, String wid) {
        this.activity = activity;
        this.wid = wid;
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        activity.addDisposable(d);
    }

    @Override
    public void onNext(@NonNull Object o) {
        AiCountModel model = (AiCountModel) o;
        // titleData is dereferenced with no null check, so a reply without it throws
        // NullPointerException.
        AiCountModel.Title data = model.titleData;
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("url", data.getUrl());
        // Share is an inner class of UserInfoModel, so a new outer instance is created just to
        // build it; it travels as an intent extra.
        UserInfoModel.Share share = new UserInfoModel().new Share();
        share.desc = data.desc;
        share.pic = data.thumb;
        share.share_url = data.share_url;
        share.title = data.title;
        share.url = data.url;
        intent.putExtra("share", share);
        // The hint flag is read from modelCache when the intent is built.
        intent.putExtra("hint", activity.modelCache.shouldShowHint());
        // The web page is started before the editor finishes, so it opens on top of whatever
        // screen follows.
        activity.startActivity(intent);
        AizzModel.Ai ai = new AizzModel().new Ai();
        ai.title = data.title;
        ai.share_pic = data.thumb;
        ai.eid = wid;
        ai.label_bg_color = "#FF9D3D";
        ai.label_color = "#FFFFFF";
        ai.label_str = "长动态";
        AppUtils.post(ai);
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
