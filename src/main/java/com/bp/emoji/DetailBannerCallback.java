/*
 * Ad listener for the banner of the sticker pack detail screen, built from that activity.
 */
package com.bp.emoji;

import com.google.android.gms.ads.AdListener;

/**
 * The banner of EmojiDetailActivity; the container shows what loads.
 */
class DetailBannerCallback extends AdListener {

    DetailBannerCallback(EmojiDetailActivity act) {
    }
}
