/*
 * Holds thirteen public int constants, each equal to the number in its own name, from 10001 to
 * 10013. The class is Serializable but has no instance state, only these statics and a fixed
 * serialVersionUID.
 */
package com.zaldevel.ard.circle.base;

import java.io.Serializable;

public class RequestCode implements Serializable {
    public static final long serialVersionUID = 4057296755710185368L;

    public static final int _10001 = 10001;
    public static final int _10002 = 10002;
    public static final int _10003 = 10003;
    public static final int _10004 = 10004;
    public static final int _10005 = 10005;
    public static final int _10006 = 10006;
    public static final int _10007 = 10007;
    public static final int _10008 = 10008;
    public static final int _10009 = 10009;
    public static final int _10010 = 10010;
    public static final int _10011 = 10011;
    public static final int _10012 = 10012;
    public static final int _10013 = 10013;
}
