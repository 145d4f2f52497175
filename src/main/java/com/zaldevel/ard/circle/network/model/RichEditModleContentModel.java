package com.zaldevel.ard.circle.network.model;

import java.io.Serializable;

/**
 * Detail of a template: its content, handed back to the editor.
 */
public class RichEditModleContentModel implements Serializable {
    public String content;

    public String getContent() {
        return content;
    }
}
