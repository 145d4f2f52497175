/*
 * Serializable holder of an int appPayCode and two strings, order_id and p_price, with plain
 * accessors. p_price stays text, so any arithmetic needs the caller to parse it, and unset strings
 * are null.
 */
package com.zaldevel.ard.circle.network.model;

import java.io.Serializable;

public class APPPayModel implements Serializable {
    public int appPayCode;
    public String order_id;
    public String p_price;

    public int getAppPayCode() {
        return appPayCode;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getP_price() {
        return p_price;
    }

    public void setAppPayCode(int appPayCode) {
        this.appPayCode = appPayCode;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setP_price(String p_price) {
        this.p_price = p_price;
    }
}
