/*
 * Two static loaders that read through the application singleton: package names become App rows
 * with label and icon, and asset paths become drawables.
 */
package com.bp.data.prefs;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.bp.BpApplication;
import com.bp.launcher.model.App;
import com.bp.util.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Icons for apps and for bundled assets.
 */
public class IconLoader {

    /** The installed ones of the packages, with label and icon, in the given order. */
    public static List<App> loadApps(List<String> packages) {
        PackageManager pm = BpApplication.getInstance().getPackageManager();
        List<App> apps = new ArrayList<>();
        // Packages that are not installed are logged and skipped, so the result can be shorter
        // than the input while keeping its order; a null list throws.
        for (String pkg : packages) {
            try {
                ApplicationInfo info = pm.getApplicationInfo(pkg, 0);
                App app = new App();
                app._packageName = pkg;
                app._label = String.valueOf(pm.getApplicationLabel(info));
                app.setIcon(pm.getApplicationIcon(info));
                apps.add(app);
            } catch (PackageManager.NameNotFoundException e) {
                Logger.debug("share app not installed: " + pkg);
            }
        }
        return apps;
    }

    /** A drawable from an asset file, or null when it cannot be read. */
    public static Drawable loadAssetIcon(String assetFile) {
        // try-with-resources closes the asset stream after decoding. A missing asset is logged and
        // gives null, and createFromStream can also return null for data it cannot decode.
        try (InputStream in = BpApplication.getInstance().getAssets().open(assetFile)) {
            return Drawable.createFromStream(in, assetFile);
        } catch (IOException e) {
            Logger.error(e);
            return null;
        }
    }
}
