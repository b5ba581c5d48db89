/*
 * Theme list page that loads icon series from NetRequest.ICONS into a RemoteGrid and acts as the
 * grid's host. Taps go to the theme listener from ThemeBaseFragment, and every finished load calls
 * that listener's onLoadingFinished. needsRefresh reports true while the grid's loaded flag is
 * false, which lets the owner call onRefresh to load again.
 */
package com.bp.launcher.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bp.model.IconModel;
import com.bp.net.NetRequest;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

/**
 * The icon series of the content server. After a load the list scrolls to the pending index,
 * and with openPending it also opens that series.
 */
public class IconFragment extends ThemeBaseFragment implements RemoteGrid.Host<IconModel> {

    private RemoteGrid<IconModel> grid;

    public static IconFragment newInstance(boolean openPending, int pendingIndex) {
        IconFragment fragment = new IconFragment();
        Bundle args = new Bundle();
        args.putBoolean("openPending", openPending);
        args.putInt("pendingIndex", pendingIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        grid = new RemoteGrid<>(getContext(), 2, NetRequest.ICONS, new HashMap<>(),
                new TypeToken<List<IconModel>>() {
                }.getType(), this);
        grid.load();
        return grid.view;
    }

    @Override
    public boolean needsRefresh() {
        // False before onCreateView has made the grid, which keeps onRefresh away from a null grid
        // when callers check this first.
        return grid != null && !grid.loaded;
    }

    @Override
    public void onRefresh() {
        grid.load();
    }

    @Override
    public String imageOf(IconModel item) {
        return item.resourcePath;
    }

    @Override
    public String labelOf(IconModel item) {
        return item.title;
    }

    @Override
    public void onItemClick(IconModel item) {
        if (themeListener != null) themeListener.onIconSelected(item);
    }

    @Override
    public void onLoaded(boolean success) {
        if (themeListener != null) themeListener.onLoadingFinished();
        int pending = getArguments().getInt("pendingIndex");
        // The index is checked against the loaded items, so a negative pending index turns this
        // off, and 5 with only 3 items does nothing.
        if (success && pending >= 0 && pending < grid.items.size()) {
            grid.view.scrollToPosition(pending);
            if (getArguments().getBoolean("openPending")) onItemClick(grid.items.get(pending));
        }
    }
}
