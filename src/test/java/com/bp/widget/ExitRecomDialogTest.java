/*
 * Shows ExitRecomDialog as a popup over a live activity's decor view, with a RecommdModel and two
 * small bitmaps. It checks the title and description text, that both buttons reach the listener,
 * and that isShow follows show and dismiss. The popup window is read through Popups.window, which
 * takes it from the dialog's popupWindow field.
 */
package com.bp.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.bp.R;
import com.bp.model.RecommdModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ExitRecomDialogTest {
    /**
     * The prefix the dialog puts before its texts: twice before the title, once before the
     * description.
     */
    private static final String FIRE = "\uD83D\uDD25";

    @Test
    public void showsModelAndButtonsReachListener() throws Exception {
        Activity activity = Popups.activity();
        View root = Popups.root(activity);
        final List<String> calls = new ArrayList<>();
        ExitRecomDialog dialog = new ExitRecomDialog(new ExitRecomDialog.PopListener() {
            public void onCancelClick() { calls.add("cancel"); }
            public void onDownloadClick() { calls.add("download"); }
        });
        RecommdModel model = new RecommdModel();
        // An empty title makes the dialog fall back to the fixed Simple but Stylish! text. The
        // second show below gives a real title, which is used as given.
        model.title = "";
        model.desc = "Fast and light";
        Bitmap icon = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // The bitmap sizes are arbitrary; only the texts and clicks are checked.
        Bitmap picture = Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888);
        assertFalse(dialog.isShow());

        dialog.showPopWindow(activity, root, model, icon, picture);
        View content = Popups.window(dialog).getContentView();
        assertTrue(dialog.isShow());
        assertEquals(FIRE + FIRE + "Simple but Stylish!", text(content, R.id.exit_recom_title));
        assertEquals(FIRE + "Fast and light", text(content, R.id.exit_recom_desc));
        content.findViewById(R.id.exit_recom_cancel).performClick();
        content.findViewById(R.id.exit_recom_download).performClick();
        assertEquals(Arrays.asList("cancel", "download"), calls);
        dialog.dismiss();
        assertFalse(dialog.isShow());

        model.title = "Neon Launcher";
        dialog.showPopWindow(activity, root, model, icon, picture);
        assertEquals(FIRE + FIRE + "Neon Launcher", text(Popups.window(dialog).getContentView(), R.id.exit_recom_title));
    }

    private static String text(View content, int id) {
        return ((TextView) content.findViewById(id)).getText().toString();
    }
}
