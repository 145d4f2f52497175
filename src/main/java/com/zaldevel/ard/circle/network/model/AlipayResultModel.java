/*
 * Wraps one Result object under alipay_trade_app_pay_response. The Result holds code, msg and
 * sub_msg as plain strings, and nothing here interprets them.
 */
package com.zaldevel.ard.circle.network.model;

import java.io.Serializable;

public class AlipayResultModel implements Serializable {

    /**
     * If this object is filled by matching names, this field name must equal the incoming key
     * exactly, because a renamed field would stay null.
     */
    public Result alipay_trade_app_pay_response;

    public Result getAlipay_trade_app_pay_response() {
        return alipay_trade_app_pay_response;
    }

    public void setAlipay_trade_app_pay_response(Result alipay_trade_app_pay_response) {
        this.alipay_trade_app_pay_response = alipay_trade_app_pay_response;
    }

    /**
     * Non-static inner class, so a Result can only be created through an enclosing
     * AlipayResultModel.
     */
    public class Result implements Serializable{

        public String code;
        public String msg;
        public String sub_msg;

        public String getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        public String getSub_msg() {
            return sub_msg;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setSub_msg(String sub_msg) {
            this.sub_msg = sub_msg;
        }
    }

}
