package app.circle.network.callback;

import androidx.annotation.NonNull;

import b.i.a.a.o.A;
import app.circle.util.LogUtils;

import c.a.a.a.b_2;
import c.a.j;

import com.zaldevel.ard.circle.network.model.AiCountModel;
import com.zaldevel.ard.circle.network.model.AirwModel;
import com.zaldevel.ard.circle.network.model.AizzModel;
import com.zaldevel.ard.circle.network.model.LoginShareModel;
import com.zaldevel.ard.circle.ui.rich.RichPublicActivity;

public class RichPublishShareObserver  implements j {
    public final RichPublicActivity activity;
    public final AirwModel.Airw airw;

    public RichPublishShareObserver(RichPublicActivity activity, AirwModel.Airw airw) {
        this.activity = activity;
        this.airw = airw;
    }

    @Override
    public void onSubscribe(@NonNull c.a.b.b_2 d) {
        activity.addDisposable(d);
    }

    @Override
    public void onNext(@NonNull Object o) {
        AiCountModel model = (AiCountModel)o;

        //用服务器返回的信息组装Ai数据
        AiCountModel.Title title = model.titleData;
        // Ai is an inner class, so it needs an enclosing AizzModel. Title and picture come from
        // the server reply; id and label fields come from the published post.
        AizzModel.Ai ai = new AizzModel().new Ai();
        ai.title = title.title;
        ai.share_pic = title.thumb;
        ai.eid = airw.wid;
        ai.label_bg_color = airw.label_bg_color;
        ai.label_color = airw.label_color;
        ai.label_str = airw.label_str;
        A.e(ai);

        final String desc = title.desc;
        final String dest = title.thumb;
        final String url = title.share_url;
        final String show_title = title.title;
        final String dest_url = title.url;
        // The listener is registered before startPay, so a result sent while sharing reaches it.
        // Codes 1 and 3 finish with -1 after the confirm button; any other code finishes at once
        // with 0; null is ignored.
        activity.addDisposable(A.b(LoginShareModel.class)
                .a(b_2.a())
                .b(dialogModel -> {
                    if (dialogModel != null) {
                        int code = dialogModel.code;
                        if (code == 1 || code == 3) {
                            LogUtils.printWithLevel("1 3",1);
                            activity.showConfirmDialog("发布成功", (dialog, which) -> {
                                dialog.dismiss();
                                //关闭界面
                                activity.finishWithResult(-1, activity.getIntent());
                            });
                        }else{
                            LogUtils.printWithLevel("2 ...",1);
                            activity.finishWithResult(0, activity.getIntent());
                        }
                    }
                }));
        //分享
        activity.startPay(show_title,desc,dest,url,true);
    }

    @Override
    public void onError(@NonNull Throwable e) {
        //回调失败
        activity.handleError(e);
        activity.hideProgress();
    }

    @Override
    public void onComplete() {
        activity.hideProgress();
    }
}
