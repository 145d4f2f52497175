package app.circle.util;

import android.app.Activity;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

/**
 * The open pages: each BaseActivity adds itself when created and removes itself in finish().
 */
public class ActivityStack {
    public static List<Activity> activities = new ArrayList<>();

    /** Finishes every open page; works on a copy, since each finish() removes its page. */
    public static void finishAll() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /** Finishes every page and ends the app's process. */
    public static void exitApp() {
        finishAll();
        Process.killProcess(Process.myPid());
    }
}
