/*
 * Holds a name, an int resid and a flag. setSelect writes isSelect and isSelect() reads it back,
 * and unset values read as null, 0 and false.
 */
package com.zaldevel.ard.circle.network.model;

import java.io.Serializable;

public class RichEditModel implements Serializable{

    public String name;
    public int resid;
    public boolean isSelect;

    public String getName() {
        return name;
    }

    public int getResid() {
        return resid;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setResid(int resid) {
        this.resid = resid;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
