package app.circle.lib.core.wx;

import app.common.AppUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.zaldevel.ard.circle.network.model.UserInfoModel;
import com.zaldevel.ard.circle.rxbus.RxBus;
import com.zaldevel.ard.circle.wxapi.WXEntryActivity;

/**
 * The signed-in user's info after a WeChat sign-in: kept and posted on the bus (the loading page
 * goes home on it); a failure is posted as RxBus.ErrorCode.LOGIN. Either way the WeChat page closes.
 */
public class UserInfoObserver implements Observer<UserInfoModel> {

    private final WXEntryActivity activity;

    public UserInfoObserver(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        activity.addDisposable(disposable);
    }

    @Override
    public void onNext(UserInfoModel model) {
        WXEntryActivity.getModelCache(activity).setUserInfoModel(model);
        AppUtils.post(model);
    }

    @Override
    public void onError(Throwable e) {
        AppUtils.post(RxBus.ErrorCode.LOGIN);
        activity.runOnUiThread(activity::finish);
    }

    @Override
    public void onComplete() {
        activity.runOnUiThread(activity::finish);
    }
}
