package com.zaldevel.ard.circle.support;

import com.lzy.okgo.OkGo;
import com.zaldevel.ard.circle.base.BaseActivity;
import com.zaldevel.ard.circle.ui.card.FeedbackActivity;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

import android.app.Activity;

import app.circle.util.ActivityStack;
import app.common.AppUtils;
import app.session.cache.UserSessionCache;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import org.robolectric.Robolectric;
import stub.backend.StubServer;

/**
 * Points the app at the backend stand-in; call from @Before (the Application is made by then).
 * Starts the stand-in once, resets its data to the seed and the app's cached session, sends every OkGo request (whatever its
 * host) to it keeping path and query, and gives AppUtils a Qiniu UploadManager whose upload host it is.
 */
public final class TestBackend {
    private static final Interceptor TO_STAND_IN = chain -> {
        HttpUrl target = HttpUrl.get(StubServer.get().url());
        HttpUrl url = chain.request().url().newBuilder().scheme("http").host(target.host()).port(target.port()).build();
        return chain.proceed(chain.request().newBuilder().url(url).build());
    };

    public static StubServer start() {
        StubServer server = StubServer.get();
        server.reset();
        // Pages of earlier tests stop listening to the bus, which outlives a test.
        for (Activity page : ActivityStack.activities) {
            ((BaseActivity) page).disposeAll();
        }
        ActivityStack.activities.clear();
        UserSessionCache.loginModel = null;
        UserSessionCache.userInfoModel = null;
        UserSessionCache.jstokenModel = null;
        OkGo okGo = OkGo.getInstance();
        OkHttpClient client = okGo.getOkHttpClient();
        if (!client.interceptors().contains(TO_STAND_IN)) {
            okGo.setOkHttpClient(client.newBuilder().addInterceptor(TO_STAND_IN).build());
        }
        HttpUrl host = HttpUrl.get(server.url());
        AppUtils.uploadManager = new UploadManager(new Configuration.Builder()
                .zone(new FixedZone(new String[]{host.host() + ":" + host.port()}))
                .useHttps(false)
                .build());
        return server;
    }

    /** Signs in as the seed user through the app's own auto-login, on a page that then closes. */
    public static void signIn() {
        FeedbackActivity page = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        page.autoLogin("seed-login-key-1001");
        Wait.until(() -> page.modelCache.getUserInfoModel() != null);
        page.finish();
    }

    private TestBackend() {
    }
}
