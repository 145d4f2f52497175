package app.circle.network.callback;

import androidx.annotation.NonNull;

import b.i.a.a.o.A;

import c.a.b.b_2;
import c.a.j;

import com.zaldevel.ard.circle.network.model.AirwModel;
import com.zaldevel.ard.circle.network.model.JsonModel;
import com.zaldevel.ard.circle.ui.rich.RichListSearchActivity;

/**
 * @功能描述 删除
 */

public class RichSearchDeleteObserver implements j {
    public final RichListSearchActivity activity;
    public final AirwModel.Airw airw;

    public RichSearchDeleteObserver(RichListSearchActivity activity, AirwModel.Airw airw) {
        this.activity = activity;
        this.airw = airw;
    }

    @Override
    public void onSubscribe(@NonNull b_2 d) {
        activity.addDisposable(d);
    }

    @Override
    public void onNext(@NonNull Object o) {
        JsonModel model = (JsonModel)o;
        // The item leaves both the adapter and the stored data before that data is passed to A.e,
        // so the saved copy matches what is shown.
        activity.adapter.remove(airw);
        activity.airwData.items.remove(airw);
        //保存数据
        A.e(activity.airwData);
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
