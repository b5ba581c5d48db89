/*
 * Supplies the class and method the wallpaper-manager shadow calls during tests; getCropHints
 * always returns an empty array.
 */
package android.app.wallpaper;

import android.util.SparseArray;

/**
 * Test-only stand-in: Robolectric's ShadowWallpaperManager needs this API 36 class, absent in SDK 35.
 */
public final class WallpaperDescription {
    public SparseArray<?> getCropHints() {
        return new SparseArray<>();
    }
}
