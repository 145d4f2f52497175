/*
 * Payload-free response envelope carrying just a code and its text.
 */
package com.zaldevel.ard.circle.network.okrx2.model;

import java.io.Serializable;

public class SimpleResponse implements Serializable {
    public static final long serialVersionUID = -1477609349345966116L;
    public int code;
    public String code_str;

    /**
     * Returns a raw LzyResponse with the same code and code_str and data left null, so a body-less
     * reply fits handlers written for LzyResponse.
     */
    public LzyResponse toLzyResponse() {
        LzyResponse lzyResponse = new LzyResponse();
        lzyResponse.code = code;
        lzyResponse.code_str = code_str;
        return lzyResponse;
    }
}
