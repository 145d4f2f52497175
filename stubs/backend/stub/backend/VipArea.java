// Part of the backend stand-in (see StubServer): VIP plans and their orders. The plans, the buyer
// count and the merchant settings come from seed.json's "vip" section. Each pay path makes an
// unpaid order for the plan (parameter "" = plan id) with what the pay app needs: WeChat's signed
// pay request, or Alipay's order string. An order stays unpaid until a test calls markPaid.
package stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public class VipArea implements Area {
    private StubServer server;
    private JsonObject vip;
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();

    @Override
    public synchronized void reset(StubServer server, JsonObject seed) {
        this.server = server;
        vip = seed.getAsJsonObject("vip").deepCopy();
        orders.clear();
    }

    @Override
    public void routes(Map<String, Route> routes) {
        routes.put("/vipbuy/auth_buy_list", this::buyList);
        routes.put("/user/auth_app_pay", ex -> weChatPay(newOrder(ex, "1")));
        routes.put("/user/auth_alipayapp_pay", ex -> aliPay(newOrder(ex, "2")));
        routes.put("/vipbuy/auth_chekverify", this::checkVerify);
    }

    /** The orders made so far, oldest first (copies; fields as WeChatPayModel.OrderInfo names them). */
    public synchronized List<JsonObject> orders() {
        List<JsonObject> copies = new ArrayList<>();
        for (JsonObject order : orders.values()) {
            copies.add(order.deepCopy());
        }
        return copies;
    }

    /** For tests: the order was paid; its buyer becomes a VIP. */
    public synchronized void markPaid(String orderId) {
        JsonObject order = orders.get(orderId);
        order.addProperty("pay_status", "1");
        order.addProperty("pay_ok_time", now());
        server.user(order.get("uid").getAsString()).addProperty("vip_status", "1");
    }

    private synchronized Object buyList(Exchange ex) throws Failure {
        ex.user();
        JsonObject model = new JsonObject();
        model.add("buy_user_num", vip.get("buy_user_num"));
        model.add("pay_config", vip.get("pay_config"));
        return model;
    }

    private synchronized JsonObject newOrder(Exchange ex, String payType) throws Failure {
        JsonObject user = ex.user();
        String pid = ex.params.get("");
        JsonObject plan = null;
        for (JsonElement config : vip.getAsJsonArray("pay_config")) {
            if (config.getAsJsonObject().get("pid").getAsString().equals(pid)) {
                plan = config.getAsJsonObject();
            }
        }
        if (plan == null) {
            throw new Failure(0, "套餐不存在");
        }
        JsonObject order = new JsonObject();
        order.addProperty("order_id", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (1000 + orders.size()));
        order.addProperty("uid", user.get("uid").getAsString());
        order.addProperty("p_id", pid);
        order.addProperty("p_title", plan.get("title").getAsString());
        order.addProperty("p_price", plan.get("current_money").getAsString());
        order.addProperty("pay_amt", plan.get("current_money").getAsString());
        order.addProperty("pay_type", payType);
        order.addProperty("pay_status", "0");
        order.addProperty("create_time", now());
        orders.put(order.get("order_id").getAsString(), order);
        return order;
    }

    /** WeChat's app pay request for the order, signed with the merchant key (MD5 over the sorted fields). */
    private synchronized Object weChatPay(JsonObject order) throws Exception {
        Map<String, String> fields = new TreeMap<>();
        fields.put("appid", vip.get("wx_appid").getAsString());
        fields.put("partnerid", vip.get("wx_mch_id").getAsString());
        // The prepay id is made here from the order id, whereas a real WeChat app payment uses the
        // prepay_id that WeChat's unified-order call returns for the order.
        fields.put("prepayid", "wx" + order.get("order_id").getAsString());
        fields.put("package", "Sign=WXPay");
        fields.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
        fields.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            text.append(field.getKey()).append('=').append(field.getValue()).append('&');
        }
        text.append("key=").append(vip.get("wx_key").getAsString());
        byte[] md5 = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
        JsonObject paydata = new JsonObject();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            paydata.addProperty(field.getKey().equals("package") ? "packagevalue" : field.getKey(), field.getValue());
        }
        paydata.addProperty("sign", String.format("%032X", new BigInteger(1, md5)));
        order.addProperty("prepayid", fields.get("prepayid"));
        JsonObject model = new JsonObject();
        model.add("orderInfo", order);
        model.add("paydata", paydata);
        return model;
    }

    /** Alipay's app pay order string for the order. */
    private synchronized Object aliPay(JsonObject order) {
        JsonObject biz = new JsonObject();
        biz.add("out_trade_no", order.get("order_id"));
        biz.add("total_amount", order.get("pay_amt"));
        biz.add("subject", order.get("p_title"));
        biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
        JsonObject model = new JsonObject();
        model.add("orderInfo", order);
        // The order string carries no sign or sign_type field, unlike a real Alipay app-pay order
        // string, which the merchant server signs before the app passes it to the SDK.
        model.addProperty("paydata", "app_id=" + vip.get("alipay_app_id").getAsString()
                + "&method=alipay.trade.app.pay&charset=utf-8&version=1.0&timestamp=" + URLEncoder.encode(now(), StandardCharsets.UTF_8)
                + "&biz_content=" + URLEncoder.encode(biz.toString(), StandardCharsets.UTF_8));
        return model;
    }

    /** type "1": the user's order was paid; "0": not yet. */
    private synchronized Object checkVerify(Exchange ex) throws Failure {
        JsonObject user = ex.user();
        JsonObject order = orders.get(String.valueOf(ex.params.get("")));
        if (order == null || !order.get("uid").equals(user.get("uid"))) {
            throw new Failure(0, "订单不存在");
        }
        JsonObject model = new JsonObject();
        model.add("type", order.get("pay_status"));
        return model;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
