/*
 * Holds a local string, a net string and an int count. count reads 0 when unset and the strings
 * read null, and nothing links local to net.
 */
package com.zaldevel.ard.circle.network.model;

import java.io.Serializable;

public class ImageModel implements Serializable {

    public String local;
    public String net;
    public int count;

    public String getLocal() {
        return local;
    }

    public String getNet() {
        return net;
    }

    public int getCount() {
        return count;
    }

    public void setLocal(String local) {
        this.local = local;
    }

    public void setNet(String net) {
        this.net = net;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
