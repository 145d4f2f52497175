/*
 * Loads the native_jc library when the class initializes; three static native methods return
 * strings.
 */
package com.zaldevel.ard.circle.jni;

public class JNI {
    static {
        System.loadLibrary("native_jc");
    }

    public static native String aFromJNI();

    public static native String bFromJNI();

    public static native String cFromJNI();
}
