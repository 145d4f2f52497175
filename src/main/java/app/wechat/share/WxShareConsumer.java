/*
 * Final step of the share chain. It receives the compressed thumbnail bytes and sends a WeChat
 * web-page message built from the URL, title and description captured at construction. wxApi must
 * already exist, which means initApi has run on the same manager.
 */
package app.wechat.share;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.zaldevel.ard.circle.base.BaseActivity;

import io.reactivex.functions.Consumer;

/**
 * 发送给微信服务器
 */
public class WxShareConsumer implements Consumer<byte[]> {
    public final WeChatShareManager shareManager;
    public final String url;
    public final String title;
    public final String description;
    public final boolean timeline;
    public final BaseActivity activity;

    public WxShareConsumer(WeChatShareManager shareManager, String url, String title, String description, boolean timeline, BaseActivity activity) {
        this.shareManager = shareManager;
        this.url = url;
        this.title = title;
        this.description = description;
        this.timeline = timeline;
        this.activity = activity;
    }

    @Override
    public void accept(final byte[] bytes) {
        // 初始化WXWebpageObject, 填写url
        WXWebpageObject wxWebpageObject = new WXWebpageObject();
        wxWebpageObject.webpageUrl = url;

        // 用WXWebpageObject对象初始化WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(wxWebpageObject);
        msg.title = title;
        msg.description = description;
        msg.thumbData = bytes;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Each request gets an id of "webpage" followed by the current millis.
        req.transaction = shareManager.buildTransaction("webpage");
        req.message = msg;
        // true picks the timeline scene, false the chat session scene.
        req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        // A false result from sendReq is reported with the same dialog as errors in the pipeline.
        if (!shareManager.wxApi.sendReq(req)) {
            activity.showSimpleDialog("分享失败");
        }
    }
}
