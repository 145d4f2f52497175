// Stand-in for OkGo's transfer progress, as a download callback reads it.
package com.lzy.okgo.model;

public class Progress {
    /** Share done, 0 to 1. */
    public float fraction;
}
