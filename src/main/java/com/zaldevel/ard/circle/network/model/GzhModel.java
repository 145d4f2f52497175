/*
 * Adds one string field, is_gz_gzh, to PageModel's members; its value is text, not a boolean.
 */
package com.zaldevel.ard.circle.network.model;

import java.io.Serializable;

public class GzhModel extends PageModel implements Serializable {

    public String is_gz_gzh;

    public String getIs_gz_gzh() {
        return is_gz_gzh;
    }

    public void setIs_gz_gzh(String is_gz_gzh) {
        this.is_gz_gzh = is_gz_gzh;
    }
}
