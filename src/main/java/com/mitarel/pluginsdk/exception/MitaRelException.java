package com.mitarel.pluginsdk.exception;

/** A plug-in loader failure. */
public class MitaRelException extends RuntimeException {
    public MitaRelException(String message) {
        super(message);
    }

    public MitaRelException(String message, Throwable cause) {
        super(message, cause);
    }
}
