/*
 * Holds two strings, uptoken and domain, with plain accessors and no checks; either reads null
 * until set.
 */
package com.zaldevel.ard.circle.network.model;

import java.io.Serializable;

public class JstokenModel implements Serializable {

    public String uptoken;
    public String domain;

    public String getUptoken() {
        return uptoken;
    }

    public String getDomain() {
        return domain;
    }

    public void setUptoken(String uptoken) {
        this.uptoken = uptoken;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }
}
