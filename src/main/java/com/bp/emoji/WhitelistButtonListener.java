package com.bp.emoji;

import android.view.View;

/**
 * The add button: asks to add the pack while it is not added yet.
 */
class WhitelistButtonListener implements View.OnClickListener {
    final EmojiDetailActivity activity;

    WhitelistButtonListener(EmojiDetailActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View view) {
        if (!activity.pack.isWhitelisted) {
            activity.addStickerPack();
        }
    }
}
