/*
 * Holds color and tag strings with an int resid. color is not parsed here, and resid reads 0 until
 * set.
 */
package com.zaldevel.ard.circle.network.model;

import java.io.Serializable;

public class RichEditModel2 implements Serializable{

    public String color;
    public String tag;
    public int resid;

    public String getColor() {
        return color;
    }

    public String getTag() {
        return tag;
    }

    public int getResid() {
        return resid;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setResid(int resid) {
        this.resid = resid;
    }
}
