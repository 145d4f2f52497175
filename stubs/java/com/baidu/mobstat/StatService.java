package com.baidu.mobstat;

import android.content.Context;

/**
 * Stand-in for Baidu mobile statistics (com.baidu.mobstat, not served by any registry): no
 * statistics are collected or sent.
 */
public class StatService {

    public static void setStartType(boolean autoStart) {
    }

    public static void autoTrace(Context context) {
    }
}
