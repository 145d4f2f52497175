package com.baidu.mobstat;

/**
 * Stand-in for a class of Baidu mobile statistics (com.baidu.mobstat, not served by any registry);
 * the SDK ships it under this short name. MainApplication calls bc.c.a(false) before the SDK is set
 * up, a switch of the SDK's own logging; with nothing sent or logged it does nothing.
 */
public class bc {
    public static class c {
        public static void a(boolean enabled) {
        }
    }
}
