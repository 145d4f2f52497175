/*
 * Extends PageModel with one string, examinedesc, which is stored and returned unchanged.
 */
package com.zaldevel.ard.circle.network.model;

import java.io.Serializable;

public class RefuseModel extends PageModel implements Serializable{

    public String examinedesc;

    public String getExaminedesc() {
        return examinedesc;
    }

    public void setExaminedesc(String examinedesc) {
        this.examinedesc = examinedesc;
    }
}
