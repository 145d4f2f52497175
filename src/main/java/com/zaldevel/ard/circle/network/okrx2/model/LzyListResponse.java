/*
 * Generic response envelope whose payload is a list: an integer code, its text, and an ArrayList
 * of T.
 */
package com.zaldevel.ard.circle.network.okrx2.model;

import java.io.Serializable;
import java.util.ArrayList;

public class LzyListResponse<T> implements Serializable {
    public static final long serialVersionUID = 5213230387175987834L;
    public int code;
    public String code_str;
    public ArrayList<T> data;

    @Override
    public String toString() {
        return "LzyResponse{" +
                "\n\tappCode=" + code +
                "\n\tcode_str='" + code_str + '\'' +
                "\n\tdata=" + data +
                "\n" +
                '}';
    }
}
