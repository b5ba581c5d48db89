/*
 * Every sticker cell in the detail grid sends the same pack-level add request; the tapped position
 * plays no part.
 */
package com.bp.emoji;

/**
 * A tapped sticker asks to add its pack.
 */
class StickerClickListener implements EmojiDetailAdapter.OnItemClickListener {
    final EmojiDetailActivity activity;

    StickerClickListener(EmojiDetailActivity act) {
        this.activity = act;
    }

    @Override
    public void onItemClick(int position) {
        activity.addStickerPack();
    }
}
