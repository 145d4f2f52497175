// Stand-in for OkGo's call adapter: turns a request into another form of call (okrx2's Observable).
package com.lzy.okgo.adapter;

import com.lzy.okgo.request.base.Request;

public interface CallAdapter<T, R> {
    R adapt(Request<T, ?> request);
}
