// Stands in for the Alipay app-pay SDK's PayTask (com.alipay.sdk.app, not served). There is no
// Alipay app here, so no one pays: payV2 answers as Alipay does when the user backs out of the pay
// sheet (resultStatus 6001, empty result). Only a test's own call to answerNext makes the next
// payment end with the trade code it names ("10000" = paid), answered for the order's own
// out_trade_no and total_amount.
package com.alipay.sdk.app;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static String nextTradeCode;

    public PayTask(Activity activity) {
    }

    /** For tests only: the next payV2 ends with this alipay_trade_app_pay_response code. */
    public static synchronized void answerNext(String tradeCode) {
        nextTradeCode = tradeCode;
    }

    private static synchronized String takeTradeCode() {
        String code = nextTradeCode;
        nextTradeCode = null;
        return code;
    }

    /** orderInfo: the order string from the server (form-encoded, with biz_content). */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        String code = takeTradeCode();
        if (code == null) {
            result.put("resultStatus", "6001");
            result.put("memo", "用户中途取消");
            result.put("result", "");
            return result;
        }
        JsonObject order = new JsonObject();
        for (String pair : orderInfo.split("&")) {
            if (pair.startsWith("biz_content=")) {
                order = JsonParser.parseString(URLDecoder.decode(pair.substring(12), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        }
        JsonObject response = new JsonObject();
        response.addProperty("code", code);
        response.addProperty("msg", "10000".equals(code) ? "Success" : "Business Failed");
        response.add("out_trade_no", order.get("out_trade_no"));
        response.add("total_amount", order.get("total_amount"));
        JsonObject answer = new JsonObject();
        answer.add("alipay_trade_app_pay_response", response);
        result.put("resultStatus", "10000".equals(code) ? "9000" : "4000");
        result.put("memo", "");
        result.put("result", answer.toString());
        return result;
    }
}
