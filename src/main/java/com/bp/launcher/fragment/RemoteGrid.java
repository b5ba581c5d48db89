/*
 * Loads one list from the content server through NetRequestImpl and shows it in a RecyclerView
 * grid, acting as its own result callback. load sends the request with the fixed path and
 * parameters. onResult parses the JSON with Gson into the list the adapter reads, redraws the grid
 * and reports to the host. The loading flag drops overlapping requests, and loaded records that a
 * parse has succeeded.
 */
package com.bp.launcher.fragment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bp.launcher.adapter.IconLabelAdapter;
import com.bp.net.NetRequest;
import com.bp.net.NetRequestImpl;
import com.bp.net.http.callback.ResultCallback;
import com.bp.util.ImageLoader;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A grid of pictures with labels, filled from one content-server list. The host tells what each
 * record shows and what a tap does, and hears when a load ends.
 */
class RemoteGrid<T> extends ResultCallback {

    interface Host<T> {
        String imageOf(T item);

        String labelOf(T item);

        void onItemClick(T item);

        void onLoaded(boolean success);
    }

    final RecyclerView view;
    /**
     * The adapter holds this same list, so refilling it in place and notifying the adapter is
     * enough to redraw.
     */
    final List<T> items = new ArrayList<>();
    private final String path;
    private final HashMap<String, String> params;
    private final Type type;
    private final Host<T> host;
    boolean loading;
    boolean loaded;

    RemoteGrid(Context context, int columns, String path, HashMap<String, String> params, Type type, Host<T> host) {
        this.path = path;
        this.params = params;
        this.type = type;
        this.host = host;
        view = new RecyclerView(context);
        view.setLayoutManager(new GridLayoutManager(context, columns));
        view.setAdapter(new IconLabelAdapter<T>(items) {
            @Override
            protected void bind(ImageView icon, TextView label, T item) {
                ImageLoader.load(icon, host.imageOf(item));
                label.setText(host.labelOf(item));
            }

            @Override
            protected void onItemClick(View v, T item) {
                host.onItemClick(item);
            }
        });
    }

    void load() {
        // A call while a request is still out does nothing, so requests never overlap.
        if (loading) return;
        loading = true;
        NetRequest request = new NetRequestImpl(path);
        request.setParams(params);
        request.request(this);
    }

    @Override
    public void onResult(String result) {
        loading = false;
        try {
            // Parsing happens before clear, so a malformed answer keeps the grid's previous items.
            // A JSON null yields a null list and an empty grid.
            List<T> list = new Gson().fromJson(result, type);
            items.clear();
            if (list != null) items.addAll(list);
        } catch (JsonParseException e) {
            onFailure();
            return;
        }
        // Set only after a good parse. A later failed load leaves it true.
        loaded = true;
        view.getAdapter().notifyDataSetChanged();
        host.onLoaded(true);
    }

    @Override
    public void onFailure() {
        loading = false;
        host.onLoaded(false);
    }
}
