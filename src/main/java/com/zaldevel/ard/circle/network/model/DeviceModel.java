/*
 * Holds major, minor, uuid and update_time, all as strings with plain accessors and no validation.
 */
package com.zaldevel.ard.circle.network.model;

import java.io.Serializable;

public class DeviceModel implements Serializable{

    /**
     * major and minor are strings, so numeric ordering needs parsing first: as text, "10" sorts
     * before "9".
     */
    public String major;
    public String minor;
    public String uuid;
    public String update_time;

    public String getMajor() {
        return major;
    }

    public String getMinor() {
        return minor;
    }

    public String getUuid() {
        return uuid;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public void setMinor(String minor) {
        this.minor = minor;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }
}
