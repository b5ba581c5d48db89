/*
 * Tests the classify screen against the stub content server. The first test uses the server's
 * default data: two entries fill the list, tapping the second opens the category screen with that
 * entry's parcelable type, and the back key finishes the activity. The second test points the
 * server at a directory holding an empty classify answer and checks that the list stays empty and
 * the close button finishes the activity. tearDown clears the data property so later tests get the
 * default data.
 */
package com.bp.activity;

import android.view.KeyEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.bp.BpApplication;
import com.bp.R;
import com.bp.launcher.activity.WallPaperCategoryActivity;
import com.bp.model.WallpaperType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = BpApplication.class)
public class ActClassifyActivityTest {
    @Before
    public void setUp() throws Exception {
        stubs.ContentServer.start();
    }

    @After
    public void tearDown() {
        System.clearProperty("stubs.data");
    }

    @Test
    public void entriesFillListAndTapOpensCategory() throws Exception {
        var classify = Robolectric.buildActivity(ActClassifyActivity.class).setup().get();
        // The list items exist only after the answer arrives and layout runs, hence the extra idle
        // before counting children.
        Loop.until(() -> classify.classifyModels.size() == 2);
        Loop.idle(1000);
        assertEquals(2, classify.classifyList.getChildCount());
        classify.classifyList.getChildAt(1).performClick();
        var next = shadowOf(classify).getNextStartedActivity();
        assertEquals(WallPaperCategoryActivity.class.getName(), next.getComponent().getClassName());
        // The tapped row sends its WallpaperType under "param_name"; the default data's second
        // entry has name "City Wallpapers" and code 2.
        WallpaperType type = next.getParcelableExtra("param_name");
        assertEquals("City Wallpapers", type.name);
        assertEquals(2, type.code);

        classify.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(classify.isFinishing());
    }

    @Test
    public void emptyAnswerLeavesListEmpty() throws Exception {
        var data = Files.createTempDirectory("classify").toFile();
        // The server reads this directory's classify.json, so the screen gets an empty JSON array.
        Files.write(new File(data, "classify.json").toPath(), "[]".getBytes());
        System.setProperty("stubs.data", data.getPath());
        var controller = Robolectric.buildActivity(ActClassifyActivity.class).create();
        var classify = controller.get();
        // Two changes, once the list is laid out and once the answer is handled, both on the main
        // looper, which create() does not run.
        var changes = new AtomicInteger();
        // Registered between create() and start(), so both later changes are counted and none is
        // missed.
        classify.classifyAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changes.incrementAndGet();
            }
        });
        controller.start().resume().visible();
        // Waiting for both changes guarantees the empty answer was handled, not just the first
        // layout.
        Loop.until(() -> changes.get() == 2);
        assertEquals(0, classify.classifyAdapter.getItemCount());
        classify.findViewById(R.id.iv_close).performClick();
        assertTrue(classify.isFinishing());
    }
}
