// Stand-in for okrx2 (com.lzy.okrx2), which no registry serves: a request as an RxJava Observable of
// its converted body. The request is sent when the Observable is subscribed; disposing cancels it;
// the converter's exception arrives as onError.
package com.lzy.okrx2.adapter;

import com.lzy.okgo.adapter.CallAdapter;
import com.lzy.okgo.request.base.Request;

import io.reactivex.Observable;

public class ObservableBody<T> implements CallAdapter<T, Observable<T>> {
    @Override
    public Observable<T> adapt(Request<T, ?> request) {
        return Observable.create(emitter -> {
            T body;
            try {
                body = Request.convert(request.getConverter(), request.send(call -> emitter.setCancellable(call::cancel)));
            } catch (Throwable t) {
                emitter.tryOnError(t);
                return;
            }
            emitter.onNext(body);
            emitter.onComplete();
        });
    }
}
