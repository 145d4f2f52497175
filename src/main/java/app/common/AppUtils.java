package app.common;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.login.callback.ScrollGuard;
import app.toast.impl.DefaultToastInterceptor;
import app.toast.impl.DefaultToastStrategy;
import app.toast.impl.style.DefaultToastStyle;

import com.lzy.okgo.OkGo;
import com.qiniu.android.storage.UploadManager;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.bean.PickerError;
import com.ypx.imagepicker.builder.MultiPickerBuilder;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;
import com.ypx.imagepicker.data.OnImagePickCompleteListener2;
import com.zaldevel.ard.circle.utils.imagepicker.WeChatPresenter;
import com.zaldevel.ard.circle.rxbus.RxBus;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.Observable;

/**
 * The app's shared helpers: the event bus (handed on to RxBus), the toast MainApplication sets up,
 * sizes and colours, clipboard, manifest meta-data and permissions, apk install, back dispatch to
 * fragments, network cancel and the Qiniu upload manager.
 */
public class AppUtils {
    public static Toast toast;
    public static DefaultToastInterceptor toastInterceptor;
    public static DefaultToastStrategy toastStrategy;
    public static DefaultToastStyle toastStyle;
    /** Made with Qiniu's defaults on first use; a test may set its own. */
    public static UploadManager uploadManager;

    // ---- event bus ----

    public static <T> Observable<T> toObservable(Class<T> type) {
        return RxBus.toObservable(type);
    }

    public static <T> Observable<T> registerEvent(Class<T> type) {
        return RxBus.toObservable(type);
    }

    public static <T> Observable<T> toStickyObservable(Class<T> type) {
        return RxBus.toStickyObservable(type);
    }

    public static void post(Object event) {
        RxBus.post(event);
    }

    /** Posts the signed-in user's info sticky, so a page opened later still receives it. */
    public static void setUserInfo(Object userInfo) {
        RxBus.postSticky(userInfo);
    }

    // ---- toast ----

    public static void setToastStyle(DefaultToastStyle style) {
        toastStyle = style;
    }

    public static void setToast(Toast newToast) {
        toast = newToast;
        toastStrategy.bind(newToast);
    }

    /** The toast's view: one text (id android.R.id.message, which Toast.setText fills) in the style. */
    public static View createToastView(Context context) {
        TextView textView = new TextView(context);
        textView.setId(android.R.id.message);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(toastStyle.getTextColor());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, toastStyle.getTextSize());
        textView.setPadding(toastStyle.getPaddingHorizontal(), toastStyle.getPaddingVertical(),
                toastStyle.getPaddingHorizontal(), toastStyle.getPaddingVertical());
        GradientDrawable background = new GradientDrawable();
        background.setColor(toastStyle.getBackgroundColor());
        background.setCornerRadius(toastStyle.getCornerRadius());
        textView.setBackground(background);
        return textView;
    }

    public static void checkToastState() {
        if (toast == null) {
            throw new IllegalStateException("The toast has not been set up in the Application");
        }
    }

    public static void checkNotNull(Object object) {
        if (object == null) {
            throw new NullPointerException("The object must not be null");
        }
    }

    public static void setGravity(int gravity, int xOffset, int yOffset) {
        checkToastState();
        toast.setGravity(gravity, xOffset, yOffset);
    }

    /** Shows the text in the app's toast, on the main thread. */
    public static void showToast(CharSequence text) {
        checkToastState();
        if (!toastInterceptor.intercept(toast, text)) {
            toastStrategy.show(text);
        }
    }

    // ---- back dispatch ----

    /**
     * Hands a back press to the fragments: a visible ScrollGuard fragment may take it (onBackPressed),
     * else the back stack is popped. Returns whether the press was consumed.
     */
    public static boolean handleBackPress(FragmentManager fragmentManager) {
        List<Fragment> fragments = fragmentManager.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment.isVisible() && fragment.getUserVisibleHint() && fragment instanceof ScrollGuard
                    && ((ScrollGuard) fragment).onBackPressed()) {
                return true;
            }
        }
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
            return true;
        }
        return false;
    }

    // ---- resources, sizes ----

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    // ---- clipboard ----

    public static void copyText(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    /** The clipboard's text, or null when it holds none. */
    public static String getClipboardText(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return null;
        }
        CharSequence text = clip.getItemAt(0).coerceToText(context);
        return text == null ? null : text.toString();
    }

    // ---- manifest, permissions ----

    /** The application's meta-data value under key, or null. */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? null : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The permissions of the list that are not granted. */
    public static ArrayList<String> getDeniedPermissions(Context context, List<String> permissions) {
        ArrayList<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /** The permissions the manifest declares, or null. */
    public static List<String> getManifestPermissions(Context context) {
        try {
            String[] requested = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            return requested == null ? null : new ArrayList<>(Arrays.asList(requested));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    // ---- image picker ----

    /** A pick of at most max of the device's images, in the WeChat look; the last picked shown as picked. */
    public static MultiPickerBuilder imagePicker(int max, ArrayList<ImageItem> last) {
        return ImagePicker.withMulti(new WeChatPresenter()).setMaxCount(max).mimeTypes(MimeType.ofImage()).setLastImageList(last);
    }

    /** Tells a listener that hears failures that the pick failed with this PickerError code. */
    public static void notifyPickError(OnImagePickCompleteListener listener, int code) {
        if (listener instanceof OnImagePickCompleteListener2) {
            ((OnImagePickCompleteListener2) listener).onPickFailed(PickerError.valueOf(code));
        }
    }

    // ---- network, update ----

    public static UploadManager getUploadManager() {
        if (uploadManager == null) {
            uploadManager = new UploadManager();
        }
        return uploadManager;
    }

    /** Cancels every running OkGo request. */
    public static void cancelAll() {
        OkGo.getInstance().cancelAll();
    }

    /** The URL-decoded value, or null when there is none or it is not validly encoded. */
    public static String decodeValue(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    /** Opens the WeChat app (where the copied official account name is searched), for the result code. */
    public static void launchWeChat(Activity activity, int requestCode) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
        if (intent != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /** Opens the system installer on the apk (through the app's FileProvider on Android 7 and later). */
    public static void installApk(Activity activity, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
