/*
 * Unchecked exception type whose four constructors forward message and cause to RuntimeException
 * unchanged, so code can throw it without declaring it.
 */
package com.zaldevel.ard.circle.network.okrx2.exception;

public class JsonException extends RuntimeException {

    public JsonException() {
        super();
    }

    public JsonException(String message) {
        super(message);
    }

    public JsonException(String message, Throwable cause) {
        super(message, cause);
    }

    public JsonException(Throwable cause) {
        super(cause);
    }
}
