/*
 * Typed getters and setters over one preference store named "app", each pairing a string-resource
 * key with a default that is returned when nothing is stored. Reads go through the backend's
 * getInt, getBool, getString and getLong helpers, while many setters write directly with
 * prefs.edit() and commit(), which blocks until the value is written. Several values are one-shot
 * flags: DefaultLayout checks one, seeds part of the home screen, then sets it so the step is
 * skipped on later launches. Stored shortcut slots go through resolveStoredObject, which turns a
 * saved string into a quick action or a launchable Intent and erases it when it is neither.
 */
package com.bp.data.prefs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.bp.BpApplication;
import com.bp.R;

import java.util.ArrayList;
import java.util.Arrays;

public class AppSettings extends com.bp.launcher.opoc.preference.SharedPreferencesPropertyBackend {

    public AppSettings(Context context) {
        // Every instance passes the same store name, "app", to the backend, and key resources are
        // resolved against this context.
        super(context, "app");
    }

    public static AppSettings getInstance() {
        // Builds a new wrapper around the application context on each call instead of caching one,
        // so it can be used where no Activity is at hand. Values come from the store, not from any
        // earlier instance.
        return new AppSettings(BpApplication.getInstance());
    }

    public boolean isLabelVisible() {
        return getBool(R.string.preference_show_label_key,true);
    }

    public int getCellMargin() {
        return getInt(R.string.preference_cell_margin_key, 6);
    }

    public boolean isBlurEnabled() {
        return getBool(R.string.preference_blur_enabled_key, true);
    }

    public boolean isShadowEnabled() {
        return getBool(R.string.preference_shadow_enabled_key, true);
    }

    public int getLaunchMode() {
        return getInt(R.string.preference_launch_mode_key, 0);
    }

    public int getRecentAppsCount() {
        return getInt(R.string.preference_recent_apps_count_key, 5);
    }

    public boolean isSmoothScroll() {
        return getBool(R.string.preference_smooth_scroll_key, true);
    }

    public int getIconSize() {
        return getInt(R.string.preference_icon_size_key,48);
    }

    public int getIconTint() {
        // Falls back to the icon_tint_default_color resource when no tint has been stored.
        return getInt(R.string.preference_icon_tint_key, getColor(R.color.icon_tint_default_color));
    }

    public int getRowCount() {
        return getInt(R.string.preference_row_count_key, 5);
    }

    public int getIconSizeDefault() {
        return getIconSize();
    }

    public int getIconSizeOverride() {
        return getIconSize();
    }

    public boolean isEdgeSwipeEnabled() {
        return getBool(R.string.preference_edge_swipe_key, true);
    }

    public boolean isAnimationEnabled() {
        return getBool(R.string.preference_animation_enabled_key, true);
    }

    public int getSortMode() {
        return getIntOfStringPref(R.string.preference_sort_mode_key,1);
    }

    /**
     * DefaultLayout.addDefaultDockItems fills the dock only while this reads false, then writes true.
     */
    @SuppressLint("ApplySharedPref")
    public boolean isDefaultDockAdded() {
        // The flag is stored under preference_first_run_key and reads false on a fresh store.
        // setDefaultDockAdded writes the same key with commit.
        return getBool( context.getString(R.string.preference_first_run_key), false);
    }

    public int getIconSpacing() {
        return getInt(R.string.preference_icon_spacing_key, -1);
    }

    public int getPageSpacing() {
        return getInt(R.string.preference_page_spacing_key, -1);
    }

    public int getPrimaryColor() {
        // Falls back to the primary_background color resource when no custom color is stored.
        return getInt(R.string.preference_primary_color_key, ContextCompat.getColor(context, R.color.primary_background));
    }

    public int getAccentColor() {
        return getInt(R.string.preference_accent_color_key, context.getResources().getColor(R.color.secondary_background));
    }

    @SuppressLint("ApplySharedPref")
    public String getThemeName() {
        return getString(context.getString(R.string.preference_theme_name_key), null);
    }

    public int getPageCount() {
        return getInt(R.string.preference_pages_count_key,  0);
    }

    public void setPageCount(int pageCount) {
        setInt(R.string.preference_pages_count_key, pageCount);
    }

    public int getBackgroundOpacity() {
        // The stored value is inverted before it is returned. With nothing stored, the default 80
        // gives 20; a stored 30 gives 70.
        return 100 - getInt(R.string.preference_background_opacity_key, 80);
    }

    public boolean isWallpaperScrollable() {
        return getBool(R.string.preference_wallpaper_scroll_key, true);
    }

    public ArrayList<QuickActions.ActionItem> getQuickActions() {
        return null;
    }

    /**
     * The minibar's quick actions, as the instances in QuickActions.actions. Before the first
     * save every action is a favourite.
     */
    public ArrayList<QuickActions.ActionItem> getFavoriteActions() {
        // A new list is built on each call, but its elements are the shared ActionItem instances
        // from QuickActions.actions, so changing an element's fields changes it everywhere.
        ArrayList<QuickActions.ActionItem> favorites = new ArrayList<>();
        // Only a missing key gives the all-actions default, in table order. A stored list whose
        // names all fail to resolve yields an empty result instead.
        if (!prefs.contains(context.getString(R.string.preference_favorite_apps_key))) {
            favorites.addAll(Arrays.asList(QuickActions.actions));
            return favorites;
        }
        // Stored entries are ActionType names, and each is matched by findAction. Unknown names
        // are dropped, including Adjust, which has no entry in actions. Order follows the stored
        // list, and a repeated name adds the same instance twice.
        for (String name : getStringList(R.string.preference_favorite_apps_key, new SharedPreferences[0])) {
            QuickActions.ActionItem action = QuickActions.findAction(name);
            if (action != null) favorites.add(action);
        }
        return favorites;
    }

    public ArrayList<String> getHiddenPackages() {
        return getStringList(R.string.preference_hidden_apps_key, new SharedPreferences[0]);
    }

    public void setHiddenPackages(ArrayList<String> packages) {
        setStringList(R.string.preference_hidden_apps_key, packages);
    }

    public void setFavoriteActions(ArrayList<String> actionNames) {
        // Callers must pass enum names exactly as written, such as "Camera", because
        // getFavoriteActions resolves them with findAction's case-sensitive match.
        setStringList(R.string.preference_favorite_apps_key, actionNames);
    }

    public void setLauncherPackage(String packageName) {
        // commit() blocks until the value is written. getLauncherPackage reads it back and returns
        // null when it is unset.
        prefs.edit().putString(context.getString(R.string.preference_launcher_pname), packageName).commit();
    }

    public String getLauncherPackage() {
        return getString(context.getString(R.string.preference_launcher_pname), null);
    }

    @SuppressLint("ApplySharedPref")
    public String getIconPackName() {
        return getString(context.getString(R.string.preference_icon_pack_key), null);
    }

    @SuppressLint("ApplySharedPref")
    public void setIconPackNameLauncherTag(String name) {
        prefs.edit().putString(context.getString(R.string.preference_icon_pack_key), name).commit();
    }

    @SuppressLint("ApplySharedPref")
    public String getWallpaperPath() {
        return getString(context.getString(R.string.preference_wallpaper_path_key), null);
    }

    @SuppressLint("ApplySharedPref")
    public void setWallpaperPath(String path) {
        prefs.edit().putString(context.getString(R.string.preference_wallpaper_path_key), path).commit();
    }

    /** True once a wallpaper from the store has been applied. */
    public boolean hasWallpaperChoice() {
        // TextUtils.isEmpty treats both null and "" as no choice, so storing either through
        // setWallpaperPath turns this back to false.
        return !TextUtils.isEmpty(getWallpaperPath());
    }

    /** The search screen's game link; SearchActivity falls back to its default when none is stored. */
    public String getGameUrl() {
        return getString(context.getString(R.string.preference_game_url_key), null);
    }

    @SuppressLint("ApplySharedPref")
    public String getFontPath() {
        return getString(context.getString(R.string.preference_font_name_key), null);
    }

    public int getGridColumns() {
        return getInt(R.string.preference_grid_columns_key, 4);
    }

    public int getGridRows() {
        return getInt(R.string.preference_grid_rows_key, 6);
    }

    public boolean isVibrateEnabled() {
        return getBool(R.string.preference_vibrate_enabled_key, true);
    }

    public boolean isAnimationLite() {
        return getBool(R.string.preference_animation_lite_key, false);
    }

    public boolean isBlurFallback() {
        return getBool(context.getString(R.string.preference_blur_fallback_key), false);
    }

    public void setBlurFallback(boolean blurFallback) {
        prefs.edit().putBoolean(context.getString(R.string.preference_blur_fallback_key), blurFallback).commit();
    }

    @SuppressLint("ApplySharedPref")
    public boolean isDebugMode() {
        return getBool(context.getString(R.string.preference_debug_mode_key), false);
    }

    @SuppressLint("ApplySharedPref")
    public boolean isSoundEnabled() {
        return getBool(context.getString(R.string.preference_sound_enabled_key), false);
    }

    @SuppressLint("ApplySharedPref")
    public void setSoundEnabled(boolean soundEnabled) {
        prefs.edit().putBoolean(context.getString(R.string.preference_sound_enabled_key), soundEnabled).commit();
    }

    public boolean isSearchBarVisible() {
        return getBool(R.string.preference_show_search_bar_key, true);
    }

    public boolean isDockVisible() {
        return getBool(R.string.preference_dock_visible_key, true);
    }

    public void setDockVisible(boolean visible) {
        setBool(R.string.preference_dock_visible_key, visible);
    }

    public boolean isAutoArrange() {
        return getBool(context.getString(R.string.preference_auto_arrange_key), true);
    }

    public boolean isSmartSuggestionsVisible() {
        return getBool(R.string.preference_show_smart_suggestions_key, true);
    }

    public boolean isHapticFeedback() {
        return getBool(R.string.preference_haptic_feedback_key, false);
    }

    @SuppressLint("ApplySharedPref")
    public void setDefaultDockAdded(boolean added) {
        // Writes the key that isDefaultDockAdded reads. DefaultLayout sets it only after every
        // dock item has been added, so an exception partway through leaves it false and the dock
        // is seeded again next time.
        prefs.edit().putBoolean(context.getString(R.string.preference_first_run_key), added).commit();
    }

    @SuppressLint("ApplySharedPref")
    public boolean isHomeWidgetsShown() {
        return getBool(context.getString(R.string.preference_home_widgets_shown_key), false);
    }

    @SuppressLint("ApplySharedPref")
    public void setHomeWidgetsShown(boolean shown) {
        // addClockWidget sets this after adding its nine action items but before adding the clock.
        prefs.edit().putBoolean(context.getString(R.string.preference_home_widgets_shown_key), shown).commit();
    }

    @SuppressLint("ApplySharedPref")
    public boolean isFolderSetupDone() {
        // Backed by preference_show_hidden_key. addFolderItems checks this flag before grouping
        // apps into folders and sets it once placement has finished.
        return getBool(context.getString(R.string.preference_show_hidden_key), false);
    }

    @SuppressLint("ApplySharedPref")
    public void setFolderSetupDone(boolean done) {
        prefs.edit().putBoolean(context.getString(R.string.preference_show_hidden_key), done).commit();
    }

    // A stored value is either a quick action name or an intent that still resolves; otherwise it is cleared
    public Object resolveStoredObject(int key) {
        Object obj = null;
        String value = getString(key, "");
        // Quick action names are tried first, so a value equal to an ActionType name is never
        // parsed as an intent.
        obj = QuickActions.findAction(value);

        if (obj == null) {
            // Any other value is parsed by ScreenUtils.toIntent and kept only if AppLoaderManager
            // finds an activity for it.
            Intent intent = ScreenUtils.toIntent(value);
            obj = intent;
            if (AppLoaderManager.getInstance(context).resolveActivity(intent) == null) obj = null;
        }
        // Clearing happens during a read, so each slot getter below can also write to the store.
        // Callers get null in that case; otherwise they must test the result with instanceof to
        // tell an ActionItem from an Intent.
        if (obj == null) setString(key, null, new SharedPreferences[0]);

        return obj;
    }

    /**
     * All five slot getters share resolveStoredObject, so a slot whose target no longer resolves
     * is erased the first time it is read.
     */
    public Object getPinnedShortcut() {
        return resolveStoredObject(R.string.preference_pinned_shortcut_key);
    }

    public boolean isDrawerHidden() {
        return getBool(R.string.preference_drawer_hidden_key, false);
    }

    public Object getHiddenShortcut() {
        return resolveStoredObject(R.string.preference_hidden_shortcut_key);
    }

    public Object getFolderItem() {
        return resolveStoredObject(R.string.preference_folder_shortcut_key);
    }

    public Object getWidgetItem() {
        return resolveStoredObject(R.string.preference_widget_shortcut_key);
    }

    public Object getDockItem() {
        return resolveStoredObject(R.string.preference_dock_shortcut_key);
    }

    public boolean isDesktopLocked() {
        return getBool(R.string.preference_desktop_locked_key, true);
    }

    @SuppressLint("ApplySharedPref")
    public void setDesktopLocked(boolean lock) {
        prefs.edit().putBoolean(context.getString(R.string.preference_desktop_locked_key), lock).commit();
    }

    @SuppressLint("ApplySharedPref")
    public void setCustomIconPath(String customIconPathLauncherTag) {
        prefs.edit().putString(context.getString(R.string.preference_custom_icon_path_key), customIconPathLauncherTag).commit();
    }

    @SuppressLint("ApplySharedPref")
    public String getCustomIconPath() {
        return getString(context.getString(R.string.preference_custom_icon_path_key), null);
    }

    @SuppressLint("ApplySharedPref")
    public long getLastUpdateTime() {
        // 0 means no time has been recorded. The setter stores the caller's long unchanged, so the
        // unit is whatever the caller used.
        return getLong(context.getString(R.string.preference_last_update_time_key), 0L);
    }

    @SuppressLint("ApplySharedPref")
    public void setLastUpdateTime(long lastUpdateTime) {
        prefs.edit().putLong(context.getString(R.string.preference_last_update_time_key), lastUpdateTime).commit();
    }

    @SuppressLint("ApplySharedPref")
    public String getUpdateUrl() {
        return getString(context.getString(R.string.preference_update_url_key), null);
    }

    public String getSyncVersion() {
        // Kept as a string with "0" as its default, so callers must compare or parse it
        // themselves.
        return getString(R.string.preference_sync_version_key,"0");
    }

    @SuppressLint("ApplySharedPref")
    public String getDefaultLanguage() {
        return getString(context.getString(R.string.preference_default_language_key), null);
    }

    @SuppressLint("ApplySharedPref")
    public String getStartupPage() {
        return getString(context.getString(R.string.preference_startup_page_key), null);
    }

    @SuppressLint("ApplySharedPref")
    public void setStoredTag(String tag) {
        prefs.edit().putString(context.getString(R.string.preference_stored_tag_key), tag).commit();
    }

    @SuppressLint("ApplySharedPref")
    public void setLastLaunchTime(long lastLaunchTime) {
        prefs.edit().putLong(context.getString(R.string.preference_last_launch_time_key), lastLaunchTime).commit();
    }

    @SuppressLint("ApplySharedPref")
    public long getLastLaunchTime() {
        return getLong(context.getString(R.string.preference_last_launch_time_key), 0l);
    }

    public boolean isNotificationsEnabled() {
        return getBool(R.string.preference_notifications_enabled_key, false);
    }

    public void setNotificationsEnabled(boolean notificationsEnabled) {
        setBool(R.string.preference_notifications_enabled_key, notificationsEnabled);
    }

    public boolean isRotationEnabled() {
        return getBool(R.string.preference_rotation_enabled_key, false);
    }

    public int getDefaultPage() {
        return getInt(R.string.preference_default_page_key, 1);
    }

    public void setDefaultPage(int page) {
        setInt(R.string.preference_default_page_key, page);
    }

    public boolean isTutorialShown() {
        return getBool(context.getString(R.string.preference_tutorial_shown_key), false);
    }

    @SuppressLint("ApplySharedPref")
    public void setTutorialShown(boolean tutorialShown) {
        prefs.edit().putBoolean(context.getString(R.string.preference_tutorial_shown_key), tutorialShown).commit();
    }

    @SuppressLint("ApplySharedPref")
    public long getLastBackupTime() {
        return getLong(context.getString(R.string.preference_last_backup_time_key), 0L);
    }

    @SuppressLint("ApplySharedPref")
    public void setLastBackupTime(long lastBackupTime) {
        prefs.edit().putLong(context.getString(R.string.preference_last_backup_time_key), lastBackupTime).commit();
    }

    public int getLayoutVersion() {
        return getInt(R.string.launcher_layout_version_key, 0);
    }

    @SuppressLint("ApplySharedPref")
    public long getInstallTime() {
        return getLong(context.getString(R.string.install_time_key), 0L);
    }

    @SuppressLint("ApplySharedPref")
    public void setInstallTime(long installTime) {
        prefs.edit().putLong(context.getString(R.string.install_time_key), installTime).commit();
    }
}
