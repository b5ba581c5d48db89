/*
 * Requests the pull-down list for this app's package and passes it on, parsed as a List of
 * PullDownModel. Unlike LuckyBoxLoader, this callback never gets null: parse errors, a null body
 * and network failures all become a new empty list, so callers can iterate without checks.
 */
package com.bp.loader;

import com.bp.BpApplication;
import com.bp.model.PullDownModel;
import com.bp.net.NetRequest;
import com.bp.net.NetRequestImpl;
import com.bp.net.http.callback.ResultCallback;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Loads the pull-down recommendations from the content server.
 */
public class PullDownLoader {

    /** Gets the list on the main thread; empty when loading failed. */
    public interface Callback {
        void onLoaded(List<PullDownModel> list);
    }

    public void load(Callback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pkgName", BpApplication.getInstance().getPackageName());
        NetRequest request = new NetRequestImpl(NetRequest.PULL_DOWN);
        request.setParams(params);
        request.request(new ResultCallback() {
            @Override
            public void onResult(String result) {
                List<PullDownModel> list;
                try {
                    // The TypeToken keeps the generic element type, so Gson builds PullDownModel
                    // objects rather than maps.
                    list = new Gson().fromJson(result, new TypeToken<List<PullDownModel>>() { }.getType());
                } catch (JsonParseException e) {
                    // Reuses the failure path, so a malformed answer looks exactly like a network
                    // failure to the caller.
                    onFailure();
                    return;
                }
                callback.onLoaded(list == null ? new ArrayList<>() : list);
            }

            @Override
            public void onFailure() {
                callback.onLoaded(new ArrayList<>());
            }
        });
    }
}
