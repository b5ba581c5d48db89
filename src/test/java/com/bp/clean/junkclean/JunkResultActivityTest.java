/*
 * Opens JunkResultActivity with and without a "cleansize" extra. With 3840 bytes it shows the
 * formatted size and prompt, fills the ad container asynchronously, opens MoreAppActivity from the
 * more link and finishes on continue. Without the extra it shows the no-junk layout.
 */
package com.bp.clean.junkclean;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bp.BpApplication;
import com.bp.R;
import com.bp.module.themestore.MoreAppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.bp.activity.Loop.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** JunkResultActivity with and without freed bytes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BpApplication.class)
public class JunkResultActivityTest {

    @Test
    public void showsFreedSizePromptAndAd() throws Exception {
        // 3840 bytes is 3.75 KB, which shows as "3.8KB" in a single text view, value and unit
        // together.
        JunkResultActivity activity = Robolectric.buildActivity(JunkResultActivity.class,
                new Intent().putExtra("cleansize", 3840L)).setup().get();
        assertEquals("3.8KB", ((TextView) activity.findViewById(R.id.value_size)).getText().toString());
        assertEquals("Launcher has cleaned your phone",
                ((TextView) activity.findViewById(R.id.prompt_textview)).getText().toString());
        ViewGroup ad = activity.findViewById(R.id.ad_container);
        // The ad arrives asynchronously, so the test polls until the container is visible and
        // holds exactly one child.
        until(() -> ad.getVisibility() == View.VISIBLE && ad.getChildCount() == 1);

        activity.findViewById(R.id.prompt_more).performClick();
        assertEquals(MoreAppActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.button_continue).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void zeroShowsNoJunkLayout() {
        // setupActivity passes no extra, and the missing "cleansize" is treated like zero: the
        // no-junk layout shows, while the content layout and the unit are gone.
        JunkResultActivity activity = Robolectric.setupActivity(JunkResultActivity.class);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_junk_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.content_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.unit).getVisibility());
    }
}
