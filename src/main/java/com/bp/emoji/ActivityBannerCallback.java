/*
 * Ad listener for the banner of the emoji list screen, built from that activity.
 */
package com.bp.emoji;

import com.google.android.gms.ads.AdListener;

/**
 * The banner of EmojiActivity; the container shows what loads.
 */
class ActivityBannerCallback extends AdListener {

    ActivityBannerCallback(EmojiActivity act) {
    }
}
