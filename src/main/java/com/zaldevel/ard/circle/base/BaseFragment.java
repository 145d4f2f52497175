/*
 * Abstract fragment base that defers first setup until the view exists and the page is visible,
 * then refreshes on later visibility. onResume, onPause, onHiddenChanged and setUserVisibleHint
 * feed onVisible and onInvisible, and onVisible runs lazyLoad, which reads the shared flags
 * viewCreated, userVisible, firstLoad and dataLoaded. Subclasses build their view in createView
 * and can wire a loading placeholder and a swipe spinner through setupLoadingView and
 * setupRefreshLayout. They then call showContent once data is in. Disposables and dialogs held in
 * fields are released in onDestroy.
 */
package com.zaldevel.ard.circle.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.common.AppUtils;
import app.login.callback.ScrollGuard;
import app.circle.util.LogUtils;
import app.circle.dialog.DismissableDialog;
import app.circle.main.core.widget.dialog.loading.LoadingMetrics;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import com.zaldevel.ard.circle.R;
import com.zaldevel.ard.circle.widget.dialog.Effectstype;

import java.util.ArrayList;

/**
 * Fragment基类: 主要用作封装加载框架
 */

public abstract class BaseFragment extends Fragment implements ScrollGuard {
    /**
     * Stays null unless assigned elsewhere; dismissDialogs dismisses its non-null entries and then
     * sets the field back to null.
     */
    public ArrayList<DismissableDialog> dialogs;
    public CompositeDisposable disposables;
    public SwipeRefreshLayout refreshLayout;
    /**
     * setupLoadingView fills loadingView and contentView only while they are null, so views
     * assigned earlier are kept; errorView is only hidden in this class, never looked up.
     */
    public View loadingView;
    public View errorView;
    public View contentView;
    public boolean dataLoaded = false;
    public boolean firstLoad = true;
    public boolean viewCreated, userVisible;
    public int loadState = 1;

    @Override
    public boolean onBackPressed() {
        return AppUtils.handleBackPress(getChildFragmentManager());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Rx work is disposed before dialogs are dismissed, so disposed subscriptions deliver no
        // further results to a fragment being torn down.
        disposeRequests();
        dismissDialogs();
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.printWithLevel(getPageName() + " f" + " onPause()", 2);
        if (getUserVisibleHint() && !isHidden()) {
            onInvisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.printWithLevel(getPageName() + " f" + " onResume()" + "--getUserVisibleHint()==" + getUserVisibleHint(), 2);
        // Each resume of a visible, shown page calls onVisible; after the first load, that means
        // every return to this page runs refreshData.
        if (getUserVisibleHint() && !isHidden()) {
            onVisible();
        }
    }

    /**
     * Hides content and error behind the R.id.widget_loading placeholder, or shows content at once
     * when the layout has none, then starts the shadow animation. Visibility changes are posted,
     * so they apply after the current main-thread work.
     */
    public void setupLoadingView(@IdRes int childContainerId, View rootView) {
        if (rootView == null) {
            return;
        }
        if (loadingView == null) {
            loadingView = rootView.findViewById(R.id.widget_loading);
        }
        if (contentView == null) {
            contentView = rootView.findViewById(childContainerId);
        }
        if (loadingView == null) {
            if (contentView != null) {
                contentView.post(() -> contentView.setVisibility(View.VISIBLE));
            }
            return;
        } else {
            if (contentView != null) {
                contentView.post(() -> contentView.setVisibility(View.GONE));
            }
            if (errorView != null) {
                errorView.post(() -> errorView.setVisibility(View.GONE));
            }
        }

        // These lookups are not null-checked, so a layout that contains widget_loading must also
        // contain loading_iv and shadow_iv.
        ImageView loadingImage = rootView.findViewById(R.id.loading_iv);
        ImageView shadowImage = rootView.findViewById(R.id.shadow_iv);

        // A posted task reads the widths on a later main-thread pass, since getWidth is 0 before
        // layout. The widths go into static LoadingMetrics fields shared across instances, and
        // then the shadow's move animation starts.
        loadingImage.post(() -> {
            LoadingMetrics.loadingWidth = loadingImage.getWidth();
            LoadingMetrics.shadowWidth = shadowImage.getWidth();
            shadowImage.setVisibility(View.VISIBLE);
            Effectstype.MoveH.getAnimator().start(shadowImage);
        });
    }

    public void setupRefreshLayout(View rootView, SwipeRefreshLayout.OnRefreshListener listener) {
        if (rootView == null) {
            return;
        }
        // Assigned even when the lookup finds nothing, so calling again with a layout lacking the
        // view clears an earlier value and turns setRefreshing into a no-op.
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        if (listener == null) {
            return;
        }
        refreshLayout.setOnRefreshListener(listener);
    }

    public void addDisposable(Disposable disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }

        disposables.add(disposable);
    }

    public void setRefreshingDelayed(boolean refreshing, long delayMills) {
        // Starting the spinner is always immediate; only stopping honours the delay. Example:
        // setRefreshing(false) posts the stop 1000 ms later, while setRefreshing(true) posts the
        // start with 0 ms, so it runs on the next main-thread pass.
        if (refreshing) {
            delayMills = 0;
        }
        if (null == refreshLayout) {
            return;
        }
        refreshLayout.postDelayed(() -> {
            refreshLayout.setRefreshing(refreshing);
        }, delayMills);
    }

    public void setRefreshing(boolean refreshing) {
        setRefreshingDelayed(refreshing, 1000);
    }

    public abstract void refreshData();

    public void dismissDialogs() {
        if (dialogs == null) {
            return;
        }
        for (DismissableDialog d : dialogs) {
            if (d != null) {
                d.dismiss();
            }
        }
        dialogs = null;
    }

    public void disposeRequests() {
        if (disposables != null) {
            disposables.dispose();
        }
    }

    public abstract String getPageName();

    /**
     * Runs inside onCreateView before the first lazyLoad, and during that call getView() still
     * returns null. So initViews, when reached from there, must use references taken here.
     */
    public abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void initData();

    public abstract void initViews();

    /**
     * The first branch runs once per created view. Example: if the view is created while
     * off-screen, this only logs; the next onVisible does the first load, and each later one
     * calls refreshData.
     */
    public void lazyLoad() {
        if (viewCreated && userVisible && firstLoad) {
            LogUtils.printWithLevel(getPageName() + " f 第一次加载initData()", 2);
            firstLoad = false;
            initViews();
            initData();
            dataLoaded = true;
        } else if (dataLoaded) {
            refreshData();
            dataLoaded = true;
        } else {
            // Reached while the view is not created or the page is not visible before the first
            // load; the next onVisible tries again.
            LogUtils.printWithLevel(getPageName() + " f 没有加载完毕，不能刷新", 2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // These are reset so that a recreated view is set up again by lazyLoad, not refreshed.
        firstLoad = true;
        dataLoaded = false;
        View view = createView(inflater, container, savedInstanceState);
        // Set only after createView returns, so the lazyLoad below does the first load in this
        // same call when the page is already visible.
        viewCreated = true;
        lazyLoad();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        LogUtils.printWithLevel(getPageName() + " f onHiddenChanged(" + hidden + ")", 2);
        if (!hidden) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    public void onInvisible() {
        this.userVisible = false;
        LogUtils.printWithLevel(getPageName() + " f -->onInvisible()", 2);
    }

    public void onVisible() {
        this.userVisible = true;
        LogUtils.printWithLevel(getPageName() + " f -->onVisible()", 2);
        lazyLoad();
    }

    /**
     * Changes are posted, so they apply after the current main-thread work. The content is shown
     * even while it still reads visible, since a hide posted by setupLoadingView may be queued.
     */
    public void showContent() {
        if (contentView != null) {
            contentView.post(() -> contentView.setVisibility(View.VISIBLE));
        }
        if (loadingView != null && loadingView.getVisibility() != View.GONE) {
            loadingView.post(() -> loadingView.setVisibility(View.GONE));
        }
        if (errorView != null && errorView.getVisibility() != View.GONE) {
            errorView.post(() -> errorView.setVisibility(View.GONE));
        }
    }

    // 是否对用户可见
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before resume the hint is only stored; onResume reads it then and calls onVisible.
        if (!isResumed()) {
            return;
        }
        LogUtils.printWithLevel(getPageName() + " f setUserVisibleHint(" + isVisibleToUser + ")", 2);
        if (getUserVisibleHint()) {
            onVisible();
        } else {
            onInvisible();
        }
    }
}
