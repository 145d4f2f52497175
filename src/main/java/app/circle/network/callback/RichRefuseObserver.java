package app.circle.network.callback;

import androidx.annotation.NonNull;

import c.a.b.b_2;
import c.a.j;

import com.zaldevel.ard.circle.network.model.RefuseModel;
import com.zaldevel.ard.circle.ui.rich.RichListActivity;

public class RichRefuseObserver implements j {
    public final RichListActivity activity;

    public RichRefuseObserver(RichListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(@NonNull b_2 d) {
        activity.addDisposable(d);
    }

    @Override
    public void onNext(@NonNull Object o) {
        RefuseModel model = (RefuseModel)o;

        // Shows the server's refusal reason under a fixed title. Progress is hidden on completion
        // or error, not here.
        activity.showMessageDialog("拒绝原因", model.examinedesc);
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
