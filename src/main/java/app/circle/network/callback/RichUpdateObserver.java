package app.circle.network.callback;

import androidx.annotation.NonNull;

import b.i.a.a.o.A;

import c.a.b.b_2;
import c.a.j;

import com.zaldevel.ard.circle.network.model.AirwModel;
import com.zaldevel.ard.circle.ui.rich.RichListActivity;

public class RichUpdateObserver implements j {
    public final RichListActivity activity;

    public RichUpdateObserver(RichListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(@NonNull b_2 d) {
        activity.addDisposable(d);
    }

    @Override
    public void onNext(@NonNull Object o) {
        // The fetched list is only passed to A.e; the list adapter is not touched here.
        AirwModel model = (AirwModel)o;

        A.e(model);
    }

    @Override
    public void onError(@NonNull Throwable e) {
        activity.handleError(e);
        // The refresh indicator stops on both error and completion, so every outcome clears it.
        activity.setRefreshing(false);
    }

    @Override
    public void onComplete() {
        activity.setRefreshing(false);
    }
}
