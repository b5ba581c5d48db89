package com.bp.data.prefs;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bp.BpApplication;
import com.bp.R;
import com.bp.data.apps.AppConfigHolder;
import com.bp.launcher.activity.HomeActivity;
import com.bp.launcher.model.App;
import com.bp.launcher.model.Item;
import com.bp.util.FileUtil;
import com.bp.util.Logger;
import com.bp.util.PackageGroups;
import com.bp.util.ZipUtil;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Builds the initial home layout. Each step checks and then sets an AppSettings flag, so it runs
 * once per stored settings.
 */
public class DefaultLayout {

    public static String[] getCalendarLines() {
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        SimpleDateFormat fmt;
        String result;

        // getLanguage() gives the bare code, such as "zh". The Chinese format puts the date before
        // the weekday.
        if (Locale.getDefault().getLanguage().endsWith("zh")) {
            // The quoted newlines produce three lines: the time as HHmm (for example "0930"), then
            // the date and weekday in locale order.
            fmt = new SimpleDateFormat("HHmm'\n'MM/dd'\n'EEE");
            result = fmt.format(calendar.getTime());
        } else {
            fmt = new SimpleDateFormat("HHmm'\n'EEE'\n'MM/dd");
            result = fmt.format(calendar.getTime());
        }

        String[] lines = result.split("\n");
        for (int i = 0; i < lines.length; i++) {
            // Shortens the Chinese weekday prefix. Text in other languages is left unchanged.
            lines[i] = lines[i].replaceAll("星期", "周");
            Logger.info("calendar line " + i + " = " + lines[i]);
        }
        return lines;
    }


    public static void setWorkspaceColor(HomeActivity activity, int color) {
        if (activity == null || activity.getWorkspaceView() == null) return;
        activity.getWorkspaceView().setBackgroundColor(color);
    }

    public static void setDockColor(HomeActivity activity, int color) {
        if (activity == null) return;
        activity.getDockView().setBackgroundColor(color);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }

    public static void setNavigationBarColor(Activity activity, int color) {
        activity.getWindow().setNavigationBarColor(color);
    }

    public static void addDefaultDockItems(DesktopGrid appsGrid) {

        // Runs only while isFirstRun() is false and sets it to true afterwards. Positions are
        // fixed at x 0 to 4, so a missing pinned or second app leaves its slot empty instead of
        // shifting later items.
        if (!AppSettings.getInstance().isFirstRun()) {
            List<Item> items = new ArrayList<>();

            Item native_iten = Item.newActionItem(2);
            native_iten._x = 0;
            items.add(native_iten);

            App anApp = AppConfigHolder.getInstance().getPinnedApp();
            if (anApp != null) {
                Item theApp = Item.newAppItem(anApp);
                theApp._x = 1;
                items.add(theApp);
            }

            Item position_line = Item.newActionItem(8);
            position_line._x = 2;

            items.add(position_line);

            Item Dialer = Item.newActionItem(3);
            Dialer._x = 3;

            items.add(Dialer);

            anApp = AppConfigHolder.getInstance().getSecondApp();
            if (anApp != null) {
                Item Messaging = Item.newAppItem(anApp);
                Messaging._x = 4;
                items.add(Messaging);
            }

            for (Item item : items) {
                // All dock items go to page 0.
                appsGrid.addItem(item, 0, ContainerType.Dock);
            }
            AppSettings.getInstance().setFirstRun(true);
        }
    }

    public static void addClockWidget(DesktopGrid appsGrid) {

        // Places nine items in rows 3 to 5 and a 4-by-1 item across row 0, all on page 0.
        if (!AppSettings.getInstance().isHomeWidgetsShown()) {
            Item left = Item.newActionItem(4);
            left._x = 0;
            left._y = 5;
            Item weather = Item.newActionItem(5);
            weather._x = 1;
            weather._y = 5;
            Item batc1 = Item.newActionItem(7);
            batc1._x = 2;
            batc1._y = 5;
            Item batc2 = Item.newActionItem(12);
            batc2._x = 3;
            batc2._y = 5;
            Item sys = Item.newActionItem(10);
            sys._x = 0;
            sys._y = 4;
            Item ma = Item.newActionItem(6);
            ma._x = 1;
            ma._y = 4;
            Item pa = Item.newActionItem(11);
            pa._x = 2;
            pa._y = 4;
            Item so = Item.newActionItem(9);
            so._x = 3;
            so._y = 4;
            Item messag1 = Item.newActionItem(13);
            messag1._x = 0;
            messag1._y = 3;
            // items are added in order of their action value
            appsGrid.addItem(left, 0, ContainerType.Desktop);
            appsGrid.addItem(weather, 0, ContainerType.Desktop);
            appsGrid.addItem(ma, 0, ContainerType.Desktop);
            appsGrid.addItem(batc1, 0, ContainerType.Desktop);
            appsGrid.addItem(so, 0, ContainerType.Desktop);
            appsGrid.addItem(sys, 0, ContainerType.Desktop);
            appsGrid.addItem(pa, 0, ContainerType.Desktop);
            appsGrid.addItem(batc2, 0, ContainerType.Desktop);
            appsGrid.addItem(messag1, 0, ContainerType.Desktop);
            AppSettings.getInstance().setHomeWidgetsShown(true);

            Item mesicon = Item.newCustomeViewItem(0);
            mesicon.setActionValue(14);
            mesicon._spanX = 4;
            mesicon._spanY = 1;
            mesicon._x = 0;
            mesicon._y = 0;
            appsGrid.addItem(mesicon, 0, ContainerType.Desktop);

            Logger.debug("ClockWidget add widget success");

        }
    }


    public static void addFolderItems(DesktopGrid appsGrid, List<App> apps) {
        try {
            //判断是否需要自动添加文件夹
            if (appsGrid == null || apps == null || AppSettings.getInstance().isShowHidden()) {
                return;
            }

            List<Item> favoriteItems = new ArrayList<>();
            HashMap<String, List<String>> groups = PackageGroups.getGroups(BpApplication.getInstance());
            for (String key : groups.keySet()) {
                List<String> packs = groups.get(key);
                List<Item> tempList = new ArrayList<>();
                for (App app : apps) {
                    if (key.equals("Personalization")) {
                        // && binds before ||, so the two prefix tests admit an app whatever its
                        // type or group list.
                        if (packs.contains(app.getPackageName()) && app.type == 0 || app.getPackageName().startsWith("com.launcher") || app.getPackageName().startsWith("live.wallpaper")) {
                            Item item = Item.newAppItem(app);
                            tempList.add(item);
                        }
                    } else {
                        if (packs.contains(app.getPackageName()) && app.type == 0) {
                            Item item = Item.newAppItem(app);
                            tempList.add(item);
                        }
                    }

                }
                // Two or more matches become a folder labelled with the group key. One match is
                // placed as a plain app, and no match adds nothing.
                if (tempList.size() > 1) {
                    Item item = Item.newGroupItem();
                    item._label = key;
                    item.setSpanX(1);
                    item.setSpanY(1);
                    item.setItems(tempList);
                    favoriteItems.add(item);
                } else if (tempList.size() == 1) {
                    favoriteItems.add(tempList.get(0));
                }
            }

            if (!favoriteItems.isEmpty()) {
                int rows = AppConfigHolder.getConfig().getGridRows();
                int columns = AppConfigHolder.getConfig().getGridColumns();
                // Ceiling of (new + existing items) over cells per page. With 6 rows by 4 columns
                // there are 24 cells, so 10 new and 20 existing items give (30 + 23) / 24 = 2
                // pages.
                int totalPageCount = (favoriteItems.size() + appsGrid.getItemCount() + rows * columns - 1) / (rows * columns);
                Logger.debug("folder item save data size " + favoriteItems.size());
                Logger.debug("folder item save data totalPageNum " + totalPageCount);
                int page, column, row, index = 0;
                // Page 0 is never written here because page + 1 is used. Occupied cells are
                // skipped, and items that still do not fit in totalPageCount pages are not placed.
                for (page = 0; page < totalPageCount; page++) { //每页
                    for (row = 0; row < rows; row++) {
                        for (column = 0; column < columns; column++) {
                            Logger.debug("folder item save data loop index " + index);
                            if (index < favoriteItems.size()) {
                                if (!appsGrid.isOccupied(column, row, page + 1)) {
                                    Item item = favoriteItems.get(index);
                                    item._y = row;
                                    item._x = column;
                                    Logger.debug("folder item save location " + item.getLocationInfo());
                                    appsGrid.addItem(item, page + 1, ContainerType.Desktop);
                                    index++;
                                } else {
                                    Logger.warn("folder item save location jump   x:" + column + " y:" + row);
                                }
                            }
                        }

                    }
                }
            }

            // Set even when nothing was added. An exception before this line skips it, so a later
            // call retries.
            AppSettings.getInstance().setShowHidden(true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the bundled default icon pack if no icon pack is set yet.
     */
    public static void loadDefaultIcons(Context context) {

        // first check if an icon pack is already selected
        String defaultIconLauncherTag = AppSettings.getInstance().getIconPackName();
        // Runs only while no icon pack name is stored. The tag built below is the one
        // IconUnlockStore always treats as unlocked.
        if (TextUtils.isEmpty(defaultIconLauncherTag)) {
            // if not, unpack the default one from the assets

            defaultIconLauncherTag = context.getResources().getString(R.string.globalName) + "_" + context.getResources().getString(R.string.globalNameEn);

            File zipFile = new File(BpApplication.cacheDir, defaultIconLauncherTag + ".zip");
            Logger.info("Load icon path" + zipFile.getAbsolutePath());

            File extractPath = new File(IconPathResolver.getIconDir(defaultIconLauncherTag));
            try {
                // copy the zip file out of the assets
                FileUtil.copy(context.getAssets().open("default_icon.zip"), zipFile.getAbsolutePath());
                // extract it
                if (ZipUtil.unzip(zipFile.getAbsolutePath(), extractPath.getAbsolutePath() + File.separator)) {
                    // The name is saved only after a successful unzip, so a failed extraction
                    // leaves it empty and the next call retries.
                    AppSettings.getInstance().setIconPackNameLauncherTag(defaultIconLauncherTag);
                }
                // delete the temporary zip file
                zipFile.delete();

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
