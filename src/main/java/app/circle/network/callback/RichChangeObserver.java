package app.circle.network.callback;

import android.app.Activity;
import androidx.annotation.NonNull;

import app.common.AppUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import com.zaldevel.ard.circle.network.model.AizzModel;
import com.zaldevel.ard.circle.network.model.AuthUrlModel;
import com.zaldevel.ard.circle.ui.rich.RichChangeActivity;

public class RichChangeObserver implements Observer {
    public final RichChangeActivity activity;

    public RichChangeObserver(RichChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        activity.addDisposable(d);
    }

    @Override
    public void onNext(@NonNull Object o) {
        AuthUrlModel model = (AuthUrlModel) o;
        activity.showConfirmDialog("转换成功",
                (dialog, which) -> {
                    // Ai is an inner class, so a new AizzModel instance is needed as its enclosing
                    // object.
                    AizzModel.Ai ai = new AizzModel().new Ai();
                    ai.title = model.title;
                    ai.share_pic = model.share_pic;
                    // The model's wid becomes the Ai's eid.
                    ai.eid = model.wid;
                    // The label colours and the label text are fixed values, the same ones the
                    // share observer uses.
                    ai.label_bg_color = "#FF9D3D";
                    ai.label_color = "#FFFFFF";
                    ai.label_str = "长动态";
                    AppUtils.post(ai);
                    dialog.dismiss();
                    activity.finishWithResult(Activity.RESULT_OK, activity.getIntent());
                });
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
