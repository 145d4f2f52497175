/*
 * Starts a Glide bitmap load when the share Observable is subscribed. The emitter is handed to
 * WxBitmapTarget, which pushes the loaded bitmap downstream.
 */
package app.wechat.share;

import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.zaldevel.ard.circle.base.BaseActivity;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * 受控的图片源
 */
public class ShareBitmapSource implements ObservableOnSubscribe<Bitmap> {
    public final BaseActivity activity;
    public final String imageUrl;

    public ShareBitmapSource(WeChatShareManager shareManager, BaseActivity activity, String imageUrl) {
        this.activity = activity;
        this.imageUrl = imageUrl;
    }

    @Override
    public void subscribe(ObservableEmitter<Bitmap> emitter) {
        // Glide.with(activity) ties the request to the activity's lifecycle. into runs on the main
        // thread, which the subscribeOn nearest this source provides.
        Glide.with(activity).asBitmap().load(imageUrl).into(new WxBitmapTarget(this, emitter));
    }

}
