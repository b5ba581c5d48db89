/*
 * Turns the "type" and "content" string extras of a notification-tap intent into a numeric push
 * type and its raw content, tolerating null intents and missing or malformed extras.
 */
package com.bp.util.push;

import android.content.Intent;

/**
 * Reads a push message's type and content from the intent a notification tap starts.
 */
public class PushMessageUtil {
    /** The push type, -1 when the intent came from no push. */
    public static int getType(Intent intent) {
        String type = intent == null ? null : intent.getStringExtra("type");
        try {
            // For example "2" gives 2, while a missing extra or "x" both give -1, the same value
            // used for a null intent.
            return type == null ? -1 : Integer.parseInt(type);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public static String getContent(Intent intent) {
        return intent == null ? null : intent.getStringExtra("content");
    }
}
