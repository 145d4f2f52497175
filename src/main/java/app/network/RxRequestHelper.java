package app.network;

import com.lzy.okgo.request.PostRequest;
import com.lzy.okrx2.adapter.ObservableBody;

import io.reactivex.Observable;

/**
 * Request and string helpers shared by the screens: a request as an Observable of its converted
 * body, and the string building the VIP screen uses.
 */
public class RxRequestHelper {

    /** The request as an Observable of its body; it is sent when subscribed. */
    public static <T> Observable<T> toObservable(PostRequest<T> request) {
        return request.adapt(new ObservableBody<T>());
    }

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }

    public static String appendAndBuild(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    public static String concat(String first, String second) {
        return first + second;
    }
}
