/*
 * Generic envelope with an integer code, its message text and one payload of type T.
 * SimpleResponse converts into it, and AICardActivity reads code -80 from it to pick a dialog over
 * a toast.
 */
package com.zaldevel.ard.circle.network.okrx2.model;

import java.io.Serializable;

public class LzyResponse<T> implements Serializable {
    public static final long serialVersionUID = 5213230387175987834L;
    public int code;
    public String code_str;
    public T data;

    @Override
    public String toString() {
        return "LzyResponse{" + "\n\tappCode=" + code + "\n\tcode_str='" + code_str + '\'' + "\n\tdata=" + data + "\n" + '}';
    }
}
