/*
 * Shrinks a bitmap into the byte array used as a share thumbnail; it serves as the map step of the
 * share pipeline.
 */
package app.wechat.share;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

import io.reactivex.functions.Function;

public class BitmapThumbnailCompressor implements Function {
    public BitmapThumbnailCompressor(WeChatShareManager shareManager) {
    }

    @Override
    public Object apply(final Object o) {
        final Bitmap bmp = (Bitmap)o;
        final ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);

        int quality = 100;
        // The loop tries JPEG quality 100, 90 and so on down to 20, at most nine passes. Quality
        // 10 is never used, so a large image can still end above the limit.
        while (output.toByteArray().length > 32 * 1000 && quality != 10) {// 逐步降低JPEG质量，直到不超过32000字节
            output.reset(); //清空output
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, output);
            quality -= 10;
        }

        return output.toByteArray();
    }
}
