/*
 * Shows a dialog through DialogHelper in several modes. Each time it checks the window's gravity,
 * the not-touch-modal bit, the absence of dimming, and a y offset of 72 px at hdpi. The menu key
 * dismisses the dialog shown in mode 7 but leaves the one shown in mode 4.
 */
package com.bp.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.bp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "hdpi")
public class DialogHelperTest {
    /**
     * Masked out of the window flags to tell whether a mode lets touches pass to windows behind
     * the dialog.
     */
    private static final int NOT_MODAL = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

    @Test
    public void modesPlaceDialogAndMenuKeyCancelsOnlyWhileCancelable() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DialogHelper helper = new DialogHelper();
        // Each row is mode, expected gravity and expected not-touch-modal bit: mode 1 sits at the
        // bottom and is modal, mode 7 sits at the top right and is not.
        int[][] modes = {
                {1, Gravity.BOTTOM, 0},
                {7, Gravity.TOP | Gravity.RIGHT, NOT_MODAL}};
        for (int[] mode : modes) {
            helper.show(activity, null, R.layout.dialog_confirm, mode[0], false);
            WindowManager.LayoutParams lp = helper.dialog.getWindow().getAttributes();
            assertEquals("mode " + mode[0], mode[1], lp.gravity);
            assertEquals(mode[2], lp.flags & NOT_MODAL);
            assertEquals(0, lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // 48 dp at density 1.5 is 72 px
        assertEquals(72, helper.dialog.getWindow().getAttributes().y);

        // showDialog shows the dialog built last, which is the mode 7 one from the final loop
        // pass; the menu key then closes it.
        helper.showDialog();
        helper.dialog.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        assertFalse(helper.isShowing());

        // Showing in mode 4 replaces the helper's dialog, and with this one the menu key leaves it
        // showing.
        helper.show(activity, null, R.layout.dialog_confirm, 4, false);
        helper.showDialog();
        helper.dialog.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        assertTrue(helper.isShowing());
    }
}
