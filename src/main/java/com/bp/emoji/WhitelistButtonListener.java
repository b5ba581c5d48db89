/*
 * Click handler for the detail screen's add button that hands straight to addStickerPack, which
 * checks the launching extra and the whitelist.
 */
package com.bp.emoji;

import android.view.View;

/**
 * The add button: asks to add the pack (addStickerPack skips a pack already added).
 */
class WhitelistButtonListener implements View.OnClickListener {
    final EmojiDetailActivity activity;

    WhitelistButtonListener(EmojiDetailActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View view) {
        activity.addStickerPack();
    }
}
