/*
 * Drives JunkCleanActivity from scan to result. Files of known sizes are written under the app's
 * cache, files and external dirs before the scan. scan waits for the clean button, the test reads
 * the scan and finish fragments and toggles rows in the group list, and clean presses the button
 * and returns the intent that opens JunkResultActivity. One file in the files dir must survive the
 * clean, and with no files written everything reports zero.
 */
package com.bp.clean.junkclean;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bp.BpApplication;
import com.bp.R;
import com.bp.clean.model.JunkFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import static com.bp.activity.Loop.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** JunkCleanActivity scans, shows the groups, cleans and opens the result. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BpApplication.class)
public class JunkCleanActivityTest {

    /**
     * Creates the parent directories, then writes a zero-filled file of the given byte count and
     * returns it so the test can later check that it was deleted.
     */
    private static File write(File file, int bytes) throws IOException {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[bytes]);
        return file;
    }

    /**
     * Returns the first attached fragment of the given type, or null if none is attached; callers
     * dereference the result, so a missing fragment fails with a NullPointerException.
     */
    private static <T extends Fragment> T find(JunkCleanActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The clean button turns visible only once scanning ends, so waiting on it puts every later
     * read after the scan.
     */
    private static JunkCleanActivity scan() throws InterruptedException {
        JunkCleanActivity activity = Robolectric.setupActivity(JunkCleanActivity.class);
        until(() -> activity.findViewById(R.id.junk_clean_button).getVisibility() == View.VISIBLE);
        return activity;
    }

    /**
     * Clicks clean, waits until the activity finishes and checks the scan fragment's cleaning-done
     * view. It returns the intent that started JunkResultActivity, whose "cleansize" extra carries
     * the freed bytes.
     */
    private static Intent clean(JunkCleanActivity activity) throws InterruptedException {
        activity.findViewById(R.id.junk_clean_button).performClick();
        until(activity::isFinishing);
        assertEquals(View.VISIBLE, find(activity, JunkScanFragment.class).getView()
                .findViewById(R.id.cleaning_done_view).getVisibility());
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(JunkResultActivity.class.getName(), result.getComponent().getClassName());
        return result;
    }

    @Test
    public void scanReviewAndClean() throws Exception {
        Context app = BpApplication.getInstance();
        // The four junk files total 2048 + 1024 + 512 + 256 = 3840 bytes, and 3840 / 1024 = 3.75,
        // which shows as "3.8" with unit "KB".
        File[] junk = {write(new File(app.getCacheDir(), "img/a.bin"), 2048),
                write(new File(app.getExternalCacheDir(), "b.bin"), 1024),
                write(new File(app.getFilesDir(), "dl/part.tmp"), 512),
                write(new File(Environment.getExternalStorageDirectory(), "Android/data/com.other.app/cache/c.bin"), 256)};
        // This file sits beside the junk but must still exist after the clean, so the scan must
        // not take everything under the files dir.
        File kept = write(new File(app.getFilesDir(), "notes.txt"), 100);

        JunkCleanActivity activity = scan();
        View scanView = find(activity, JunkScanFragment.class).getView();
        assertTrue(text(scanView, R.id.junk_scan_status).startsWith("Scanning: /"));
        assertEquals("3.8", text(scanView, R.id.junk_clean_size_value));
        for (int id : new int[]{R.id.prepare_done_view, R.id.check_done_view, R.id.scan_result_view}) {
            assertEquals(View.VISIBLE, scanView.findViewById(id).getVisibility());
        }
        View finish = find(activity, JunkScanFinishFragment.class).getView();
        assertEquals("3.8", text(finish, R.id.junk_clean_size_value));
        assertEquals("KB", text(finish, R.id.junk_clean_size_unit));

        // The expandable list is the first child of its container, added at run time rather than
        // found by id.
        ExpandableListView list = (ExpandableListView) ((android.view.ViewGroup) finish
                .findViewById(R.id.expandable_list_container)).getChildAt(0);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // Two groups: group 1, "Junk files", starts expanded, and group 0 stays collapsed until
        // its header at flat position 0 is clicked.
        assertEquals(2, adapter.getGroupCount());
        assertEquals("Junk files", ((com.bp.clean.model.JunkGroup) adapter.getGroup(1)).getName());
        assertTrue(list.isGroupExpanded(1));
        assertFalse(list.isGroupExpanded(0));
        list.performItemClick(null, 0, 0);
        assertTrue(list.isGroupExpanded(0));

        // Group 0 has two rows. Clicking the first row's layout expands it in place to four
        // children, one of them a JunkFile, and the group's size text stays the same. A second
        // click collapses it back to two.
        assertEquals(2, adapter.getChildrenCount(0));
        View row = adapter.getChildView(0, 0, false, null, list);
        String groupSize = text(adapter.getGroupView(0, true, null, list), R.id.junk_group_size);
        row.findViewById(R.id.junk_row_layout).performClick();
        assertEquals(4, adapter.getChildrenCount(0));
        assertTrue(adapter.getChild(0, 1) instanceof JunkFile);
        assertEquals(groupSize, text(adapter.getGroupView(0, true, null, list), R.id.junk_group_size));
        row.findViewById(R.id.junk_row_layout).performClick();
        assertEquals(2, adapter.getChildrenCount(0));
        // The cache row's view, reused for a type row, no longer toggles the cache item.
        adapter.getChildView(1, 0, false, row, list).findViewById(R.id.junk_row_layout).performClick();
        assertEquals(2, adapter.getChildrenCount(0));

        Intent result = clean(activity);
        // The freed size equals the summed bytes of the four junk files, 3840.
        assertEquals(3840L, result.getLongExtra("cleansize", -1));
        for (File f : junk) {
            assertFalse(f.getName(), f.exists());
        }
        assertTrue(kept.exists());
    }

    @Test
    public void nothingToClean() throws Exception {
        // With no junk files written, the size reads "0", the list gets no adapter, and clean
        // still finishes and reports 0 bytes.
        JunkCleanActivity activity = scan();
        View finish = find(activity, JunkScanFinishFragment.class).getView();
        assertEquals("0", text(finish, R.id.junk_clean_size_value));
        assertNull(((ExpandableListView) ((android.view.ViewGroup) finish
                .findViewById(R.id.expandable_list_container)).getChildAt(0)).getExpandableListAdapter());
        assertEquals(0L, clean(activity).getLongExtra("cleansize", -1));
    }
}
