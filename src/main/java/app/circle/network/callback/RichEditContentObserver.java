package app.circle.network.callback;

import app.circle.util.ValueUtils;
import app.circle.util.LogUtils;

import io.reactivex.Observer;

import com.zaldevel.ard.circle.network.model.AirwModel;
import com.zaldevel.ard.circle.ui.rich.RichEditActivity;

public class RichEditContentObserver implements Observer {
    public final RichEditActivity activity;

    public RichEditContentObserver(RichEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable d) {
        activity.addDisposable(d);
    }

    @Override
    public void onNext(Object o) {
        AirwModel.Airw airw = (AirwModel.Airw) o;
        // The delayed task reads activity.content when it runs, not this value, so anything
        // written to that field within the 500 ms is what gets inserted.
        activity.content = airw.content;
        LogUtils.debug("editorInterface.insertContentHTML(JavaUtil.s(_content));2");
        // give the web editor time to load before inserting the content
        activity.webView.postDelayed(
                () -> {
                    // nullToEmpty turns null content into an empty string before it reaches
                    // insertHtml.
                    activity.editorApi.insertHtml(ValueUtils.nullToEmpty(activity.content));
                    activity.hideProgress();
                }, 500);
    }

    @Override
    public void onError(Throwable e) {
        activity.handleError(e);
        activity.hideProgress();
    }

    @Override
    public void onComplete() {
    }
}
