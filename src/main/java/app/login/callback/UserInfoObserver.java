/*
 * Receives a UserInfoModel from an RxJava stream, registers its subscription with the activity's
 * disposables and does nothing on completion.
 */
package app.login.callback;

import app.circle.util.LogUtils;

import app.common.AppUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.zaldevel.ard.circle.base.BaseActivity;
import com.zaldevel.ard.circle.network.model.UserInfoModel;

/**
 * Caches the emitted user info on the activity, then posts it on the bus; errors go to the activity's
 * handleError.
 */
public class UserInfoObserver implements Observer {

    private final BaseActivity activity;

    public UserInfoObserver(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        activity.addDisposable(disposable);
    }

    @Override
    public void onNext(Object o) {
        UserInfoModel model = (UserInfoModel) o;
        // The cache is written before the post, so modelCache already holds the new info when the
        // bus post is made.
        activity.modelCache.setUserInfoModel(model);

        LogUtils.printWithLevel(UserInfoObserver.class.getSimpleName() + "-->发射个人信息", 15);
        AppUtils.post(model);
    }

    @Override
    public void onError(Throwable e) {
        activity.handleError(e);
    }

    /**
     * All work happens per emission in onNext, so completion needs no step.
     */
    @Override
    public void onComplete() {
    }
}
