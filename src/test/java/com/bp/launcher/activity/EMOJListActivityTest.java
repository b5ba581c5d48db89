package com.bp.launcher.activity;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.bp.BpApplication;
import com.bp.R;
import com.bp.activity.Loop;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = BpApplication.class)
public class EMOJListActivityTest {
    @Before
    public void setUp() throws Exception {
        stubs.ContentServer.start();
    }

    @After
    public void tearDown() {
        System.clearProperty("stubs.data");
    }

    @Test
    public void typesBecomeTabsAndAnEmojiTapOpensSharing() throws Exception {
        var intent = new Intent(BpApplication.getInstance(), EMOJListActivity.class).putExtra("param_name", 2);
        var list = Robolectric.buildActivity(EMOJListActivity.class, intent).setup().get();
        Loop.until(() -> list.tabLayout.getTabCount() == 3);
        assertEquals(2, list.tabLayout.getSelectedTabPosition());
        RecyclerView grid = (RecyclerView) list.fragments.get(2).getView();
        Loop.until(() -> grid.getAdapter().getItemCount() == 12);
        Loop.seconds(1);
        grid.getChildAt(0).performClick();
        var popup = shadowOf(list.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
    }

    @Test
    public void emptyAnswerKeepsFixedTabAndTellsUser() throws Exception {
        var data = Files.createTempDirectory("emoji").toFile();
        Files.write(new File(data, "emoji_types.json").toPath(), "[]".getBytes());
        System.setProperty("stubs.data", data.getPath());
        var list = Robolectric.buildActivity(EMOJListActivity.class).setup().get();
        Loop.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(list.getString(R.string.emoji_types_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.tabLayout.getTabCount());
    }
}
