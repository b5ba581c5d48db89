/*
 * Unchecked exception that carries a failed request's message.
 */
package com.lwp.mvp.exception;

/**
 * A failed content server request, as told to an MVP view.
 */
public class ApiException extends RuntimeException {

    public ApiException(String message) {
        super(message);
    }
}
