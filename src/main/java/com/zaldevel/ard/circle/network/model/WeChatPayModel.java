/*
 * Serializable response shape with two public parts: an order record of seventeen strings and a
 * pay-data record of seven strings. Both are inner classes with no accessors, so callers read the
 * fields directly and must null-check orderInfo and paydata first.
 */
package com.zaldevel.ard.circle.network.model;

import java.io.Serializable;

public class WeChatPayModel implements Serializable {
    public OrderInfo orderInfo;
    public WeChatPay paydata;

    public class OrderInfo implements Serializable {
        public String create_time;

        public String index_year;

        public String index_year_month;

        public String index_year_month_day;

        public String ip;

        public String order_id;

        public String os;

        public String p_id;

        public String p_price;

        public String p_title;

        public String p_value;

        public String pay_amt;

        public String pay_ok_time;

        public String pay_status;

        public String pay_type;

        public String rj;

        public String uid;
    }

    public class WeChatPay implements Serializable {
        public String appid;
        public String noncestr;
        public String packagevalue;
        public String partnerid;
        public String prepayid;
        public String sign;
        public String timestamp;
    }
}
