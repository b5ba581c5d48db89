/*
 * Builds device paths for downloaded content; getIconDir only forms a path under the app's private
 * files directory, and resolve leaves the lookup wholly to WallpaperUtils.
 */
package com.bp.data.prefs;

import com.bp.BpApplication;
import com.bp.util.WallpaperUtils;

import java.io.File;

/**
 * Where downloaded content lives on the device.
 */
public class IconPathResolver {

    /** The folder an icon pack is unpacked into. */
    public static String getIconDir(String packTag) {
        // For packTag "neon" this gives <filesDir>/icons/neon; nothing is created on disk here.
        return new File(new File(BpApplication.getInstance().getFilesDir(), "icons"), packTag).getAbsolutePath();
    }

    /** The local file of a wallpaper's guide image. */
    public static String resolve(String guidePath) {
        return WallpaperUtils.getLocalPath(guidePath);
    }
}
