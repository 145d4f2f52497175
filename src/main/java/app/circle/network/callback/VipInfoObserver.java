package app.circle.network.callback;

import androidx.annotation.NonNull;

import app.circle.util.ValueUtils;
import app.circle.dialog.VipConfirmDialog;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import com.zaldevel.ard.circle.network.model.VipModel;
import com.zaldevel.ard.circle.ui.rich.VipActivity;

public class VipInfoObserver implements Observer {
    public final VipActivity activity;

    public VipInfoObserver(VipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        activity.addDisposable(d);
    }

    @Override
    public void onNext(@NonNull Object o) {
        VipModel model = (VipModel) o;
        // A null buy_user_num is shown as empty text.
        activity.ztTextView.setText(ValueUtils.nullToEmpty(model.buy_user_num));
        VipConfirmDialog payDialog = activity.payDialog;
        if (payDialog != null) {
            // Copies the text just set on ztTextView, so line order matters; only runs while
            // payDialog exists.
            payDialog.statusView.setText(ValueUtils.nullToEmpty(activity.ztTextView.getText().toString()));
        }
        // Runs whether or not payDialog exists.
        activity.setVipList(model.getPay_config());
    }

    @Override
    public void onError(@NonNull Throwable e) {
        activity.handleError(e);
        activity.setRefreshing(false);
    }

    @Override
    public void onComplete() {
        activity.setRefreshing(false);
        // dataLoaded is set only on completion, never on error.
        activity.dataLoaded = true;
    }
}
