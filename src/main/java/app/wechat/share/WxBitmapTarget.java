package app.wechat.share;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import b.e.a.g.a.g_2;

public class WxBitmapTarget extends g_2 {
    public final c.a.g_2 emitter;

    public WxBitmapTarget(ShareBitmapSource shareBitmapSource, c.a.g_2 emitter) {
        super();
        this.emitter = emitter;
    }

    @Override
    public void a(@NonNull Object resource, @Nullable b.e.a.g.b.b_2 anim) {
        // Any resource type other than Bitmap throws ClassCastException here.
        Bitmap icon = (Bitmap) resource;
        // The loaded bitmap goes straight to the emitter.
        emitter.a(icon);
    }
}
