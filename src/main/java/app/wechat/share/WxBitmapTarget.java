/*
 * Glide target that passes each loaded bitmap to an Rx emitter, carrying Glide's callback into the
 * share Observable.
 */
package app.wechat.share;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import io.reactivex.ObservableEmitter;

public class WxBitmapTarget extends SimpleTarget<Bitmap> {
    public final ObservableEmitter<Bitmap> emitter;

    public WxBitmapTarget(ShareBitmapSource shareBitmapSource, ObservableEmitter<Bitmap> emitter) {
        // The no-argument SimpleTarget asks Glide for the image at its original size, so the
        // compressor receives the full bitmap.
        super();
        this.emitter = emitter;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> anim) {
        Bitmap icon = resource;
        emitter.onNext(icon);
    }
}
