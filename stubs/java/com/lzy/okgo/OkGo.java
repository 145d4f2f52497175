// Stand-in for OkGo (com.lzy.okgo), which no registry serves: the global settings the app sets at
// start, on top of OkHttp 3.
package com.lzy.okgo;

import android.content.Context;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;

import okhttp3.OkHttpClient;

public class OkGo {
    private static final OkGo INSTANCE = new OkGo();

    public Context context;
    public CacheMode cacheMode = CacheMode.NO_CACHE;
    public long cacheTime = -1L;
    /** Sent with every request made after they are set. */
    public HttpParams commonParams;

    private OkHttpClient okHttpClient;
    private int retryCount = 3;

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public synchronized void setOkHttpClient(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient();
        }
        return okHttpClient;
    }

    /** How often a request whose connection failed is sent again. */
    public void setRetryCount(int retryCount) {
        this.retryCount = Math.max(0, retryCount);
    }

    public int getRetryCount() {
        return retryCount;
    }

    /** Cancels every request queued or in flight. */
    public void cancelAll() {
        getOkHttpClient().dispatcher().cancelAll();
    }
}
