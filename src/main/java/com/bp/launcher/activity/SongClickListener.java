/*
 * Plays the song at a fixed index of the shared song list when its row is tapped.
 */
package com.bp.launcher.activity;

import android.view.View;

import com.bp.launcher.fragment.MusicFragment;

/**
 * Plays the tapped song of the music list.
 */
class SongClickListener implements View.OnClickListener {
    final int position;

    SongClickListener(MusicListActivity.SongAdapter songAdapter, int pos) {
        position = pos;
    }

    @Override
    public void onClick(View v) {
        // The song is looked up at tap time, so the index must still be within HomeActivity.songs.
        MusicFragment.play(v.getContext(), HomeActivity.songs.get(position));
    }
}
