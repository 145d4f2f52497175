// Stand-in for YImagePicker's picker screen (com.ypx.imagepicker.activity.multi): picks from the
// device's images through the system picker (ACTION_GET_CONTENT, the allowed MIME types, several
// when maxCount > 1), copies each picked image into the cache folder, cuts it to the crop ratio
// when the config has one (centred, saved as JPEG), and hands the items to the listener on the main
// thread. Cancelling leaves the listener untold and lets the presenter close the screen.
package com.ypx.imagepicker.activity.multi;

import android.app.Activity;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.webkit.MimeTypeMap;

import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.bean.selectconfig.MultiSelectConfig;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;
import com.ypx.imagepicker.data.ProgressSceneEnum;
import com.ypx.imagepicker.presenter.IPickerPresenter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class MultiImagePickerActivity extends Activity {
    static final int REQUEST_PICK = 1433;
    private static MultiSelectConfig nextConfig;
    private static IPickerPresenter nextPresenter;
    private static OnImagePickCompleteListener nextListener;

    private MultiSelectConfig config;
    private IPickerPresenter presenter;
    private OnImagePickCompleteListener listener;

    public static void intent(Activity activity, MultiSelectConfig config, IPickerPresenter presenter, OnImagePickCompleteListener listener) {
        nextConfig = config;
        nextPresenter = presenter;
        nextListener = listener;
        activity.startActivity(new Intent(activity, MultiImagePickerActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = nextConfig;
        presenter = nextPresenter;
        listener = nextListener;
        nextConfig = null;
        nextPresenter = null;
        nextListener = null;
        if (config == null) {
            finish();
            return;
        }
        List<String> types = new ArrayList<>();
        for (MimeType type : config.getMimeTypes()) {
            types.add(type.mimeTypeName);
        }
        // YImagePicker shows its own grid of the device's media at this point. This stub hands the
        // pick to the system picker instead, so the grid settings and single-pick options in the
        // config have no effect here.
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .setType(types.size() == 1 ? types.get(0) : "*/*")
                .putExtra(Intent.EXTRA_MIME_TYPES, types.toArray(new String[0]))
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, config.maxCount > 1);
        startActivityForResult(pick, REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data == null ? null : data.getClipData();
        if (clip != null) {
            // Picks past maxCount are dropped without a word here. YImagePicker's own grid stops
            // the user at maxCount and tells them through the presenter.
            for (int i = 0; i < clip.getItemCount() && uris.size() < config.maxCount; i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        }
        if (resultCode != RESULT_OK || uris.isEmpty()) {
            if (!presenter.interceptPickerCancel(this, new ArrayList<>())) {
                finish();
            }
            return;
        }
        // Unlike YImagePicker, no crop screen lets the user move or size the frame. The cut is
        // fixed by the ratio alone.
        boolean crop = config.cropRatioX > 0 && config.cropRatioY > 0;
        DialogInterface progress = crop ? presenter.showProgressDialog(this, ProgressSceneEnum.crop) : null;
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            ArrayList<ImageItem> items = new ArrayList<>();
            String failure = null;
            try {
                for (Uri uri : uris) {
                    items.add(load(uri, crop));
                }
            } catch (IOException | RuntimeException e) {
                failure = String.valueOf(e.getMessage());
            }
            String message = failure;
            main.post(() -> {
                if (progress != null) {
                    progress.dismiss();
                }
                if (message != null) {
                    presenter.tip(this, message);
                } else {
                    listener.onImagePickComplete(items);
                }
                finish();
            });
        }, "image-picker").start();
    }

    private ImageItem load(Uri uri, boolean crop) throws IOException {
        ImageItem item = new ImageItem();
        item.mimeType = getContentResolver().getType(uri);
        String extension = item.mimeType == null ? MimeTypeMap.getFileExtensionFromUrl(uri.toString())
                : MimeTypeMap.getSingleton().getExtensionFromMimeType(item.mimeType);
        File dir = new File(getCacheDir(), "picker");
        dir.mkdirs();
        File copy = new File(dir, System.nanoTime() + "." + (extension == null || extension.isEmpty() ? "jpg" : extension));
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                throw new IOException("cannot read " + uri);
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        item.path = copy.getPath();
        if (crop) {
            item.cropUrl = crop(copy).getPath();
        }
        return item;
    }

    /** The centred part of the image that has the crop ratio, as a JPEG. */
    private File crop(File image) throws IOException {
        Bitmap source = BitmapFactory.decodeFile(image.getPath());
        if (source == null) {
            throw new IOException("not an image: " + image.getName());
        }
        int width = source.getWidth();
        int height = width * config.cropRatioY / config.cropRatioX;
        if (height > source.getHeight()) {
            height = source.getHeight();
            width = height * config.cropRatioX / config.cropRatioY;
        }
        Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2,
                Math.max(width, 1), Math.max(height, 1));
        File dir = config.saveInDCIM ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                : new File(getCacheDir(), "picker_crop");
        dir.mkdirs();
        File target = new File(dir, "crop_" + System.nanoTime() + ".jpg");
        try (OutputStream out = new FileOutputStream(target)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return target;
    }
}
