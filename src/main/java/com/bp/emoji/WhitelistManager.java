/*
 * Queries the target app's whitelist provider with this app's authority and the pack identifier,
 * reading a single result column.
 */
package com.bp.emoji;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Asks the target app's whitelist provider whether a pack was added; no provider means not added.
 */
public class WhitelistManager {
    static final String TARGET_AUTHORITY = "com.whatsapp.provider.sticker_whitelist_check";

    static boolean isWhitelisted(Context context, String identifier) {
        Uri uri = new Uri.Builder().scheme("content").authority(TARGET_AUTHORITY).appendPath("is_whitelisted")
                .appendQueryParameter("authority", StickerPackLoader.AUTHORITY)
                .appendQueryParameter("identifier", identifier).build();
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        // The resolver returns null when no provider answers for that authority, as when the
        // target app is not installed.
        if (cursor == null) {
            return false;
        }
        try {
            // An empty cursor or any result other than 1 counts as not added; a cursor without a
            // result column throws.
            return cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndexOrThrow("result")) == 1;
        } finally {
            cursor.close();
        }
    }
}
