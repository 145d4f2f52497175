/*
 * Holds six string fields of one user record as a serializable bean. Each field is public and also
 * has a plain getter and setter, so callers may use either way. No field is checked or defaulted,
 * so each stays null until it is set.
 */
package com.zaldevel.ard.circle.network.model;

import java.io.Serializable;

public class UserInfoDDDModel implements Serializable {
    public String ddd;

    public String desc;

    public String stit;

    public String tit;

    public String uid;

    public String username;

    public String getDdd() {
        return ddd;
    }

    public String getDesc() {
        return desc;
    }

    public String getStit() {
        return stit;
    }

    public String getTit() {
        return tit;
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public void setDdd(String ddd) {
        this.ddd = ddd;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setStit(String stit) {
        this.stit = stit;
    }

    public void setTit(String tit) {
        this.tit = tit;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
