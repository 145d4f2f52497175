/*
 * Serializable holder of a single int, appCode, with a getter and setter; unset, it reads 0.
 */
package com.zaldevel.ard.circle.network.model;

import java.io.Serializable;

public class APPConfigModel implements Serializable {
    public int appCode;

    public int getAppCode() {
        return appCode;
    }

    public void setAppCode(int appCode) {
        this.appCode = appCode;
    }
}
