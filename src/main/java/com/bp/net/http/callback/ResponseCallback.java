/*
 * Lets a caller take either the raw body or, through ResultCallback, only its parsed result.
 */
package com.bp.net.http.callback;

/**
 * The answer of one NetRequest, told on the main thread: the response body, or a failure
 * (server unreachable or an HTTP status other than 200).
 */
public abstract class ResponseCallback {

    public abstract void onSuccess(String response);

    public abstract void onFailure();
}
