/*
 * Opens MoreAppActivity as if started from the launcher, against the content server fed with the
 * twelve test themes, and checks the theme list's paging, taps and back button. Each test begins
 * once the first page has filled the list to 10. One load-more then brings it to 12, and a second
 * load finds nothing more. Every asynchronous step is awaited with until and a condition rather
 * than a fixed wait.
 */
package com.bp.module.themestore;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.bp.BpApplication;
import com.bp.R;
import com.bp.model.ThemeBean;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.ContentServer;

import static com.bp.module.ModuleTests.useTestThemes;
import static com.bp.activity.Loop.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The theme list (MoreAppActivity + ThemeMoreFragment) over the content server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BpApplication.class)
public class ThemeMoreFragmentTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    /**
     * Set afresh for each test by open.
     */
    private MoreAppActivity activity;
    private ThemeMoreFragment fragment;
    private RecyclerView list;

    @Before
    public void open() throws Exception {
        // Written before the activity is built, so whatever the first page reads comes from the
        // twelve test themes.
        useTestThemes(data.getRoot());
        ContentServer.start();
        activity = Robolectric.buildActivity(MoreAppActivity.class,
                new Intent().putExtra("fromLauncher", true)).setup().get();
        fragment = (ThemeMoreFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        list = fragment.swipeTarget;
        until(() -> list.getAdapter().getItemCount() == 10);
    }

    @After
    public void clear() {
        // stubs.data is a JVM-wide property, so clearing it keeps this test's temporary folder,
        // which the rule deletes, from leaking into later tests.
        System.clearProperty("stubs.data");
    }

    @Test
    public void listPagesThenTapOpensDetail() throws Exception {
        assertEquals("More themes", activity.tvTitle.getText().toString());
        // Calls the load-more callback directly with the fragment's own layout, skipping the
        // gesture; the first 10 plus the remaining 2 themes give 12.
        fragment.onLoadMore(fragment.swipeToLoadLayout);
        until(() -> list.getAdapter().getItemCount() == 12);

        until(() -> list.findViewHolderForAdapterPosition(2) != null);
        // Position 2 is the ad slot: a tap opens nothing.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ThemeDetailActivity.class.getName(), next.getComponent().getClassName());
        // Adapter position 1 holds the second theme in file order, com.test.theme.02.
        assertEquals("com.test.theme.02", ((ThemeBean) next.getParcelableExtra("theme_info")).pkgName);
        assertEquals(2, next.getIntExtra("theme_type", 0));
        // The fromLauncher extra given to MoreAppActivity is passed on to the detail screen.
        assertTrue(next.getBooleanExtra("fromLauncher", false));

        activity.ivBack.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyLaterPageKeepsListAndRefreshReloadsFirstPage() throws Exception {
        // each gesture comes once the layout has finished the one before and is back at rest
        var layout = fragment.swipeToLoadLayout;
        // autoLoadMore goes through the layout's own load-more path, so the layout's state
        // handling is exercised too, not just the fragment callback.
        layout.autoLoadMore();
        until(() -> list.getAdapter().getItemCount() == 12 && layout.getState() == RefreshState.None);
        layout.autoLoadMore();
        // This load asks past the last theme: the list keeps its 12 items and a toast reports the
        // end.
        until(() -> "No more data".equals(ShadowToast.getTextOfLatestToast()) && layout.getState() == RefreshState.None);
        assertEquals(12, list.getAdapter().getItemCount());

        layout.autoRefresh();
        // Refresh drops the later pages and loads page one again, so the count falls back to 10.
        until(() -> list.getAdapter().getItemCount() == 10 && layout.getState() == RefreshState.None);
    }
}
