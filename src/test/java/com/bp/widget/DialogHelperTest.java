/*
 * Builds a DialogHelper on a live activity, shows its dialog, and checks that the message set
 * before showing appears. It also checks that the confirm and forbid buttons each call the
 * listener once, in click order.
 */
package com.bp.widget;

import android.app.Activity;
import android.app.AlertDialog;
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
public class DialogHelperTest {

    @Test
    public void dialogShowsMessageAndButtonsReachListener() {
        Activity activity = Popups.activity();
        final List<String> calls = new ArrayList<>();
        DialogHelper helper = new DialogHelper(activity);
        helper.setMsg("Delete this theme?");
        AlertDialog dialog = helper.getDialog();
        // The listener is set after getDialog has returned, and the clicks below still reach it.
        helper.setListener(new DialogHelper.OnAlertDialogClickListener() {
            public void onConfirmClick() { calls.add("confirm"); }
            public void onForbidClick() { calls.add("forbid"); }
        });
        dialog.show();

        assertEquals("Delete this theme?", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        dialog.findViewById(R.id.dialog_confirm).performClick();
        dialog.findViewById(R.id.dialog_forbid).performClick();
        assertEquals(Arrays.asList("confirm", "forbid"), calls);
    }
}
