/*
 * Wraps a RemoteGrid in a fragment. Subclasses supply the server path, the query parameters and
 * the item type, and onCreateView builds a two-column grid from them and starts the first load at
 * once. Each load is bracketed by the listener's onLoadingStarted and onLoadingFinished calls, and
 * the finishing call fires on failure too. needsRefresh stays true until the current grid has
 * loaded successfully.
 */
package com.bp.launcher.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * A page of the wallpaper screens: one content-server list in a grid. It tells its host when a
 * load starts and ends, and asks for a refresh until a load has succeeded.
 */
public abstract class RefreshBaseFragment extends Fragment implements RemoteGrid.Host<Object> {

    public interface RefreshListener {
        void onLoadingStarted();

        void onLoadingFinished();
    }

    private RefreshListener refreshListener;
    /**
     * Null until onCreateView runs. A new view gets a new grid, whose loaded flag starts false.
     */
    RemoteGrid<Object> grid;

    abstract String getPath();

    abstract HashMap<String, String> getParams();

    abstract Type getItemType();

    public void setRefreshListener(RefreshListener listener) {
        refreshListener = listener;
    }

    public boolean needsRefresh() {
        return grid == null || !grid.loaded;
    }

    public void onRefresh() {
        // Before the view exists there is nothing to load, and needsRefresh still reports true, so
        // the host can ask again later.
        if (grid == null) return;
        if (refreshListener != null) refreshListener.onLoadingStarted();
        grid.load();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        grid = new RemoteGrid<>(getContext(), 2, getPath(), getParams(), getItemType(), this);
        onRefresh();
        return grid.view;
    }

    @Override
    public void onLoaded(boolean success) {
        if (refreshListener != null) refreshListener.onLoadingFinished();
    }

    @Override
    public String labelOf(Object item) {
        // Null leaves the text under each picture empty unless a subclass overrides this.
        return null;
    }
}
