/*
 * Maps each home action value to a label, an icon and an Intent, and starts that Intent. labelOf
 * and iconOf read parallel arrays at offset action - FIRST, while intentOf switches on the value
 * itself. The arrays' order must therefore follow the values 2 to 14 and the cases of the switch.
 * perform builds the Intent through intentOf and starts it on the given context.
 */
package com.bp.launcher.activity;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.provider.AlarmClock;
import android.provider.Settings;

import com.bp.R;
import com.bp.clean.junkclean.JunkCleanActivity;

/**
 * The one table of the home screen's action items: for each action value that DefaultLayout
 * places (2 to 14), its label, its icon and the screen it opens.
 */
public class HomeActions {

    /**
     * FIRST is also the offset into LABELS and ICONS; together with LAST it spans the 13 values
     * the arrays hold.
     */
    public static final int FIRST = 2;
    public static final int LAST = 14;

    /** The actions the quick-entry page lists. */
    public static final int[] ENTRIES = {2, 11, 8, 9, 6, 12, 4};

    /**
     * Index i holds the label of action FIRST + i, e.g. index 10 is action 12, the cleaner; the
     * order must match ICONS and the cases of intentOf.
     */
    private static final int[] LABELS = {
            R.string.action_themes, R.string.action_dialer, R.string.action_notifications,
            R.string.action_weather, R.string.action_music, R.string.action_battery,
            R.string.action_emoji, R.string.action_search, R.string.action_settings,
            R.string.action_wallpapers, R.string.action_cleaner, R.string.action_messages,
            R.string.action_clock};

    private static final int[] ICONS = {
            R.drawable.ic_theme_24dp, R.drawable.ic_phone_24dp, R.drawable.ic_notify_tab,
            R.drawable.ic_open_24dp, R.drawable.ic_music_24dp, R.drawable.analyze_icon,
            R.drawable.ic_category_24dp, R.drawable.research_icon, R.drawable.ic_device_settings_24dp,
            R.drawable.ic_camera_24dp, R.drawable.ic_junk_trash, R.drawable.ic_volume_dialog_24dp,
            R.drawable.ic_quick_entry_tab};

    /**
     * A value outside FIRST..LAST gives an index outside the array and throws
     * ArrayIndexOutOfBoundsException.
     */
    public static int labelOf(int action) {
        return LABELS[action - FIRST];
    }

    public static int iconOf(int action) {
        return ICONS[action - FIRST];
    }

    /**
     * 2 theme center, 3 dialer, 4 notification pull-down, 5 web search for the weather, 6 music
     * list, 7 battery usage, 8 emoji lists, 9 search, 10 system settings, 11 wallpapers (resource
     * lists), 12 junk cleaner, 13 messaging app, 14 alarms (the clock item).
     */
    public static Intent intentOf(Context context, int action) {
        switch (action) {
            case 2:
                return new Intent(context, ThemeListActivity.class);
            case 3:
                return new Intent(Intent.ACTION_DIAL);
            case 4:
                return new Intent(context, PullDownActivity.class);
            case 5:
                return new Intent(Intent.ACTION_WEB_SEARCH).putExtra(SearchManager.QUERY, "weather");
            case 6:
                return new Intent(context, MusicListActivity.class);
            case 7:
                return new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
            case 8:
                return new Intent(context, EMOJListActivity.class);
            case 9:
                return new Intent(context, SearchActivity.class);
            case 10:
                return new Intent(Settings.ACTION_SETTINGS);
            case 11:
                return new Intent(context, ResListActivity.class);
            case 12:
                return new Intent(context, JunkCleanActivity.class);
            case 13:
                // Lets the system pick whichever app handles the messaging category instead of
                // naming one class.
                return Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_MESSAGING);
            // Catches 14 and also any value not listed above, so an unknown value still opens the
            // alarms.
            default:
                return new Intent(AlarmClock.ACTION_SHOW_ALARMS);
        }
    }

    /**
     * startActivity throws ActivityNotFoundException when nothing handles one of the implicit
     * intents (dialer, web search, battery usage, settings, messaging, alarms).
     */
    public static void perform(Context context, int action) {
        context.startActivity(intentOf(context, action));
    }
}
