/*
 * Runs each request as one HTTP GET on a shared worker pool, then posts the outcome to the main
 * thread. The URL is built on the caller's thread. fetch throws IOException for any failure, which
 * leaves the body null. A null body becomes onFailure and any other body becomes onSuccess.
 */
package com.bp.net;

import android.os.Handler;
import android.os.Looper;

import com.bp.BpApplication;
import com.bp.R;
import com.bp.net.http.callback.ResponseCallback;
import com.bp.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * NetRequest over HttpURLConnection: a worker thread fetches, the main thread gets the answer.
 */
public class NetRequestImpl implements NetRequest {
    /**
     * Shared by all instances. The cached pool adds a thread per concurrent request and reuses
     * idle ones. Daemon threads don't keep the process alive.
     */
    private static final ExecutorService WORKER = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "net-request");
        t.setDaemon(true);
        return t;
    });
    /**
     * Handler on the main looper; every callback is posted through it.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final String path;
    /**
     * Starts empty, so a request made without setParams sends no query.
     */
    private HashMap<String, String> params = new HashMap<>();

    public NetRequestImpl() {
        // The no-argument form targets the classify endpoint.
        this(CLASSIFY);
    }

    public NetRequestImpl(String path) {
        this.path = path;
    }

    @Override
    public void setParams(HashMap<String, String> params) {
        // Keeps the caller's map itself, not a copy, and reads it when request builds the URL. It
        // must not be null, because query iterates it.
        this.params = params;
    }

    @Override
    public void request(ResponseCallback callback) {
        // Built on the calling thread at call time. For example, base_url + "api/themes" +
        // "?page=2".
        String url = BpApplication.getInstance().getString(R.string.base_url) + path + query();
        WORKER.execute(() -> {
            String body = null;
            try {
                // body stays null on any IOException, and that null carries the failure to the
                // main thread.
                body = fetch(url);
            } catch (IOException e) {
                Logger.warn("request failed: " + url + " " + e);
            }
            // Copied into an effectively final local because the lambda below can't capture the
            // reassigned body.
            String result = body;
            MAIN.post(() -> {
                if (result == null) {
                    callback.onFailure();
                } else {
                    callback.onSuccess(result);
                }
            });
        });
    }

    private String query() {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getValue() != null) {
                    // Pairs with null values are skipped. The first kept pair opens with '?' and
                    // the rest with '&'. {page=2, pkgName=a b} gives ?page=2&pkgName=a+b, in the
                    // map's iteration order.
                    sb.append(sb.length() == 0 ? '?' : '&').append(URLEncoder.encode(e.getKey(), "UTF-8"))
                            .append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
                }
            }
        } catch (UnsupportedEncodingException e) {
            // Every JVM supports UTF-8, so this can't occur; wrapping it keeps query free of
            // checked exceptions.
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    private static String fetch(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // 5 s to connect and 10 s per read. A timeout surfaces as an IOException and so as
        // onFailure.
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(10000);
        try {
            // Any status other than 200, including other 2xx codes, counts as a failure.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                int n;
                // With a non-empty buffer, read blocks until data arrives or returns -1, so > 0
                // stops only at end of stream.
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                // The whole body is held in memory, then decoded as UTF-8.
                return out.toString("UTF-8");
            }
        } finally {
            // Runs on every path, including the throw for an HTTP error.
            conn.disconnect();
        }
    }
}
