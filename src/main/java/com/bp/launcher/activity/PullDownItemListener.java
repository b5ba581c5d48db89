/*
 * Sends a tapped pull-down recommendation to a browser, a store page or one of the app's own
 * screens, choosing by its numeric type, and then closes the pull-down page. Each tap is logged
 * with the item's title and type before any screen starts.
 */
package com.bp.launcher.activity;

import android.content.Intent;

import com.bp.activity.ActMainActivity;
import com.bp.launcher.adapter.PullDownAdapter;
import com.bp.model.IconModel;
import com.bp.model.PullDownModel;
import com.bp.util.Analytics;
import com.bp.util.AppUtils;

/**
 * Opens a tapped pull-down recommendation by its type, as the lucky box's install button does:
 * 6 browser, 4 store page, 0/1 wallpaper app page, 3 theme center, 2 icon pack, 5 game; other
 * types open nothing. The page closes in every case.
 */
class PullDownItemListener implements PullDownAdapter.OnItemClickListener {
    final PullDownActivity activity;

    PullDownItemListener(PullDownActivity pullDownActivity) {
        activity = pullDownActivity;
    }

    @Override
    public void onItemClick(PullDownModel item) {
        // Logged before the switch, so taps on types that open nothing are still counted.
        Analytics.logEvent("L_PULLDOWN_LIST", "Item_Click", item.title, item.type);
        switch (item.type) {
            case 6:
                AppUtils.openBrowser(activity, item.url);
                break;
            case 4:
                AppUtils.openPlayStore(activity, item.pkgName, "lwp_launcher_pulldown");
                break;
            case 0:
            case 1:
                // Types 0 and 1 share this branch; the package name travels as the param_name
                // extra, with fromLauncher set to true.
                activity.startActivity(new Intent(activity, ActMainActivity.class)
                        .putExtra("param_name", item.pkgName).putExtra("fromLauncher", true));
                break;
            case 3:
                activity.startActivity(new Intent(activity, ThemeListActivity.class).putExtra("index", 3));
                break;
            case 2:
                // Builds an icon model from the recommendation: url becomes the resource path,
                // resourceId the icon id and desc the type name.
                IconModel model = new IconModel();
                model.resourcePath = item.url;
                model.iconId = item.resourceId;
                model.typeName = item.desc;
                model.title = item.title;
                activity.startActivity(new Intent(activity, IconsActivity.class).putExtra("iconModel", model));
                break;
            case 5:
                activity.startActivity(new Intent(activity, GameActivity.class).putExtra("url", item.url));
                break;
            default:
                break;
        }
        activity.closePage();
    }
}
