/*
 * Turns an OkHttp response into the type named by a subclass's generic argument. It reads that
 * argument by reflection and parses the body with Gson. For LzyResponse envelopes, only code 1 is
 * returned; any other code becomes a JsonException carrying the envelope as JSON. Void payloads
 * are parsed as SimpleResponse and converted with toLzyResponse.
 */
package app.network.convert;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.lzy.okgo.convert.Converter;
import com.zaldevel.ard.circle.network.okrx2.exception.JsonException;
import com.zaldevel.ard.circle.network.okrx2.model.LzyResponse;
import com.zaldevel.ard.circle.network.okrx2.model.SimpleResponse;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class ResponseConverter<T> implements Converter<T> {

    @Override
    public T convertResponse(Response response) {
        try {

            //泛型的实际类型
            Type genType = getClass().getGenericSuperclass();
            //从上述的类型中取出真实的泛型参数
            Type last = ((ParameterizedType) genType).getActualTypeArguments()[0];

            Type type;
            // For example, LzyResponse<LoginModel> gives the raw type LzyResponse and the needed
            // type LoginModel. A non-generic argument such as String throws here.
            if (!(last instanceof ParameterizedType)) {
                throw new IllegalStateException("没有填写泛型参数");
            }
            type = ((ParameterizedType) last).getRawType();
            Type finalNeedType = ((ParameterizedType) last).getActualTypeArguments()[0];

            ResponseBody responseBody = response.body();
            // A missing body yields null instead of a value.
            if (responseBody == null) return null;

            Gson gson = new Gson();
            JsonReader jsonReader = new JsonReader(responseBody.charStream());

            // Non-envelope types are parsed whole and returned without any code check.
            if (type != LzyResponse.class) {
                T data = gson.fromJson(jsonReader, last);
                response.close();
                return data;
            } else {
                if (finalNeedType == Void.class) {
                    SimpleResponse simpleResponse = gson.fromJson(jsonReader, SimpleResponse.class);
                    response.close();
                    return (T) simpleResponse.toLzyResponse();
                } else {
                    LzyResponse<T> lzyResponse = gson.fromJson(jsonReader, last);
                    response.close();

                    int code = lzyResponse.code;
                    switch (code) {
                        case 1:
                            return (T) lzyResponse;
                        default:
                            // The exception message is the whole envelope serialized back to JSON.
                            throw new JsonException(new Gson().toJson(lzyResponse));
                    }
                }
            }
        } catch (IllegalStateException e) {

            // Every IllegalStateException from the try, including the missing-type case, becomes
            // this one JSON-shaped message with code -80.
            throw new IllegalStateException("{\"code\":-80,\"code_str\":\"服务器异常,请稍后再试或联系网络管理员！\",\"data\":{}}");
        }
    }
}
