package com.zaldevel.ard.circle.network.model;

import java.io.Serializable;

/**
 * Outcome of the payment check; type "1" means paid.
 */
public class PayVerifyModel implements Serializable {
    public String type;
}
