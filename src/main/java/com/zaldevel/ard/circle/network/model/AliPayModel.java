/*
 * Pairs an order, typed as the nested OrderInfo of WeChatPayModel, with a paydata string, using
 * plain accessors and no logic.
 */
package com.zaldevel.ard.circle.network.model;

import java.io.Serializable;

public class AliPayModel implements Serializable {

    public WeChatPayModel.OrderInfo orderInfo;
    /**
     * paydata is stored and returned unchanged as an opaque string.
     */
    public String paydata;

    public WeChatPayModel.OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(WeChatPayModel.OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    public String getPaydata() {
        return paydata;
    }

    public void setPaydata(String paydata) {
        this.paydata = paydata;
    }
}
