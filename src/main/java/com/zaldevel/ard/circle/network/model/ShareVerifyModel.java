/*
 * Holds two strings, jianglichenggong and release_num, with plain accessors. release_num is text
 * even when it holds digits, so arithmetic needs parsing first.
 */
package com.zaldevel.ard.circle.network.model;

import java.io.Serializable;

public class ShareVerifyModel implements Serializable {

    public String jianglichenggong;
    public String release_num;

    public String getJianglichenggong() {
        return jianglichenggong;
    }

    public String getRelease_num() {
        return release_num;
    }

    public void setJianglichenggong(String jianglichenggong) {
        this.jianglichenggong = jianglichenggong;
    }

    public void setRelease_num(String release_num) {
        this.release_num = release_num;
    }
}
