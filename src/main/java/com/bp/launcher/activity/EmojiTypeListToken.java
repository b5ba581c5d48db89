/*
 * Carries the generic type List<EmojiType> past erasure, so Gson can read a JSON array into emoji
 * types.
 */
package com.bp.launcher.activity;

import com.bp.model.EmojiType;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson type of the emoji type list.
 */
class EmojiTypeListToken extends TypeToken<List<EmojiType>> {

    EmojiTypeListToken(EmojiListCallback emojiListCallback) {
    }
}
