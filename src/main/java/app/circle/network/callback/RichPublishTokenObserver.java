/*
 * On the token reply, starts an upload for each entry in activity.images whose net value is empty.
 * It keeps its own Disposable instead of registering it with the activity and disposes it at
 * completion. It hides the progress on either terminal event.
 */
package app.circle.network.callback;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import app.circle.util.ValueUtils;

import com.zaldevel.ard.circle.network.model.ImageModel;
import com.zaldevel.ard.circle.network.model.JstokenModel;
import com.zaldevel.ard.circle.ui.rich.RichPublicActivity;

/**
 * @功能描述 上传token
 */

public class RichPublishTokenObserver implements Observer {
    public final RichPublicActivity activity;

    public Disposable disposable;

    public RichPublishTokenObserver(RichPublicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
        this.disposable = d;
    }

    @Override
    public void onNext(Object o) {
        JstokenModel model = (JstokenModel)o;
        //遍历，上传每个图片的数据
        for (int i = 0; i < activity.images.size(); i++) {
            ImageModel item = activity.images.get(i);
            //判断云端图片是否为空
            if (ValueUtils.isEmptyString(item.net)) {
                activity.uploadImage(item);
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        activity.handleError(e);
        activity.hideProgress();
    }

    @Override
    public void onComplete() {
        // This field is set in onSubscribe, which Rx calls before onComplete, so it is non-null
        // here.
        this.disposable.dispose();

        activity.hideProgress();
    }
}
