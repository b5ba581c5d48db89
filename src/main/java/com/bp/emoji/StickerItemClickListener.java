/*
 * Click handler for one sticker cell, with its position fixed when the handler is made.
 */
package com.bp.emoji;

import android.view.View;

/**
 * Forwards a sticker cell's click to the adapter's listener with the bound position.
 */
class StickerItemClickListener implements View.OnClickListener {
    final EmojiDetailAdapter adapter;
    final int position;

    StickerItemClickListener(EmojiDetailAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The adapter's listener is read at click time, so one set after binding still gets
        // clicks; without a listener the click does nothing.
        if (adapter.listener != null) {
            adapter.listener.onItemClick(position);
        }
    }
}
