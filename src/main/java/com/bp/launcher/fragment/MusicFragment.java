/*
 * Music page of the home screen, built in code as a header above a list of HomeActivity.songs. The
 * list adapter holds that shared list itself, so onPageEnter only needs notifyDataSetChanged to
 * show songs added or removed while the page was away. play is also used by the music list
 * screen's rows.
 */
package com.bp.launcher.fragment;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bp.R;
import com.bp.launcher.activity.HomeActivity;
import com.bp.launcher.activity.MusicListActivity;
import com.bp.launcher.adapter.IconLabelAdapter;
import com.bp.launcher.model.Song;

/**
 * The music page: the songs of the music list (HomeActivity.songs); a tap plays one, the header
 * opens the music list.
 */
public class MusicFragment extends PageFragment {

    private RecyclerView songList;

    public static MusicFragment newInstance() {
        return new MusicFragment();
    }

    /** Hands the song to the device's music player. */
    public static void play(Context context, Song song) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song.id), "audio/*");
        // Grants the receiving player read access to that URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView header = new TextView(getContext());
        header.setText(R.string.action_music);
        header.setOnClickListener(v -> startActivity(new Intent(getContext(), MusicListActivity.class)));
        root.addView(header);
        songList = new RecyclerView(getContext());
        songList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The anonymous adapter draws a fixed music icon on every row and plays the song on tap;
        // it reads HomeActivity.songs directly, not a copy.
        songList.setAdapter(new IconLabelAdapter<Song>(HomeActivity.songs) {
            @Override
            protected void bind(ImageView icon, TextView label, Song song) {
                icon.setImageResource(R.drawable.ic_music_24dp);
                label.setText(song.title);
            }

            @Override
            protected void onItemClick(View view, Song song) {
                play(view.getContext(), song);
            }
        });
        root.addView(songList);
        return root;
    }

    @Override
    public void onPageEnter() {
        // songList is null before onCreateView, so entering the page that early does nothing.
        if (songList != null) songList.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onPageLeave() {
    }
}
