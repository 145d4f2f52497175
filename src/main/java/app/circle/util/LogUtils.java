/*
 * Writes debug messages to the Android log behind a global switch and an optional list of allowed
 * levels. debug and printWithLevel first build a tag. They then pass that tag, the message and the
 * level to printLog, which decides whether to print.
 */
package app.circle.util;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;


public class LogUtils {

    public static boolean loggingEnabled = true;
    public static String logTag = "";
    public static int[] filterLevels = {};

    public static void printLog(String tag, String msg, @Nullable int level) {
        // Concatenation turns a null message into the text null instead of failing.
        msg = "" + msg;
        if (!loggingEnabled) {
            return;
        }
        // Without a filter list every level is printed, otherwise only the listed ones
        boolean find = true;
        if (filterLevels != null && filterLevels.length != 0) {
            find = false;
            for (int index = 0; index < filterLevels.length; index++) {
                if (filterLevels[index] == level) {
                    find = true;
                    break;
                }
            }
        }
        if (find) {
            Log.d("", msg);
        }

    }

    public static String buildCallerTag(int level) {
        if (level > 0) {
            return "「LogUtils:" + level + "";
        }
        // Index 0 is this method and index 1 is debug or printWithLevel, so index 2 is the code
        // that called the logger.
        StackTraceElement targetStackTraceElement = new Throwable().getStackTrace()[2];
        String callerClazzName = targetStackTraceElement.getClassName();
        callerClazzName = callerClazzName.substring(Math.min(callerClazzName.lastIndexOf("") + 1, callerClazzName.length()));
        String tag = String.format("", callerClazzName, targetStackTraceElement.getMethodName(),
                targetStackTraceElement.getLineNumber());
        if (!TextUtils.isEmpty(logTag)) {
            tag = logTag + "" + tag;
        }
        return tag;
    }

    public static void debug(String msg) {
        // Level 1000 is printed only when the filter list is empty or contains 1000.
        printLog(buildCallerTag(0), msg, 1000);
    }

    public static void printWithLevel(String msg, @Nullable int level) {
        printLog(buildCallerTag(level), msg, level);

    }


}
