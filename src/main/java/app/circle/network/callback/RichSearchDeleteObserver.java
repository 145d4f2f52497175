package app.circle.network.callback;

import androidx.annotation.NonNull;

import app.common.AppUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.zaldevel.ard.circle.network.model.AirwModel;
import com.zaldevel.ard.circle.network.model.JsonModel;
import com.zaldevel.ard.circle.ui.rich.RichListSearchActivity;

/**
 * @功能描述 删除
 */

public class RichSearchDeleteObserver implements Observer {
    public final RichListSearchActivity activity;
    public final AirwModel.Airw airw;

    public RichSearchDeleteObserver(RichListSearchActivity activity, AirwModel.Airw airw) {
        this.activity = activity;
        this.airw = airw;
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        activity.addDisposable(d);
    }

    @Override
    public void onNext(@NonNull Object o) {
        JsonModel model = (JsonModel)o;
        // The item leaves both the adapter and the stored data before that data is posted on the
        // bus, so the saved copy matches what is shown.
        activity.adapter.remove(airw);
        activity.airwData.items.remove(airw);
        //保存数据
        AppUtils.post(activity.airwData);
    }

    @Override
    public void onError(@NonNull Throwable e) {
        // On error nothing is removed.
        activity.handleError(e);
    }

    @Override
    public void onComplete() {

    }
}
