// Stand-in for OkGo's request: a URL with parameters (OkGo's common parameters first), a converter,
// and the ways to send it: execute(Callback) here, or an adapter such as okrx2's ObservableBody.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.adapter.CallAdapter;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import okhttp3.Call;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {
    protected final String url;
    protected Object tag;
    protected final HttpParams params = new HttpParams();
    protected final Map<String, String> headers = new LinkedHashMap<>();
    protected Converter<T> converter;

    public Request(String url) {
        this.url = url;
        params.put(OkGo.getInstance().commonParams);
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R params(String key, String value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, int value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R converter(Converter<T> converter) {
        this.converter = converter;
        return (R) this;
    }

    public R removeAllHeaders() {
        headers.clear();
        return (R) this;
    }

    public R removeAllParams() {
        params.clear();
        return (R) this;
    }

    public Converter<T> getConverter() {
        return converter;
    }

    public <E> E adapt(CallAdapter<T, E> adapter) {
        return adapter.adapt(this);
    }

    /** The OkHttp request for the current URL, parameters and headers. */
    protected abstract okhttp3.Request.Builder build();

    private okhttp3.Request newRequest() {
        okhttp3.Request.Builder builder = build().tag(tag);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        return builder.build();
    }

    /**
     * Sends the request on this thread; a failed connection is tried again up to OkGo's retry
     * count. Each call is handed to inFlight first, so that the caller can cancel it.
     */
    public okhttp3.Response send(Consumer<Call> inFlight) throws IOException {
        OkGo okGo = OkGo.getInstance();
        for (int attempt = 0; ; attempt++) {
            Call call = okGo.getOkHttpClient().newCall(newRequest());
            inFlight.accept(call);
            try {
                return call.execute();
            } catch (IOException e) {
                if (call.isCanceled() || attempt >= okGo.getRetryCount()) {
                    throw e;
                }
            }
        }
    }

    /** Runs converter on the answer; an HTTP error status fails instead. */
    public static <T> T convert(Converter<T> converter, okhttp3.Response response) throws Throwable {
        try {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + response.request().url());
            }
            return converter.convertResponse(response);
        } finally {
            response.close();
        }
    }

    /** Sends the request in the background; the callback hears of it on the main thread. */
    public void execute(Callback<T> callback) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            callback.onStart(this);
            Thread worker = new Thread(() -> {
                Response<T> result;
                try {
                    result = Response.success(convert(callback, send(call -> { })));
                } catch (Throwable t) {
                    result = Response.error(t);
                }
                Response<T> done = result;
                main.post(() -> {
                    if (done.getException() == null) {
                        callback.onSuccess(done);
                    } else {
                        callback.onError(done);
                    }
                    callback.onFinish();
                });
            }, "OkGo " + url);
            worker.setDaemon(true);
            worker.start();
        });
    }
}
