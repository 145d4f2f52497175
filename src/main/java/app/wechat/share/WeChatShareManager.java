/*
 * Wraps the WeChat Open SDK for login, web-page sharing and payment. initApi must run first,
 * because it creates and registers wxApi, which every request method uses. shareWebPage builds an
 * Rx chain: ShareBitmapSource loads the image, BitmapThumbnailCompressor turns it into thumbnail
 * bytes, and WxShareConsumer sends the message. ShareErrorConsumer shows a dialog if the chain
 * fails.
 */
package app.wechat.share;

import android.content.Context;

import androidx.annotation.Nullable;

import app.circle.util.LogUtils;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zaldevel.ard.circle.base.BaseActivity;
import com.zaldevel.ard.circle.network.model.WeChatPayModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class WeChatShareManager {

    public IWXAPI wxApi;

    public WeChatShareManager initApi(Context context) {//初始化
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", true);
        wxApi.registerApp("YOUR_WX_APP_ID");
        // Returns this, so creation and initialisation can chain in one expression.
        return this;
    }

    /**
     * 构建一个用于请求的唯一标识
     *
     * @param type 分享的类型
     * @return 唯一字符串
     */
    public final String buildTransaction(final String type) {
        // A null type gives only the millisecond count; otherwise the type prefixes it, as in
        // "webpage" followed by the current millis.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type
                + System.currentTimeMillis();
    }

    /**
     * 发起微信授权登录请求
     */
    public void sendAuthRequest() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        wxApi.sendReq(req);

    }


    public void shareWebPage(@Nullable BaseActivity activity, @Nullable String title,
                             @Nullable String desc, @Nullable String imgurl, @Nullable String url, @Nullable boolean timeline) {
        final ShareBitmapSource source = new ShareBitmapSource(this, activity, imgurl);

        // The subscribeOn closest to Observable.create decides where subscribe runs, so the Glide
        // load starts on the main thread. Results are observed on the main thread, and the
        // subscription is handed to the activity's addDisposable.
        activity.addDisposable(Observable.create(source)
                .subscribeOn(AndroidSchedulers.mainThread())
                .map(new BitmapThumbnailCompressor(this)) //压缩
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WxShareConsumer(this, url, title, desc, timeline, activity),
                        new ShareErrorConsumer(this, activity)));
    }

    public WeChatShareManager() {

    }


    public void sendPayRequest(final WeChatPayModel.WeChatPay wechatpay) {

        PayReq request = new PayReq();
        request.appId = wechatpay.appid;
        request.partnerId = wechatpay.partnerid;
        request.prepayId = wechatpay.prepayid;
        request.packageValue = wechatpay.packagevalue;
        request.nonceStr = wechatpay.noncestr;
        request.timeStamp = wechatpay.timestamp;
        request.sign = wechatpay.sign;

        // The checkArgs result is only logged; the request is sent whatever it returns.
        LogUtils.printWithLevel("request.checkArgs()-->" + request.checkArgs(), 1);
        wxApi.sendReq(request);
    }

}
