package com.zaldevel.ard.circle.network.model;

import java.io.Serializable;

/**
 * Result of a WeChat share, posted on the bus; code 1 means shared.
 */
public class LoginShareModel implements Serializable {
    public int code;
}
