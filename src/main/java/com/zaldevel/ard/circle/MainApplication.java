/*
 * Sets up the process before its activities run: it starts the statistics service, configures the
 * global toast handling, turns logging off, collects version, device and channel data, and builds
 * the shared OkGo HTTP client. The version and device values are kept in static fields and also
 * added to OkGo's common request parameters, and MainActivity compares appUpNum against the
 * server's update number. The order matters: the parameter set is built only after those fields
 * are filled, and configureLogging runs before LogConfig.loggingEnabled decides how the HTTP
 * client is built.
 */
package com.zaldevel.ard.circle;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import app.circle.util.LogConfig;
import app.circle.util.LogUtils;
import app.circle.util.ValueUtils;
import app.common.AppUtils;
import app.toast.impl.DefaultToastInterceptor;
import app.toast.impl.DefaultToastStrategy;
import app.toast.impl.FallbackToast;
import app.toast.impl.PatchedToast;
import app.toast.impl.StandardToast;
import app.toast.impl.style.AppToastStyle;
import app.toast.impl.style.DefaultToastStyle;

import com.baidu.mobstat.PrefOperate;
import com.baidu.mobstat.StatService;
import com.baidu.mobstat.bc;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.chad.library.adapter.base.module.LoadMoreModuleConfig;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.DBCookieStore;

import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.lzy.okgo.model.HttpParams;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.Proxy;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

public class MainApplication extends Application {
    /**
     * These are filled in onCreate from package info, device build data, meta-data and resources.
     * If the package lookup fails they keep their defaults.
     */
    public static int versionCode;
    public static String versionName;
    public static String channel;
    public static String phoneInfo;
    public static String appUpNum;
    public static String appId = "9438723";
    /**
     * Set to false by configureLogging, together with the LogConfig and LogUtils flags.
     */
    public static boolean loggingEnabled;

    /**
     * 百度应用 KEY
     */
    private static final String BAIDU_APP_KEY = "YOUR_BAIDU_APP_KEY";

    @Override
    public void onCreate() {
        bc.c.a(false);

        PrefOperate.setAppKey(BAIDU_APP_KEY); // 配置百度统计 APP_KEY
        StatService.setStartType(true);
        StatService.autoTrace(this);//自动追踪
        super.onCreate();

        AppUtils.setToastStyle(new AppToastStyle(this));
        AppUtils.checkNotNull(this);

        // Interceptor, strategy and style are given defaults only while still null, so anything
        // already installed is kept.
        if (AppUtils.toastInterceptor == null) {
            DefaultToastInterceptor interceptor = new DefaultToastInterceptor();
            AppUtils.checkNotNull(interceptor);
            AppUtils.toastInterceptor = interceptor;
        }

        if (AppUtils.toastStrategy == null) {
            DefaultToastStrategy strategy = new DefaultToastStrategy();
            AppUtils.checkNotNull(strategy);
            AppUtils.toastStrategy = strategy;
            // An existing toast is bound to the newly created strategy.
            Toast currentToast = AppUtils.toast;
            if (currentToast != null) {
                AppUtils.toastStrategy.bind(currentToast);
            }
        }

        if (AppUtils.toastStyle == null) {
            AppUtils.setToastStyle(new DefaultToastStyle(this));
        }

        // 检查通知开关是否打开，从而使用不同的Toast实现
        boolean notificationsEnabled = true;
        // API 24 and later ask NotificationManager directly. Older versions call
        // AppOpsManager.checkOpNoThrow with OP_POST_NOTIFICATION through reflection, because that
        // method and field are hidden, and any reflection failure keeps the default of enabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            notificationsEnabled = ((NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE)).areNotificationsEnabled();
        } else {
            AppOpsManager aom = (AppOpsManager) this.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = this.getApplicationInfo();
            String pkg = this.getApplicationContext().getPackageName();
            int uid = appInfo.uid;

            Class appOpsClass = null;
            try {
                appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
                Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
                int value = (int) opPostNotificationValue.get(Integer.class);
                notificationsEnabled = ((int) checkOpNoThrowMethod.invoke(aom, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
            } catch (ClassNotFoundException | NoSuchMethodException |
                    NoSuchFieldException | InvocationTargetException |
                    IllegalAccessException | RuntimeException e) {
                // 反射失败时视为通知已开启
            }
        }
        // When notifications are allowed, API 25 gets PatchedToast and every other version gets
        // StandardToast. When they are blocked, FallbackToast is used.
        AppUtils.setToast(notificationsEnabled ?
                (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1 ?
                        new PatchedToast(this) : new StandardToast(this)) :
                new FallbackToast(this));

        /**
         * 获取图形布局
         */
        View layoutView = AppUtils.createToastView(this.getApplicationContext());
        AppUtils.checkToastState();
        AppUtils.checkNotNull(layoutView);
        // The toast view must come from an Application context; otherwise an
        // IllegalArgumentException stops startup.
        if (!(layoutView.getContext() instanceof Application)) {
            throw new IllegalArgumentException("The view must be initialized using the context of the application");
        }

        // The current toast is cancelled before its view is replaced.
        Toast toast = AppUtils.toast;
        if (toast != null) {
            toast.cancel();
            AppUtils.toast.setView(layoutView);
        }

        // Gravity is set twice, and the bottom placement with a y offset of 150 is applied last.
        AppUtils.setGravity(Gravity.CENTER, 0, 0);
        AppUtils.setGravity(Gravity.BOTTOM, 0, 150);

        /**
         * 配置日志设置
         */
        configureLogging();
        /**
         * 获取本应用的版本信息
         */
        try {
            // If this lookup throws, versionCode stays 0 and versionName, phoneInfo, channel and
            // appUpNum stay null. Those values still go into the common parameters below.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(this.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
            versionName = packageInfo.versionName;
            String deviceInfo = "";
            deviceInfo += "MANUFACTURER: " + Build.MANUFACTURER;
            deviceInfo += "\nMODEL: " + Build.MODEL;
            deviceInfo += "\nVERSION.RELEASE: " + Build.VERSION.RELEASE;
            deviceInfo += "\nVERSION.SDK_INT: " + Build.VERSION.SDK_INT;
            LogUtils.debug("phoneInfo=" + deviceInfo);
            phoneInfo = deviceInfo;
            channel = AppUtils.getMetaData(getApplicationContext(), "channel");
            // An empty channel meta-data value falls back to a fixed channel string.
            if (ValueUtils.isEmptyString(channel)) {
                channel = "25f0e1f";
            }
            LogUtils.debug("BaiduMobAd_CHANNEL == " + channel);
            appUpNum = getString(R.string.app_upnum);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Merged into OkGo's commonParams below, so every request carries OS, channel, device,
        // version and app identifiers.
        HttpParams params = new HttpParams();
        params.put("os", "1");
        params.put("did", channel);
        params.put("device", phoneInfo);
        params.put("v", versionCode);
        params.put("v_str", versionName);
        params.put("rj", appId);
        params.put("in_v", appUpNum);

        OkGo okGo = OkGo.getInstance();
        okGo.context = this;//必须调用初始化
        // Any exception while building the client is printed and startup goes on, possibly without
        // the common parameters.
        try {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // configureLogging has just set LogConfig.loggingEnabled to false, so this path takes
            // the else branch and turns proxies off instead of adding the logging interceptor.
            if (LogConfig.loggingEnabled) {
                HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("OkGo");
                loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);
                loggingInterceptor.setColorLevel(Level.INFO);
                builder.addInterceptor(loggingInterceptor);
            } else {
                builder.proxy(Proxy.NO_PROXY);
            }
            //全局的读取超时时间
            builder.readTimeout(60000L, TimeUnit.MILLISECONDS);
            //全局的写入超时时间
            builder.writeTimeout(60000L, TimeUnit.MILLISECONDS);
            //全局的连接超时时间
            builder.connectTimeout(60000L, TimeUnit.MILLISECONDS);
            // Cookies are kept in OkGo's database-backed store, so they survive restarts.
            builder.cookieJar(new CookieJarImpl(new DBCookieStore(this)));
            okGo.setOkHttpClient(builder.build());

            // 全局的缓存模式
            okGo.cacheMode = CacheMode.NO_CACHE;
            // 全局的缓存时间
            okGo.cacheTime = -1L;
            // 全局的重试次数
            okGo.setRetryCount(3);
            // 全局的网络参数
            if (okGo.commonParams == null) {
                // The list is created only when missing, so parameters that were already set are
                // merged rather than replaced.
                okGo.commonParams = new HttpParams();
            }
            okGo.commonParams.put(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sets the default load-more footer for list adapters across the app.
        LoadMoreModuleConfig.setDefLoadMoreView(new SimpleLoadMoreView());
    }

    /**
     * 配置日志
     *
     * @param filterLevels 日志等级
     */
    public void configureLogging(int... filterLevels) {
        // The chained assignment turns all three logging flags off. The filter levels passed in
        // replace LogUtils.filterLevels, and onCreate passes none, which leaves an empty array.
        loggingEnabled = LogConfig.loggingEnabled = LogUtils.loggingEnabled = false;
        LogUtils.filterLevels = filterLevels;
    }
}
