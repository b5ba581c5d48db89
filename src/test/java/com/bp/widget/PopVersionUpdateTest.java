/*
 * Shows PopVersionUpdate and checks its four ways to close: the timeout, the update button, the
 * cancel button and a tap on the content view.
 */
package com.bp.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import com.bp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PopVersionUpdateTest {

    @Test
    public void closesAfter15sAndUpdateOpensOwnStorePage() throws Exception {
        Activity activity = Popups.activity();
        View root = Popups.root(activity);
        PopVersionUpdate pop = new PopVersionUpdate(activity);
        PopupWindow window = Popups.window(pop);
        View content = window.getContentView();

        pop.showPopWindow(root);
        // Advancing the main looper 14 s leaves the popup up, and one more second closes it. So
        // the auto-close fires 15 s after show, not earlier.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
        assertTrue(window.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(window.isShowing());

        pop.showPopWindow(root);
        content.findViewById(R.id.version_update_button).performClick();
        Intent market = shadowOf(activity).getNextStartedActivity();
        // The store intent's data holds this app's own package name.
        assertTrue(market.getDataString().contains(activity.getPackageName()));
        assertFalse(window.isShowing());

        pop.showPopWindow(root);
        content.findViewById(R.id.version_update_cancel).performClick();
        assertFalse(window.isShowing());

        pop.showPopWindow(root);
        // The content view captured before the first show is still the one in use after every
        // later show.
        content.performClick();
        assertFalse(window.isShowing());
    }
}
