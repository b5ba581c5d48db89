/*
 * Emoji tap handler that reaches the list activity through the shared EmojiListCallback.
 */
package com.bp.launcher.activity;

import com.bp.launcher.fragment.EmojiFragment;
import com.bp.launcher.widget.SharePopup;
import com.bp.model.EmojiType;

/**
 * Opens the share popup for a tapped emoji.
 */
class EmojiFragmentListener implements EmojiFragment.Listener {
    final EmojiListCallback callback;

    EmojiFragmentListener(EmojiListCallback emojiListCallback) {
        callback = emojiListCallback;
    }

    @Override
    public void onEmojiClick(EmojiType emoji) {
        // A new SharePopup is made for each tap and anchored to the activity's viewPager.
        new SharePopup(callback.activity, emoji).show(callback.activity.viewPager);
    }
}
