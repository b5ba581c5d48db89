/*
 * Holds static helpers shared by the launcher screen tests. They pop and check the next activity
 * an activity started, fake an installed launchable app in Robolectric's package manager, and
 * search a view tree for a text.
 */
package com.bp.launcher.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bp.launcher.model.App;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;


import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers: started activities, installed apps, views by text.
 */
public final class LauncherTests {

    /**
     * Pops the next started intent and asserts its component class. If nothing was started, the
     * intent is null and the test fails with an exception, not an assertion message.
     */
    public static Intent started(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Installs an app with a launcher activity and returns it as the launcher lists it. */
    public static App installApp(String pkg, String label) throws Exception {
        // Each app gets one launcher activity named after its package, for example
        // "com.whatsapp.Main".
        ComponentName component = new ComponentName(pkg, pkg + ".Main");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // The activity is only added if absent, so installing the same package twice keeps a
        // single activity.
        pm.addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(component, filter);
        // The returned App is built by hand with just package and label, not read back from the
        // package manager.
        App app = new App();
        app._packageName = pkg;
        app._label = label;
        return app;
    }

    /**
     * Searches the tree depth-first, parent before children, and returns the first TextView whose
     * text matches; it returns null if none does. contentEquals compares any CharSequence, so
     * styled text matches by content.
     */
    public static View findByText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = findByText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
