/*
 * Receives the results that the WeChat SDK hands back to this activity and reacts to them.
 * onCreate builds the IWXAPI and passes the launching intent to handleIntent, which calls onReq or
 * onResp; onNewIntent does the same for later intents. A successful auth response sends its code
 * in a login POST, and a successful share posts a LoginShareModel on RxBus. On failure the
 * activity finishes, and it posts a login error only when the failed response was an auth. Each
 * request's Disposable goes into one CompositeDisposable, which onDestroy disposes.
 */
package com.zaldevel.ard.circle.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.network.RxRequestHelper;
import app.circle.util.LogUtils;
import app.session.cache.UserSessionCache;
import app.login.callback.LoginConverter;
import app.circle.lib.core.wx.LoginObserver;
import app.login.callback.UserInfoConverter;
import app.circle.lib.core.wx.UserInfoObserver;
import com.zaldevel.ard.circle.rxbus.RxBus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.lzy.okgo.request.PostRequest;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zaldevel.ard.circle.R;
import com.zaldevel.ard.circle.network.model.LoginModel;
import com.zaldevel.ard.circle.network.model.LoginShareModel;
import com.zaldevel.ard.circle.network.model.UserInfoModel;
import com.zaldevel.ard.circle.network.okrx2.model.LzyResponse;

/**
 * 微信回调类
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	public IWXAPI wxApi;
	public CompositeDisposable compositeDisposable;

	/**
	 * Posts mark=1 on an IO thread, unwraps the response to its data and delivers it to a
	 * UserInfoObserver on a new thread. The subscription is registered so that onDestroy can
	 * cancel it.
	 */
	public void requestUserInfo() {
		RxRequestHelper.toObservable(new PostRequest<LzyResponse<UserInfoModel>>("https://api.sample.example/user/auth_userinfo_two")
				.params("mark" , 1 + "")
				.converter(new UserInfoConverter(null)))
				.subscribeOn(Schedulers.io())
				.doOnSubscribe(disposable -> {
					addDisposable(disposable);
				})
				.map(response -> {
					return response.data;
				})
				.observeOn(Schedulers.newThread())
				.subscribe(new UserInfoObserver(this));
	}

	/**
	 * Creates the composite on first use. After disposeAll, RxJava disposes anything added to it
	 * at once.
	 */
	public void addDisposable(Disposable disposable) {
		if (null == compositeDisposable) {
			compositeDisposable = new CompositeDisposable();
		}
		compositeDisposable.add(disposable);
	}

	public void disposeAll() {
		if (null != compositeDisposable) {
			compositeDisposable.dispose();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept in modelCache so that getModelCache can return it.
		modelCache = new UserSessionCache(this);
		// If creation or handling throws, the stack trace is printed and the activity stays open
		// without handling any response.
		try {
			wxApi = WXAPIFactory.createWXAPI(this , "YOUR_WX_APP_ID" , true);
			wxApi.handleIntent(getIntent() , this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		disposeAll();
		LogUtils.printWithLevel(WXEntryActivity.class.getSimpleName() + "onDestroy" , 15);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent comes first so that getIntent returns the newest intent; handleIntent then
		// dispatches it to onReq or onResp.
		setIntent(intent);
		wxApi.handleIntent(intent , this);
	}

	@Override
	public void onReq(BaseReq baseReq) {
		// Requests from WeChat are only logged; every case is a no-op.
		LogUtils.printWithLevel("onReq-->" + baseReq.getType() , 1);
		switch (baseReq.getType()) {
			case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
				break;
			case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:

				break;
			default:
				break;
		}
	}

	@Override
	public void onResp(BaseResp resp) {
		// Holds a string resource id chosen by errCode; it is used only for the log line after the
		// switch.
		int result = 0;
		LogUtils.printWithLevel("错误号：" + resp.errCode + "；信息：" + resp.errStr , 1);

		switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				result = R.string.errcode_success;
				switch (resp.getType()) {
					case ConstantsAPI.COMMAND_SENDAUTH:
						SendAuth.Resp authResp = (SendAuth.Resp) resp;
						// The auth code is sent as the openid parameter, with login_type 1.
						final String wx_code = authResp.code;
						LogUtils.printWithLevel("onResp-->" , 1);
						RxRequestHelper.toObservable(new PostRequest<LzyResponse<LoginModel>>("https://api.sample.example/user/login")
								.params("openid" , wx_code)
								.params("login_type" , "1")
								.converter(new LoginConverter(null)))
								.subscribeOn(Schedulers.io())
								.doOnSubscribe(disposable -> {
									addDisposable(disposable);
								})
								.map(response -> {
									return response.data;
								})
								.observeOn(Schedulers.newThread())
								.subscribe(new LoginObserver(this));
						// Unlike the share branch, this one does not call finish itself.
						break;
					case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
						LogUtils.printWithLevel("分享成功" , 1);
						// code = 1 marks the share as successful for RxBus subscribers.
						LoginShareModel mShare = new LoginShareModel();
						mShare.code = 1;
						RxBus.post(mShare);
						finish();
						break;
					default:
						break;
				}
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				result = R.string.errcode_cancel;
				break;
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				result = R.string.errcode_deny;
				break;
			case BaseResp.ErrCode.ERR_UNSUPPORT:
				result = R.string.errcode_unsupported;
				break;
			default:
				result = R.string.errcode_unknown;
				break;
		}
		LogUtils.printWithLevel(getString(result) + ", type=" + resp.getType() , 1);
		// Any failure finishes the activity, but only auth failures also post
		// RxBus.ErrorCode.LOGIN, so other failed responses close without posting.
		if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
			if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) RxBus.post(RxBus.ErrorCode.LOGIN);
			finish();
		}
	}

	public UserSessionCache modelCache;

	/**
	 * Static accessor for the cache created in onCreate; it returns null if onCreate has not run
	 * yet.
	 */
	public static UserSessionCache getModelCache(WXEntryActivity wxEntryActivity) {
		return wxEntryActivity.modelCache;
	}
}
