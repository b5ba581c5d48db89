/*
 * Typed getters and setters over one private SharedPreferences file. Each method turns a string
 * resource id into its key text, or takes a plain string key, then reads or writes through pref().
 * pref() picks the caller's optional SharedPreferences or the file opened in the constructor.
 * Every setter commits before returning, and a list is stored as one string joined by a separator.
 */
package com.bp.launcher.opoc.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * SharedPreferences backend of AppSettings. Keys are string resource ids or plain strings; an
 * empty SharedPreferences argument means the file given to the constructor.
 */
public class SharedPreferencesPropertyBackend {
    private static final String LIST_SEPARATOR = "%%%";

    protected final SharedPreferences prefs;
    protected final Context context;

    public SharedPreferencesPropertyBackend(Context context, String prefFileName) {
        // Keeps the application context, so the activity or service passed in is not held by this
        // object.
        this.context = context.getApplicationContext();
        prefs = this.context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
    }

    private SharedPreferences pref(SharedPreferences[] pref) {
        // Only the first element counts. A missing array, an empty one and a null first element
        // all fall back to prefs.
        return pref != null && pref.length > 0 && pref[0] != null ? pref[0] : prefs;
    }

    private String key(int keyRes) {
        return context.getString(keyRes);
    }

    public int getColor(int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public boolean getBool(int key, boolean def, SharedPreferences... pref) {
        return pref(pref).getBoolean(key(key), def);
    }

    public int getInt(int key, int def, SharedPreferences... pref) {
        return pref(pref).getInt(key(key), def);
    }

    public String getString(int key, String def, SharedPreferences... pref) {
        return pref(pref).getString(key(key), def);
    }

    public boolean getBool(String key, boolean def, SharedPreferences... pref) {
        return pref(pref).getBoolean(key, def);
    }

    public String getString(String key, String def, SharedPreferences... pref) {
        return pref(pref).getString(key, def);
    }

    public long getLong(String key, long def, SharedPreferences... pref) {
        return pref(pref).getLong(key, def);
    }

    public ArrayList<String> getStringList(int key, SharedPreferences... pref) {
        String value = pref(pref).getString(key(key), "");
        ArrayList<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(value)) {
            // An empty stored value would split into one empty string, hence the check. "a%%%b"
            // reads back as [a, b], and String.split drops trailing empty entries, so "a%%%" gives
            // [a].
            list.addAll(Arrays.asList(value.split(LIST_SEPARATOR)));
        }
        return list;
    }

    public void setStringList(int key, List<String> values, SharedPreferences... pref) {
        // A value that contains "%%%" comes back as several entries. An empty list is stored as ""
        // and reads back as an empty list.
        pref(pref).edit().putString(key(key), TextUtils.join(LIST_SEPARATOR, values)).commit();
    }

    /** An int kept as text, as list preferences store it; unparsable text gives def. */
    public int getIntOfStringPref(int key, int def, SharedPreferences... pref) {
        try {
            // A missing key falls back to def written as text, which parses back to def. A stored
            // "12" gives 12.
            return Integer.parseInt(pref(pref).getString(key(key), Integer.toString(def)));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public void setBool(int key, boolean value, SharedPreferences... pref) {
        pref(pref).edit().putBoolean(key(key), value).commit();
    }

    public void setString(int key, String value, SharedPreferences... pref) {
        pref(pref).edit().putString(key(key), value).commit();
    }

    public void setInt(int key, int value, SharedPreferences... pref) {
        pref(pref).edit().putInt(key(key), value).commit();
    }
}
