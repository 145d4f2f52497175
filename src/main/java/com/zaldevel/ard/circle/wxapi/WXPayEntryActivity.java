/*
 * Handles WeChat payment results delivered to this activity. onCreate builds an IWXAPI and passes
 * the launching intent to handleIntent, which calls onReq or onResp; requests are only logged. A
 * payment response posts an APPPayModel with appPayCode 1 on RxBus when errCode is ERR_OK and
 * otherwise logs the error. The activity finishes in both cases.
 */
package com.zaldevel.ard.circle.wxapi;

import android.app.Activity;
import android.os.Bundle;

import app.circle.util.LogUtils;
import app.session.cache.UserSessionCache;
import com.zaldevel.ard.circle.rxbus.RxBus;

import io.reactivex.disposables.CompositeDisposable;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zaldevel.ard.circle.network.model.APPPayModel;

/**
 * 微信回调类
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	public CompositeDisposable compositeDisposable;

	public void disposeAll() {
		if (null != compositeDisposable) {
			compositeDisposable.dispose();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new UserSessionCache(this);
		IWXAPI api = WXAPIFactory.createWXAPI(this , "YOUR_WX_APP_ID" , true);
		api.handleIntent(getIntent() , this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		disposeAll();
	}

	@Override
	public void onReq(BaseReq baseReq) {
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
		// Responses of any other type are ignored and leave the activity open.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
				LogUtils.printWithLevel("微信支付成功" , 14);
				APPPayModel mPay = new APPPayModel();
				mPay.appPayCode = 1;
				RxBus.post(mPay);
			} else {
				// A failed or cancelled payment posts nothing on RxBus, so subscribers learn of
				// success only.
				LogUtils.printWithLevel("errCode:" + resp.errCode + "; errStr:" + resp.errStr , 14);
			}
			finish();
		}
	}
}
