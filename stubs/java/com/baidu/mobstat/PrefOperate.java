package com.baidu.mobstat;

/**
 * Stand-in for Baidu mobile statistics (com.baidu.mobstat, not served by any registry): nothing is
 * collected or sent, so the app key is not needed.
 */
public class PrefOperate {

    public static void setAppKey(String key) {
    }
}
