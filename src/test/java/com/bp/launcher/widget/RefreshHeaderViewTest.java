/*
 * Inflates the refresh header from its layout and drives it through one whole pull cycle, checking
 * after each callback which of the arrow, spinner and success views shows and what the status text
 * reads. The calls go in the order a pull takes: onMove, onRefresh, onComplete, onReset. Each
 * assertion depends on the state the previous call left.
 */
package com.bp.launcher.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class RefreshHeaderViewTest {

    @Test
    public void triggersSwitchArrowSpinnerSuccessAndText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RefreshHeaderView header = (RefreshHeaderView) LayoutInflater.from(activity).inflate(R.layout.layout_refresh_header, null);
        // The threshold comes from the dimension resource, so the test follows any change to it.
        // Moving 10 px to either side puts the pull clearly over it and then clearly under it.
        int threshold = activity.getResources().getDimensionPixelOffset(R.dimen.refresh_pull_threshold);
        View arrow = header.findViewById(R.id.refresh_arrow);
        View success = header.findViewById(R.id.refresh_success);
        View progress = header.findViewById(R.id.refresh_progress);
        TextView status = header.findViewById(R.id.refresh_status);

        header.onMove(threshold + 10, false, false);
        assertEquals("Release To Refresh", status.getText().toString());
        assertEquals(View.VISIBLE, arrow.getVisibility());
        // A non-null animation shows that crossing the threshold started an arrow animation, not
        // just a visibility change.
        assertNotNull(arrow.getAnimation());
        header.onMove(threshold - 10, false, false);
        assertEquals("Swipe To Refresh", status.getText().toString());

        header.onRefresh();
        assertEquals("Refreshing", status.getText().toString());
        assertEquals(View.GONE, arrow.getVisibility());
        assertEquals(View.VISIBLE, progress.getVisibility());

        header.onComplete();
        assertEquals("Complete", status.getText().toString());
        assertEquals(View.VISIBLE, success.getVisibility());
        assertEquals(View.GONE, progress.getVisibility());

        header.onReset();
        assertEquals(View.GONE, success.getVisibility());
        assertEquals(View.GONE, arrow.getVisibility());
        assertEquals(View.GONE, progress.getVisibility());
    }
}
