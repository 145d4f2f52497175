package com.hw.ycshareelement;

import android.app.Activity;
import android.app.Application;
import android.app.SharedElementCallback;
import android.os.Bundle;
import android.transition.ChangeBounds;
import android.view.View;
import android.view.Window;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.core.view.ViewCompat;

import com.hw.ycshareelement.transition.IShareElements;
import com.hw.ycshareelement.transition.ShareElementInfo;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the YCShareElement library (shared-element transitions between activities), which
 * no registry serves. Written from the app's calls: enableContentTransition turns on window content
 * transitions for every activity created afterwards; buildOptionsBundle gives the start options that
 * carry the calling page's shared views; setEnterTransitions and postStartTransition let the opened
 * page hold its enter transition, move its matching views from the caller's, and start it.
 */
public class YcShareElement {
    private static boolean enabled;

    public static void enableContentTransition(Application application) {
        if (enabled) {
            return;
        }
        enabled = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {
                activity.getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /** The options bundle for startActivity that shares the provider's views under their transition names. */
    public static Bundle buildOptionsBundle(Activity activity, IShareElements provider) {
        ShareElementInfo[] infos = provider.getShareElements();
        Pair<View, String>[] pairs = new Pair[infos.length];
        for (int i = 0; i < infos.length; i++) {
            View view = infos[i].getView();
            pairs[i] = Pair.create(view, ViewCompat.getTransitionName(view));
        }
        return ActivityOptionsCompat.makeSceneTransitionAnimation(activity, pairs).toBundle();
    }

    /** On the opened page: holds its enter transition and maps the provider's views as the shared ones. */
    public static void setEnterTransitions(Activity activity, IShareElements provider) {
        activity.postponeEnterTransition();
        Window window = activity.getWindow();
        window.setSharedElementEnterTransition(new ChangeBounds());
        window.setSharedElementReturnTransition(new ChangeBounds());
        activity.setEnterSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                for (ShareElementInfo info : provider.getShareElements()) {
                    String name = ViewCompat.getTransitionName(info.getView());
                    if (names.contains(name)) {
                        sharedElements.put(name, info.getView());
                    }
                }
            }
        });
    }

    /** Starts the held enter transition once the page's views are laid out. */
    public static void postStartTransition(Activity activity) {
        activity.getWindow().getDecorView().post(activity::startPostponedEnterTransition);
    }
}
