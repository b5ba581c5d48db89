/*
 * Fragment that shows emojis fetched from NetRequest.EMOJIS in a RemoteGrid and acts as the grid's
 * host. The grid asks it for each item's picture and label and reports taps, which go to an
 * optional listener; load results are ignored. The type id is read from the arguments that
 * newInstance sets, so the fragment has to be created through newInstance.
 */
package com.bp.launcher.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bp.model.EmojiType;
import com.bp.net.NetRequest;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

/**
 * The emojis of one emoji type (type 0: all emojis). A tap is told to the listener.
 */
public class EmojiFragment extends Fragment implements RemoteGrid.Host<EmojiType> {

    public interface Listener {
        void onEmojiClick(EmojiType emoji);
    }

    private Listener listener;

    public static EmojiFragment newInstance(int typeId) {
        EmojiFragment fragment = new EmojiFragment();
        Bundle args = new Bundle();
        args.putInt("typeId", typeId);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        HashMap<String, String> params = new HashMap<>();
        int typeId = getArguments().getInt("typeId");
        // Type 0 sends no type parameter at all; any other id is sent as its decimal string, so 7
        // becomes "7".
        if (typeId != 0) params.put("type", String.valueOf(typeId));
        RemoteGrid<EmojiType> grid = new RemoteGrid<>(getContext(), 3, NetRequest.EMOJIS, params,
                new TypeToken<List<EmojiType>>() {
                }.getType(), this);
        grid.load();
        return grid.view;
    }

    @Override
    public String imageOf(EmojiType item) {
        return item.resourcePath;
    }

    @Override
    public String labelOf(EmojiType item) {
        return item.title;
    }

    @Override
    public void onItemClick(EmojiType item) {
        if (listener != null) listener.onEmojiClick(item);
    }

    @Override
    public void onLoaded(boolean success) {
    }
}
