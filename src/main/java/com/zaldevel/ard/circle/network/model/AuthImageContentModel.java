package com.zaldevel.ard.circle.network.model;

import java.io.Serializable;

/**
 * Detail of an image entry: its content, handed back to the editor.
 */
public class AuthImageContentModel implements Serializable {
    public String content;
}
