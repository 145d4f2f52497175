package app.wechat.share;

import android.graphics.Bitmap;

import c.a.h_2;

import com.zaldevel.ard.circle.base.BaseActivity;

/**
 * 受控的图片源
 */
public class ShareBitmapSource implements h_2<Bitmap> {
    /**
     * Holds the activity and image URL for the share image; the manager argument is not stored.
     */
    public final BaseActivity activity;
    public final String imageUrl;

    public ShareBitmapSource(WeChatShareManager shareManager, BaseActivity activity, String imageUrl) {
        this.activity = activity;
        this.imageUrl = imageUrl;
    }

}
