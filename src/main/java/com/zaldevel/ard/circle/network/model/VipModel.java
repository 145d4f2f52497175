/*
 * Serializable bean for a listing made of a count kept as text and a list of Config entries, each
 * holding seven strings. Config is an inner (non-static) class, so whatever builds one must supply
 * an enclosing VipModel instance. Fields are public with getters and setters and no validation.
 */
package com.zaldevel.ard.circle.network.model;

import java.io.Serializable;
import java.util.List;

public class VipModel implements Serializable {
    public String buy_user_num;

    /**
     * Null until set. The list reference is stored and returned as is, so callers share one list
     * with this bean.
     */
    public List<Config> pay_config;

    public String getBuy_user_num() {
        return buy_user_num;
    }

    public List<Config> getPay_config() {
        return pay_config;
    }

    public void setBuy_user_num(String buy_user_num) {
        this.buy_user_num = buy_user_num;
    }

    public void setPay_config(List<Config> pay_config) {
        this.pay_config = pay_config;
    }

    public class Config implements Serializable {
        /**
         * Every amount here is a string, so any arithmetic or ordering needs parsing by the
         * caller, and a malformed value surfaces only there.
         */
        public String current_money;

        public String d_money_str;

        public String ios_pay_id;

        public String money;

        public String pid;

        public String status;

        public String title;

        public String getCurrent_money() {
            return current_money;
        }

        public String getD_money_str() {
            return d_money_str;
        }

        public String getIos_pay_id() {
            return ios_pay_id;
        }

        public String getMoney() {
            return money;
        }

        public String getPid() {
            return pid;
        }

        public String getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public void setCurrent_money(String current_money) {
            this.current_money = current_money;
        }

        public void setD_money_str(String d_money_str) {
            this.d_money_str = d_money_str;
        }

        public void setIos_pay_id(String ios_pay_id) {
            this.ios_pay_id = ios_pay_id;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
