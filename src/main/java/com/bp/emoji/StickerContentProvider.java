/*
 * Read-only content provider the sticker app queries after an add request. query rebuilds the pack
 * list through StickerPackLoader on every call and fills a MatrixCursor with either pack rows or
 * sticker rows, filtered by the identifier in the path; openAssetFile hands out a sticker image
 * straight from the APK's assets. insert, delete and update throw, so nothing can change the data.
 */
package com.bp.emoji;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.bp.R;
import com.bp.model.Sticker;
import com.bp.model.StickerPack;
import com.bp.util.Logger;

import org.json.JSONException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

/**
 * Serves the sticker packs to the app that adds them: their metadata and sticker lists through
 * query(), their images from assets at content://AUTHORITY/stickers_asset/<identifier>/<file>.
 */
public class StickerContentProvider extends ContentProvider {
    /**
     * Column order must match the values passed to addRow in query; these names are what the
     * reading app looks up.
     */
    private static final String[] PACK_COLUMNS = {"sticker_pack_identifier", "sticker_pack_name",
            "sticker_pack_publisher", "sticker_pack_icon", "android_play_store_link", "ios_app_download_link",
            "sticker_pack_publisher_email", "sticker_pack_publisher_website", "sticker_pack_privacy_policy_website",
            "sticker_pack_license_agreement_website", "image_data_version", "whatsapp_will_not_cache_stickers",
            "animated_sticker_pack"};
    private static final String[] STICKER_COLUMNS = {"sticker_file_name", "sticker_emoji", "sticker_accessibility_text"};

    @Override
    public boolean onCreate() {
        // Nothing to set up: all data is read from assets on demand.
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        List<String> segments = uri.getPathSegments();
        if (segments.size() != 3 || !"stickers_asset".equals(segments.get(0))) {
            throw new FileNotFoundException(uri.toString());
        }
        try {
            // openFd needs the asset stored uncompressed; its IOException, like any other here,
            // surfaces as FileNotFoundException.
            return getContext().getAssets().openFd(StickerPackLoader.DIR + segments.get(1) + "/" + segments.get(2));
        } catch (IOException e) {
            throw new FileNotFoundException(uri + ": " + e.getMessage());
        }
    }

    @Override
    public String getType(Uri uri) {
        return "image/png";
    }

    /**
     * The sticker-pack contract, from the packs of assets/stickers/contents.json: metadata lists
     * every pack, metadata/<identifier> one pack, stickers/<identifier> that pack's stickers.
     * Other URIs, or packs that cannot be read, give null.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> segments = uri.getPathSegments();
        // "metadata" has one segment and "metadata/x" or "stickers/x" two; an empty or longer path
        // gets an empty kind and returns null.
        String kind = segments.isEmpty() || segments.size() > 2 ? "" : segments.get(0);
        // A stickers query needs an identifier, so a bare "stickers" path is rejected.
        boolean stickers = "stickers".equals(kind) && segments.size() == 2;
        if (!stickers && !"metadata".equals(kind)) {
            return null;
        }
        MatrixCursor cursor = new MatrixCursor(stickers ? STICKER_COLUMNS : PACK_COLUMNS);
        try {
            for (StickerPack pack : StickerPackLoader.loadStickerPacks(getContext())) {
                // With a second segment only the matching pack passes: metadata/cats gives one
                // row, or none when no pack has that identifier.
                if (segments.size() == 2 && !pack.identifier.equals(segments.get(1))) {
                    continue;
                }
                if (stickers) {
                    for (Sticker sticker : pack.stickers) {
                        cursor.addRow(new Object[]{sticker.imageFileName, "", null});
                    }
                } else {
                    // The icon column holds only the cover's file name, so cover
                    // stickers/cats/tray.png gives tray.png; the publisher is the app's name.
                    cursor.addRow(new Object[]{pack.identifier, pack.name, getContext().getString(R.string.app_name),
                            Uri.parse(pack.cover).getLastPathSegment(), null, null, null, null, null, null, "1", 0, 0});
                }
            }
        } catch (IOException | JSONException e) {
            Logger.error(e);
            return null;
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
