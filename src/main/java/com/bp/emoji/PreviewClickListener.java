/*
 * Row-tap handler for the pack list that opens the tapped pack's detail screen.
 */
package com.bp.emoji;

import android.content.Intent;

import com.bp.model.StickerPack;

/**
 * Opens the tapped pack in EmojiDetailActivity.
 */
class PreviewClickListener implements EmojiPreviewAdapter.OnItemClickListener {
    final EmojiActivity activity;

    PreviewClickListener(EmojiActivity act) {
        this.activity = act;
    }

    @Override
    public void onItemClick(StickerPack pack) {
        // The pack is remembered on the list screen and also passed as a Parcelable under
        // "param_name", the extra addStickerPack reads.
        activity.selectedPack = pack;
        Intent intent = new Intent(activity, EmojiDetailActivity.class);
        intent.putExtra("param_name", pack);
        activity.startActivity(intent);
    }
}
