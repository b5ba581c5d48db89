/*
 * Parses contents.json from assets into StickerPack objects and builds the content URIs
 * StickerContentProvider serves. Each load re-reads the JSON and every sticker file, so nothing is
 * cached and the cost grows with total sticker bytes.
 */
package com.bp.emoji;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;

import com.bp.model.Sticker;
import com.bp.model.StickerPack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the sticker packs listed in assets/stickers/contents.json; a pack's files sit in
 * assets/stickers/<identifier>/.
 */
public class StickerPackLoader {
    /**
     * Sent to the target app as the pack's provider authority and used in every sticker URI, so it
     * has to name the authority StickerContentProvider is registered under.
     */
    static final String AUTHORITY = "com.bp.stickercontentprovider";
    /**
     * Ends in a slash so asset paths join as DIR + identifier + "/" + file.
     */
    static final String DIR = "stickers/";

    static List<StickerPack> loadStickerPacks(Context context) throws IOException, JSONException {
        AssetManager assets = context.getAssets();
        String contents = new String(readBytes(assets.open(DIR + "contents.json")), "UTF-8");
        JSONArray array = new JSONObject(contents).getJSONArray("sticker_packs");
        List<StickerPack> packs = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            StickerPack pack = new StickerPack();
            // identifier, name, cover and stickers are required, since getString and getJSONArray
            // throw JSONException when absent; desc is optional and defaults to an empty string.
            pack.identifier = item.getString("identifier");
            pack.name = item.getString("name");
            pack.desc = item.optString("desc");
            // Stored as an asset path: identifier cats and cover tray.png give
            // stickers/cats/tray.png.
            pack.cover = DIR + pack.identifier + "/" + item.getString("cover");
            JSONArray files = item.getJSONArray("stickers");
            for (int j = 0; j < files.length(); j++) {
                pack.stickers.add(new Sticker(files.getString(j)));
                // Size is the summed byte length of all sticker files, found by reading each one
                // fully; a missing file throws IOException and fails the whole load.
                pack.size += readBytes(assets.open(DIR + pack.identifier + "/" + files.getString(j))).length;
            }
            packs.add(pack);
        }
        return packs;
    }

    static Uri getStickerUri(String identifier, String imageFileName) {
        return new Uri.Builder().scheme("content").authority(AUTHORITY)
                .appendPath("stickers_asset").appendPath(identifier).appendPath(imageFileName).build();
    }

    private static byte[] readBytes(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read with a non-empty buffer returns at least one byte or -1, so the > 0 test ends
            // exactly at end of stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            // Closes the stream even on failure; callers hand over a freshly opened stream and do
            // not close it themselves.
            in.close();
        }
    }
}
