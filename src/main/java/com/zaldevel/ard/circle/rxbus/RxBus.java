package com.zaldevel.ard.circle.rxbus;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * The app's event bus: a plain stream, and a sticky one that hands the last event of a type to
 * those who subscribe later.
 */
public class RxBus {
    /**
     * AICardActivity shows a toast for each of these, and only LOGIN also hides the progress dialog. A
     * new constant reaches the default branch there and shows nothing.
     */
    public enum ErrorCode {
        LOGIN,
        NET,
        UNKNOW
    }

    private static final Subject<Object> bus = PublishSubject.create().toSerialized();
    private static final Map<Class<?>, Object> stickyEvents = new ConcurrentHashMap<>();

    public static void post(Object event) {
        bus.onNext(event);
    }

    public static void postSticky(Object event) {
        stickyEvents.put(event.getClass(), event);
        bus.onNext(event);
    }

    public static <T> Observable<T> toObservable(Class<T> type) {
        return bus.ofType(type);
    }

    public static <T> Observable<T> toStickyObservable(Class<T> type) {
        Object event = stickyEvents.get(type);
        return event == null ? bus.ofType(type) : Observable.concat(Observable.just(type.cast(event)), bus.ofType(type));
    }
}
