/*
 * Unwraps the server's code/msg/result envelope before a subclass sees anything. Parse errors and
 * refused codes are both routed to onFailure, so a subclass never receives a partial result.
 */
package com.bp.net.http.callback;

import com.bp.launcher.model.ResponseModel;
import com.bp.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A ResponseCallback that reads the server's envelope and hands on its "result" JSON when the
 * answer is a success; an unreadable or refused answer counts as a failure.
 */
public abstract class ResultCallback extends ResponseCallback {

    @Override
    public void onSuccess(String response) {
        ResponseModel model = new ResponseModel();
        try {
            JSONObject json = new JSONObject(response);
            model.code = json.getInt("code");
            model.msg = json.optString("msg");
            // code and result are required, so a missing key or non-numeric code throws and
            // becomes onFailure. msg falls back to empty text. result is read as text, so an array
            // arrives as its JSON text.
            model.result = json.getString("result");
        } catch (JSONException e) {
            Logger.error(e);
            onFailure();
            return;
        }
        // A refused answer is logged with its msg and then reported exactly like a network
        // failure.
        if (model.success()) {
            onResult(model.result);
        } else {
            Logger.warn("request refused: " + model.msg);
            onFailure();
        }
    }

    public abstract void onResult(String result);
}
