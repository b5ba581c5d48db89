/*
 * Shows PopLauncher over a live activity and checks that its message names the app. It also checks
 * the order in which its listener hears show, dismiss and set.
 */
package com.bp.widget;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class PopLauncherTest {

    @Test
    public void promptNamesAppAndSetDismissesBeforeReporting() throws Exception {
        Activity activity = Popups.activity();
        final List<String> calls = new ArrayList<>();
        PopLauncher pop = new PopLauncher(activity);
        pop.setPopListener(new PopLauncher.PopListener() {
            public void onPopDismiss() { calls.add("dismiss"); }
            public void onPopShow() { calls.add("show"); }
            public void onSetClick() { calls.add("set"); }
        });
        // The content view read after this first show is reused: the clicks in the second round go
        // to the same views.
        pop.showPopWindow(Popups.root(activity));
        PopupWindow window = Popups.window(pop);
        View content = window.getContentView();
        assertTrue(window.isShowing());
        String message = ((TextView) content.findViewById(R.id.pop_launcher_message)).getText().toString();
        assertTrue(message.contains(activity.getString(R.string.app_name)));

        // Set closes the popup first, so dismiss is reported before set; after this click the list
        // is show, dismiss, set.
        content.findViewById(R.id.pop_launcher_set).performClick();
        assertFalse(window.isShowing());
        assertEquals(Arrays.asList("show", "dismiss", "set"), calls);

        pop.showPopWindow(Popups.root(activity));
        // The close button only dismisses, so this second round adds show and dismiss with no set.
        content.findViewById(R.id.pop_close).performClick();
        assertFalse(window.isShowing());
        assertEquals(Arrays.asList("show", "dismiss", "set", "show", "dismiss"), calls);
    }
}
