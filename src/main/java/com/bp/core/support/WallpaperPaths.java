/*
 * Copies assets lazily into internal storage and returns their paths.
 */
package com.bp.core.support;

import android.content.Context;

import com.bp.util.FileUtil;
import com.bp.util.Logger;

import java.io.File;
import java.io.IOException;

/**
 * Bundled wallpapers as files.
 */
public class WallpaperPaths {

    /** The path of the asset fileName copied into the app's files (copied on first use). */
    public static String getPath(Context context, String fileName) {
        File file = new File(context.getFilesDir(), fileName);
        // Existence is the only check, so a file already present is reused as it is. On
        // IOException the error is logged and the path is still returned, even though the file may
        // not exist.
        if (!file.exists()) {
            try {
                FileUtil.copy(context.getAssets().open(fileName), file.getAbsolutePath());
            } catch (IOException e) {
                Logger.error(e);
            }
        }
        return file.getAbsolutePath();
    }
}
