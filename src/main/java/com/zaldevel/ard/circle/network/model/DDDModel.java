/*
 * Holds msg, title and url strings plus an obliged flag. Because obliged is a primitive boolean,
 * it reads false when never set, while the strings read null. Its getter follows the isX naming
 * used for boolean properties.
 */
package com.zaldevel.ard.circle.network.model;

import java.io.Serializable;

public class DDDModel implements Serializable {

    public String msg;
    public String title;
    public String url;
    public boolean obliged;

    public String getMsg() {
        return msg;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public boolean isObliged() {
        return obliged;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setObliged(boolean obliged) {
        this.obliged = obliged;
    }
}
