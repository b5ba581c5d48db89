/*
 * Request abstraction: callers set the query parameters, then call execute with a listener.
 */
package com.bp.data.network;

import com.bp.net.http.callback.ResultCallback;

import java.util.HashMap;

/**
 * A content-server request whose listener gets the answer's "result" JSON (see NetRequest).
 */
public interface ApiRequest {

    void setParams(HashMap<String, String> params);

    void execute(ResultCallback listener);
}
