/*
 * Turns a touch on the letter side bar into a scroll of the music list.
 */
package com.bp.launcher.activity;

import com.bp.launcher.widget.LetterSideBar;

/**
 * Scrolls the music list to the first song of the touched letter.
 */
class LetterTouchListener implements LetterSideBar.OnLetterTouchListener {
    final MusicListActivity activity;

    LetterTouchListener(MusicListActivity musicListActivity) {
        activity = musicListActivity;
    }

    @Override
    public void onLetterTouch(String letter) {
        int position = activity.songAdapter.getPositionForLetter(letter);
        // -1 means no song starts with the letter, so the list stays put; otherwise that song is
        // scrolled to the top edge.
        if (position != -1) {
            activity.layoutManager.scrollToPositionWithOffset(position, 0);
        }
    }
}
