/*
 * Seeds a new home screen and provides a few small display helpers. Each seeding step (dock items,
 * desktop action items with the clock, app folders, the bundled icon pack) first checks its own
 * AppSettings value. It then builds Items, hands them to DesktopGrid.addItem and records the
 * result, so later launches skip that step. The color setters paint an activity's workspace, dock
 * and system bars, and getCalendarLines produces the time, date and weekday text lines.
 */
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

public class DefaultLayout {

    public static String[] getCalendarLines() {
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        SimpleDateFormat fmt;
        String result;

        // Language codes ending in "zh" put the date above the weekday; every other language puts
        // the weekday second. The patterns carry no explicit locale, so SimpleDateFormat uses the
        // default one for weekday names.
        if (Locale.getDefault().getLanguage().endsWith("zh")) {
            fmt = new SimpleDateFormat("HHmm'\n'MM/dd'\n'EEE");
            result = fmt.format(calendar.getTime());
        } else {
            fmt = new SimpleDateFormat("HHmm'\n'EEE'\n'MM/dd");
            result = fmt.format(calendar.getTime());
        }

        // Each pattern has two quoted newlines, so the split yields three lines. At 09:05 the
        // first line is "0905", with no separator between hour and minute.
        String[] lines = result.split("\n");
        for (int i = 0; i < lines.length; i++) {
            // Shortens a Chinese weekday written as 星期一 to 周一. Lines without 星期 pass through
            // unchanged.
            lines[i] = lines[i].replaceAll("星期", "周");
            Logger.info("calendar line " + i + " = " + lines[i]);
        }
        return lines;
    }


    public static void setWorkspaceColor(HomeActivity activity, int color) {
        // Returns quietly if the activity or its workspace view is not available yet.
        if (activity == null || activity.getWorkspaceView() == null) return;
        activity.getWorkspaceView().setBackgroundColor(color);
    }

    public static void setDockColor(HomeActivity activity, int color) {
        // Only the activity is null-checked here, not the dock view.
        if (activity == null) return;
        activity.getDockView().setBackgroundColor(color);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        // Both bar helpers need a non-null activity and call its Window directly.
        activity.getWindow().setStatusBarColor(color);
    }

    public static void setNavigationBarColor(Activity activity, int color) {
        activity.getWindow().setNavigationBarColor(color);
    }

    public static void addDefaultDockItems(DesktopGrid appsGrid) {

        // Runs only while isDefaultDockAdded() is false and sets it to true afterwards. Positions are
        // fixed at x 0 to 4, so a missing browser or messaging app leaves its slot empty instead of
        // shifting later items.
        if (!AppSettings.getInstance().isDefaultDockAdded()) {
            // Items are collected first and added in one pass. The flag is written only after that
            // pass, so an exception from addItem leaves it false and the dock is rebuilt on the
            // next call.
            List<Item> items = new ArrayList<>();

            Item themes = Item.newActionItem(2);
            themes._x = 0;
            items.add(themes);

            App anApp = AppConfigHolder.getInstance().getBrowserApp();
            if (anApp != null) {
                Item browser = Item.newAppItem(anApp);
                browser._x = 1;
                items.add(browser);
            }

            Item emoji = Item.newActionItem(8);
            emoji._x = 2;

            items.add(emoji);

            Item dialer = Item.newActionItem(3);
            dialer._x = 3;

            items.add(dialer);

            anApp = AppConfigHolder.getInstance().getMessagingApp();
            if (anApp != null) {
                Item messaging = Item.newAppItem(anApp);
                messaging._x = 4;
                items.add(messaging);
            }

            for (Item item : items) {
                // Every dock item goes to index 0 with its own _x; no _y is set for dock items.
                appsGrid.addItem(item, 0, ContainerType.Dock);
            }
            AppSettings.getInstance().setDefaultDockAdded(true);
        }
    }

    public static void addClockWidget(DesktopGrid appsGrid) {

        // This flag guards the whole block, not just the clock. The nine action items and the
        // clock are seeded together, and only the first time.
        if (!AppSettings.getInstance().isHomeWidgetsShown()) {
            // The cells form a block at the bottom of the page. Row 5 holds actions 4, 5, 7 and 12
            // across x 0 to 3, row 4 holds 10, 6, 11 and 9, and row 3 holds 13 at x 0. This fits
            // AppSettings' default grid of 4 columns and 6 rows.
            Item notifications = Item.newActionItem(4);
            notifications._x = 0;
            notifications._y = 5;
            Item weather = Item.newActionItem(5);
            weather._x = 1;
            weather._y = 5;
            Item battery = Item.newActionItem(7);
            battery._x = 2;
            battery._y = 5;
            Item cleaner = Item.newActionItem(12);
            cleaner._x = 3;
            cleaner._y = 5;
            Item settings = Item.newActionItem(10);
            settings._x = 0;
            settings._y = 4;
            Item music = Item.newActionItem(6);
            music._x = 1;
            music._y = 4;
            Item wallpapers = Item.newActionItem(11);
            wallpapers._x = 2;
            wallpapers._y = 4;
            Item search = Item.newActionItem(9);
            search._x = 3;
            search._y = 4;
            Item messages = Item.newActionItem(13);
            messages._x = 0;
            messages._y = 3;
            // items are added in order of their action value
            appsGrid.addItem(notifications, 0, ContainerType.Desktop);
            appsGrid.addItem(weather, 0, ContainerType.Desktop);
            appsGrid.addItem(music, 0, ContainerType.Desktop);
            appsGrid.addItem(battery, 0, ContainerType.Desktop);
            appsGrid.addItem(search, 0, ContainerType.Desktop);
            appsGrid.addItem(settings, 0, ContainerType.Desktop);
            appsGrid.addItem(wallpapers, 0, ContainerType.Desktop);
            appsGrid.addItem(cleaner, 0, ContainerType.Desktop);
            appsGrid.addItem(messages, 0, ContainerType.Desktop);
            // The flag is written before the clock is added, so if adding the clock fails, the
            // block still counts as done and is not retried.
            AppSettings.getInstance().setHomeWidgetsShown(true);

            // The clock is a custom view item spanning all four columns of row 0, above the action
            // block. Its action value 14 is set after the item is created rather than passed in.
            Item clock = Item.newCustomeViewItem(0);
            clock.setActionValue(14);
            clock._spanX = 4;
            clock._spanY = 1;
            clock._x = 0;
            clock._y = 0;
            appsGrid.addItem(clock, 0, ContainerType.Desktop);

            Logger.debug("ClockWidget add widget success");

        }
    }


    public static void addFolderItems(DesktopGrid appsGrid, List<App> apps) {
        try {
            //判断是否需要自动添加文件夹
            if (appsGrid == null || apps == null || AppSettings.getInstance().isFolderSetupDone()) {
                return;
            }

            // favoriteItems gets one entry per group that has any matches. HashMap iteration has
            // no fixed order, so the order in which groups are placed can vary.
            List<Item> favoriteItems = new ArrayList<>();
            HashMap<String, List<String>> groups = PackageGroups.getGroups(BpApplication.getInstance());
            for (String key : groups.keySet()) {
                List<String> packs = groups.get(key);
                List<Item> tempList = new ArrayList<>();
                for (App app : apps) {
                    if (key.equals("Personalization")) {
                        // Personalization also takes any app whose package starts with
                        // com.launcher or live.wallpaper, whatever its type or group list, because
                        // && binds tighter than ||. Other groups need both list membership and
                        // type 0.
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
                // Two or more matches become a 1x1 folder labeled with the group key. A single
                // match is placed as a plain app item, and no match adds nothing.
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
                // Ceiling of new plus existing items over cells per page. With 6 rows and 4
                // columns (24 cells), 10 new items on a grid already holding 20 give (30 + 23) /
                // 24 = 2 pages.
                int totalPageCount = (favoriteItems.size() + appsGrid.getItemCount() + rows * columns - 1) / (rows * columns);
                Logger.debug("folder item save data size " + favoriteItems.size());
                Logger.debug("folder item save data totalPageNum " + totalPageCount);
                int page, column, row, index = 0;
                // Loop page p fills desktop page p + 1, so folders never go on page 0. Cells are
                // walked row by row, left to right.
                for (page = 0; page < totalPageCount; page++) { //每页
                    for (row = 0; row < rows; row++) {
                        for (column = 0; column < columns; column++) {
                            Logger.debug("folder item save data loop index " + index);
                            if (index < favoriteItems.size()) {
                                // index advances only when a cell is free, so an occupied cell
                                // passes the same item to the next cell. If the cells run out
                                // first, the remaining items are never placed.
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

            // Set only after placement finishes. An exception jumps to the catch first and leaves
            // the flag false, so the next call starts over; items left unplaced on a normal pass
            // are not retried.
            AppSettings.getInstance().setFolderSetupDone(true);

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
        if (TextUtils.isEmpty(defaultIconLauncherTag)) {
            // if not, unpack the default one from the assets

            defaultIconLauncherTag = context.getResources().getString(R.string.globalName) + "_" + context.getResources().getString(R.string.globalNameEn);

            // The tag is two string resources joined with "_", the same value
            // IconUnlockStore.isUnlocked treats as always unlocked. It names both the temporary
            // zip in the cache directory and the extraction folder.
            File zipFile = new File(BpApplication.cacheDir, defaultIconLauncherTag + ".zip");
            Logger.info("Load icon path" + zipFile.getAbsolutePath());

            File extractPath = new File(IconPathResolver.getIconDir(defaultIconLauncherTag));
            try {
                // copy the zip file out of the assets
                FileUtil.copy(context.getAssets().open("default_icon.zip"), zipFile.getAbsolutePath());
                // extract it
                if (ZipUtil.unzip(zipFile.getAbsolutePath(), extractPath.getAbsolutePath() + File.separator)) {
                    // The pack name is saved only when unzip reports success. A failed extraction
                    // leaves it empty, so the next call repeats the copy and unzip.
                    AppSettings.getInstance().setIconPackNameLauncherTag(defaultIconLauncherTag);
                }
                // delete the temporary zip file
                zipFile.delete();

            } catch (IOException e) {
                // An IOException from the asset copy or the unzip skips the zip deletion and
                // leaves the pack name unset.
                e.printStackTrace();
            }
        }
    }
}
