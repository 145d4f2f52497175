/*
 * Runs after a post is published. The reply's titleData and the captured airw form an Ai that is
 * posted on the event bus. A listener for LoginShareModel events is then registered, and the page
 * is shared with the title, description, thumbnail and share URL. The share result decides whether
 * the screen closes with RESULT_OK or RESULT_CANCELED. Errors go to handleError, and both terminal
 * events hide the progress.
 */
package app.circle.network.callback;

import android.app.Activity;
import androidx.annotation.NonNull;

import app.common.AppUtils;
import app.circle.util.LogUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import com.zaldevel.ard.circle.network.model.AiCountModel;
import com.zaldevel.ard.circle.network.model.AirwModel;
import com.zaldevel.ard.circle.network.model.AizzModel;
import com.zaldevel.ard.circle.network.model.LoginShareModel;
import com.zaldevel.ard.circle.ui.rich.RichPublicActivity;

public class RichPublishShareObserver  implements Observer {
    public final RichPublicActivity activity;
    public final AirwModel.Airw airw;

    public RichPublishShareObserver(RichPublicActivity activity, AirwModel.Airw airw) {
        this.activity = activity;
        this.airw = airw;
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        activity.addDisposable(d);
    }

    @Override
    public void onNext(@NonNull Object o) {
        AiCountModel model = (AiCountModel)o;

        //用服务器返回的信息组装Ai数据
        AiCountModel.Title title = model.titleData;
        // Ai is an inner class, so an enclosing AizzModel instance is created just to construct
        // it.
        AizzModel.Ai ai = new AizzModel().new Ai();
        ai.title = title.title;
        ai.share_pic = title.thumb;
        // The Ai takes its id and label styling from the published airw, and its title and share
        // picture from the reply.
        ai.eid = airw.wid;
        ai.label_bg_color = airw.label_bg_color;
        ai.label_color = airw.label_color;
        ai.label_str = airw.label_str;
        AppUtils.post(ai);

        final String desc = title.desc;
        final String thumb = title.thumb;
        final String url = title.share_url;
        final String show_title = title.title;
        // The listener is registered before shareWebPage, so a result sent while sharing reaches it.
        // Codes 1 and 3 finish with RESULT_OK after the confirm button; any other code finishes at
        // once with RESULT_CANCELED; null is ignored.
        activity.addDisposable(AppUtils.toObservable(LoginShareModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dialogModel -> {
                    if (dialogModel != null) {
                        int code = dialogModel.code;
                        if (code == 1 || code == 3) {
                            LogUtils.printWithLevel("1 3",1);
                            // The dialog is dismissed before finishing, and the intent the
                            // activity was started with is handed back.
                            activity.showConfirmDialog("发布成功", (dialog, which) -> {
                                dialog.dismiss();
                                //关闭界面
                                activity.finishWithResult(Activity.RESULT_OK, activity.getIntent());
                            });
                        }else{
                            LogUtils.printWithLevel("2 ...",1);
                            activity.finishWithResult(Activity.RESULT_CANCELED, activity.getIntent());
                        }
                    }
                }));
        //分享
        activity.shareWebPage(show_title,desc,thumb,url,true);
    }

    @Override
    public void onError(@NonNull Throwable e) {
        //回调失败
        activity.handleError(e);
        // handleError runs before the progress is hidden; onComplete hides the progress on the
        // success path.
        activity.hideProgress();
    }

    @Override
    public void onComplete() {
        activity.hideProgress();
    }
}
