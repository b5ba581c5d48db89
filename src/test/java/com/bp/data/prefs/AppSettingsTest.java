package com.bp.data.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.content.SharedPreferences;

import com.bp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {

    @Test
    public void resolveStoredObjectClearsOnlyAnUnresolvableKey() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = context.getSharedPreferences("app", Context.MODE_PRIVATE);
        String dockKey = context.getString(R.string.preference_dock_shortcut_key);
        String widgetKey = context.getString(R.string.preference_widget_shortcut_key);
        prefs.edit().putString(dockKey, "Theme")
                .putString(widgetKey, "intent:#Intent;action=com.example.NOTHING;end").commit();

        AppSettings settings = AppSettings.getInstance();
        assertSame(QuickActions.findAction("Theme"), settings.getDockItem());
        assertEquals("Theme", prefs.getString(dockKey, null));

        assertNull(settings.getWidgetItem());
        assertNull(prefs.getString(widgetKey, null));
    }
}
