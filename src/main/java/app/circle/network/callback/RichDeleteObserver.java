/*
 * Handles the reply to deleting one list entry. The subscription is registered with the
 * RichListActivity, a reply removes the captured airw from its listAdapter, and an error goes to
 * handleError.
 */
package app.circle.network.callback;

import androidx.annotation.NonNull;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.zaldevel.ard.circle.network.model.AirwModel;
import com.zaldevel.ard.circle.network.model.JsonModel;
import com.zaldevel.ard.circle.ui.rich.RichListActivity;

/**
 * @功能描述 删除监听
 */

public class RichDeleteObserver implements Observer {
    public final RichListActivity activity;

    public final AirwModel.Airw airw;

    public RichDeleteObserver(RichListActivity activity, AirwModel.Airw airw) {
        this.activity = activity;
        this.airw = airw;
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        activity.addDisposable(d);
    }

    /**
     * Every reply removes the entry, whatever it holds; only an error event leaves the list as it
     * was.
     */
    @Override
    public void onNext(@NonNull Object o) {
        JsonModel model = (JsonModel)o;
        //更新适配器
        activity.listAdapter.remove(airw);
    }

    @Override
    public void onError(@NonNull Throwable e) {
        activity.handleError(e);
    }

    @Override
    public void onComplete() {

    }
}
