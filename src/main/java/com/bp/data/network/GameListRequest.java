/*
 * Thin adapter from ApiRequest to a NetRequestImpl bound to the GAMES endpoint; each instance owns
 * one NetRequest, and both methods delegate to it directly.
 */
package com.bp.data.network;

import com.bp.net.NetRequest;
import com.bp.net.NetRequestImpl;
import com.bp.net.http.callback.ResultCallback;

import java.util.HashMap;

/**
 * Asks the recommended games (NetRequest.GAMES); the result is a JSON array of RecommendGameModel.
 */
public class GameListRequest implements ApiRequest {
    private final NetRequest request = new NetRequestImpl(NetRequest.GAMES);

    @Override
    public void setParams(HashMap<String, String> params) {
        request.setParams(params);
    }

    @Override
    public void execute(ResultCallback listener) {
        request.request(listener);
    }
}
