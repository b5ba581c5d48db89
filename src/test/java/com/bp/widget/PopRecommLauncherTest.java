/*
 * Checks that PopRecommLauncher does not show without a package name. It also checks that each of
 * its two buttons closes the popup before the listener hears of it.
 */
package com.bp.widget;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import com.bp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class PopRecommLauncherTest {

    @Test
    public void eachButtonDismissesThenTellsListener() throws Exception {
        Activity activity = Popups.activity();
        View root = Popups.root(activity);
        final List<String> calls = new ArrayList<>();
        final PopRecommLauncher pop = new PopRecommLauncher(activity);
        // The window is taken before any show, and the same instance is checked after each
        // showPopWindow.
        final PopupWindow window = Popups.window(pop);
        pop.setListener(new PopRecommLauncher.LauncherRecommPopListener() {
            // Each callback records whether the window is still showing, so false proves the popup
            // was dismissed before the listener ran.
            public void onDismiss() { calls.add("dismiss:" + window.isShowing()); }
            public void onGoLauncher() { calls.add("go:" + window.isShowing()); }
        });

        pop.showPopWindow(root, null);
        assertFalse(window.isShowing());

        pop.showPopWindow(root, "com.example.app");
        assertTrue(window.isShowing());
        window.getContentView().findViewById(R.id.recomm_launcher_cancel).performClick();
        pop.showPopWindow(root, "com.example.app");
        window.getContentView().findViewById(R.id.recomm_launcher_go).performClick();
        assertEquals(Arrays.asList("dismiss:false", "go:false"), calls);
    }
}
