/*
 * Wraps FileUtil.loadBitmap so callers get a two-way result instead of a possibly null bitmap.
 */
package com.bp.download;

import android.content.Context;
import android.graphics.Bitmap;

import com.bp.util.FileUtil;

/**
 * Downloads an image off the main thread (FileUtil.loadBitmap) and hands over the bitmap on the
 * main thread.
 */
public class ImageDownloader {

    public interface Callback {
        void onDownloaded(Bitmap bitmap);

        void onFailed();
    }

    public static void download(Context context, String url, Callback callback) {
        FileUtil.loadBitmap(context, url, new FileUtil.BitmapCallback() {
            @Override
            public void onLoadStart() {
            }

            @Override
            public void onLoaded(Bitmap bitmap) {
                // FileUtil reports failure as a null bitmap, so null becomes onFailed and any
                // bitmap becomes onDownloaded.
                if (bitmap == null) callback.onFailed();
                else callback.onDownloaded(bitmap);
            }
        });
    }
}
