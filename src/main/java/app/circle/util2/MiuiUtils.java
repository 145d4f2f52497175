/*
 * Tells whether the device runs MIUI by looking for the ro.miui.ui.version.name system property.
 * The answer is cached in a static Boolean, so only the first call does the lookup.
 */
package app.circle.util2;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Properties;

public class MiuiUtils {
    public static Boolean miuiCache;
    public static Properties properties = new Properties();
    public static boolean isMiui() {
        boolean isMIUI = false;
        if (miuiCache != null) return miuiCache;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            FileInputStream fis = null;
            try {
                // Below Android O, build.prop under the system root directory is parsed into the
                // shared static Properties. If reading fails, the key is usually absent and the
                // result is false.
                properties.load(fis = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop")));
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            isMIUI = properties.containsKey("ro.miui.ui.version.name");
        } else {
            try {
                @SuppressLint("PrivateApi") Class<?> systemProperties = Class.forName("android.os.SystemProperties");
                Method getMethod = systemProperties.getDeclaredMethod("get", String.class);
                // From O on, the hidden SystemProperties.get is called by reflection. An empty or
                // null value gives false, and so does any exception.
                isMIUI = !TextUtils.isEmpty((String) getMethod.invoke(null, "ro.miui.ui.version.name"));
            } catch (Exception e) {
                isMIUI = false;
            }
        }
        return miuiCache = isMIUI;
    }

}
