/*
 * Sends the app's package name to the lucky-box endpoint, parses the answer as an array of
 * recommendations and hands only the first one to the callback. Both onResult and onFailure end in
 * one onLoaded call, with null for a network failure, unparsable JSON, a null result or an empty
 * array.
 */
package com.bp.loader;

import com.bp.BpApplication;
import com.bp.model.PullDownModel;
import com.bp.net.NetRequest;
import com.bp.net.NetRequestImpl;
import com.bp.net.http.callback.ResultCallback;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.HashMap;

/**
 * Draws one lucky-box recommendation from the content server.
 */
public class LuckyBoxLoader {

    /** Gets the drawn recommendation on the main thread; null when loading failed. */
    public interface Callback {
        void onLoaded(PullDownModel model);
    }

    public void load(Callback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pkgName", BpApplication.getInstance().getPackageName());
        NetRequest request = new NetRequestImpl(NetRequest.LUCKY_BOX);
        request.setParams(params);
        request.request(new ResultCallback() {
            @Override
            public void onResult(String result) {
                PullDownModel[] drawn;
                try {
                    // A JSON array is expected; an object or malformed text throws
                    // JsonParseException and is treated as no result.
                    drawn = new Gson().fromJson(result, PullDownModel[].class);
                } catch (JsonParseException e) {
                    drawn = null;
                }
                // Only element 0 is used, so both "[]" and "null" give the callback null.
                callback.onLoaded(drawn == null || drawn.length == 0 ? null : drawn[0]);
            }

            @Override
            public void onFailure() {
                callback.onLoaded(null);
            }
        });
    }
}
