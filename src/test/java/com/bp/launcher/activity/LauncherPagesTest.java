/*
 * Drives the launcher's search, game, pull-down, music-list and minibar-editor screens under
 * Robolectric, with JUnit 4. Each test builds real activities, clicks their views and reads what
 * they started from the shadow activity queue. Screens that load remote content run against
 * ContentServer. Some tests point it at a temporary pulldown.json through the stubs.data system
 * property. Shared state lives in singletons and statics (AppConfigHolder, AppSettings,
 * HomeActivity.songs), so each test sets what it needs before building its activities. The
 * LauncherTests helpers install fake apps and check started intents.
 */
package com.bp.launcher.activity;

import android.Manifest;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.MatrixCursor;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bp.BpApplication;
import com.bp.R;
import com.bp.activity.ActMainActivity;
import com.bp.data.apps.AppConfigHolder;
import com.bp.data.prefs.AppSettings;
import com.bp.data.prefs.QuickActions;
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import stubs.ContentServer;

import static com.bp.activity.Loop.until;
import static com.bp.activity.Loop.idle;
import static com.bp.launcher.activity.LauncherTests.installApp;
import static com.bp.launcher.activity.LauncherTests.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search and game page, pull-down, music list, minibar editor. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BpApplication.class)
public class LauncherPagesTest {

    /**
     * Runs after every test, even those that never start the server or set the property, so no
     * server and no stubs.data directory leaks into the next test.
     */
    @After
    public void tearDown() {
        ContentServer.stop();
        System.clearProperty("stubs.data");
    }

    @Test
    public void searchAndGamePage() throws Exception {
        ContentServer.start();
        var calculator = installApp("com.android.calculator2", "Calculator");
        // Both apps are registered with the package manager and handed to the shared app config,
        // so search and home see the same list.
        AppConfigHolder.getInstance().setApps(Arrays.asList(calculator, installApp("com.whatsapp", "WhatsApp")));
        var home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Launching calculator through the home screen comes before search is built. The launched
        // intent is popped next, so later getNextStartedActivity calls only see what search
        // starts.
        HomeActivity.launchApp(home, calculator);
        shadowOf(home).getNextStartedActivity();
        var search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        var homeView = search.findViewById(R.id.search_home);
        RecyclerView results = search.findViewById(R.id.search_result_recycler);
        // The app row holds 3 entries here, although only two apps were set.
        assertEquals(3, ((RecyclerView) search.findViewById(R.id.search_app_recycler)).getAdapter().getItemCount());
        // Game items load asynchronously; the loop spins until both arrive.
        until(() -> search.gameAdapter.getItemCount() == 2);
        search.searchInput.setText("w");
        // Any text switches from the home view to the result list, shown as one string so a
        // failure reports both visibilities.
        assertEquals(View.VISIBLE + " " + View.GONE, results.getVisibility() + " " + homeView.getVisibility());
        // Lets the result list lay out its children before one is clicked.
        idle(0);
        // Child 1 is the WhatsApp result for "w"; launching it clears the input, which brings the
        // home view back.
        results.getChildAt(1).performClick();
        assertEquals("com.whatsapp", shadowOf(search).getNextStartedActivity().getComponent().getPackageName());
        assertEquals("", search.searchInput.getText() + "");
        assertEquals(View.VISIBLE, homeView.getVisibility());
        // Leading and trailing blanks are trimmed: "  cats " goes out as the web search query
        // "cats", and the input is cleared afterwards.
        search.searchInput.setText("  cats ");
        search.findViewById(R.id.search_button).performClick();
        var web = shadowOf(search).getNextStartedActivity();
        assertEquals(Intent.ACTION_WEB_SEARCH + " cats", web.getAction() + " " + web.getStringExtra(SearchManager.QUERY));
        assertEquals("", search.searchInput.getText() + "");
        // A query of blanks only trims to empty, so the button starts nothing at all.
        search.searchInput.setText("   ");
        search.findViewById(R.id.search_button).performClick();
        assertNull(shadowOf(search).getNextStartedActivity());
        search.findViewById(R.id.search_store_button).performClick();
        started(search, ThemeListActivity.class);
        AppSettings.getInstance().setWallpaperPath("/sdcard/w.png");
        search.findViewById(R.id.search_game_button).performClick();
        // The game page is built from the exact intent search started, so the test checks the URL
        // that intent leads to in the page's first WebView child.
        var game = started(search, GameActivity.class);
        var page = Robolectric.buildActivity(GameActivity.class, game).setup().get();
        WebView view = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://games.example/random/default", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void pullDownPage() throws Exception {
        ContentServer.start();
        var controller = Robolectric.buildActivity(PullDownActivity.class).setup();
        var activity = controller.get();
        var date = ((TextView) activity.findViewById(R.id.tv_date_text)).getText();
        // The expected text uses the default locale, the same one the activity formats with.
        var expected = new SimpleDateFormat("EEE, dd MMM").format(new Date());
        assertEquals(expected, date.toString());
        // Two RelativeSizeSpans must overlap the four characters after the comma. For "Mon, 05
        // Jan" the comma is at 3, so the range 4 to 8 covers " 05 J".
        int comma = expected.indexOf(',');
        assertEquals(2, ((Spanned) date).getSpans(comma + 1, comma + 5, RelativeSizeSpan.class).length);
        // The list loads from the content stub; activity.loaded flips when it has arrived, and 6
        // rows are expected.
        until(() -> activity.loaded);
        assertEquals(6, activity.items.size());
        idle(0);
        ((RecyclerView) activity.findViewById(R.id.rv_content)).getChildAt(2).performClick();
        // The third row opens the theme list at index 3 and closes the pull-down.
        assertEquals(3, started(activity, ThemeListActivity.class).getIntExtra("index", 0));
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        // The close event is only checked after the full pause, stop and destroy sequence.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("L_PULLDOWN_LIST/Notify_Close")));
    }

    @Test
    @Config(qualifiers = "zh")
    public void pullDownChineseDateAndRoutes() throws Exception {
        // A one-off data directory with four pull-down rows; tearDown clears the property
        // afterwards.
        var data = Files.createTempDirectory("pull").toFile();
        Files.write(new File(data, "pulldown.json").toPath(), ("[{\"type\":7},{\"type\":6,\"url\":\"https://www.example.com/\"},"
                + "{\"type\":1,\"pkgName\":\"com.wallpaper.aurora\"},{\"type\":5,\"url\":\"https://www.example.com/\"}]").getBytes());
        System.setProperty("stubs.data", data.getPath());
        ContentServer.start();
        var activity = Robolectric.buildActivity(PullDownActivity.class).setup().get();
        // Under the zh qualifier the date uses a full-width comma with month and day markers, not
        // the English pattern.
        assertEquals(new SimpleDateFormat("EEE，MM月dd日").format(new Date()),
                ((TextView) activity.findViewById(R.id.tv_date_text)).getText() + "");
        until(() -> activity.loaded);
        idle(0);
        RecyclerView rows = activity.findViewById(R.id.rv_content);
        // Type 7 is not routed: nothing opens, and the page closes.
        rows.getChildAt(0).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
        // The second row opens its url as the intent's data.
        rows.getChildAt(1).performClick();
        assertEquals("https://www.example.com/", shadowOf(activity).getNextStartedActivity().getDataString());
        // The third row hands its package name to ActMainActivity as param_name, and the fourth
        // hands its url to GameActivity.
        rows.getChildAt(2).performClick();
        assertEquals("com.wallpaper.aurora", started(activity, ActMainActivity.class).getStringExtra("param_name"));
        rows.getChildAt(3).performClick();
        assertEquals("https://www.example.com/", started(activity, GameActivity.class).getStringExtra("url"));
        // The down button closes the page as well.
        activity.findViewById(R.id.btn_down).performClick();
        assertTrue(activity.isFinishing());
    }

    /** The device's audio as MediaStore gives it: rows of (id, title, is_music). */
    private static MusicListActivity openMusic(Object[][] rows) {
        // Grants storage read first so the list does not stop at the permission step.
        // HomeActivity.songs is static and is emptied so songs from an earlier test do not count.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        HomeActivity.songs.clear();
        var activity = Robolectric.buildActivity(MusicListActivity.class).setup().get();
        // Column names follow MediaStore audio; every row gets the same album, artist, path, a
        // 61000 ms duration and size 1. Its title doubles as the display name.
        var cursor = new MatrixCursor(new String[]{"_id", "title", "album", "album_id", "artist", "_data", "_display_name", "duration", "_size", "is_music"});
        for (Object[] r : rows) cursor.addRow(new Object[]{r[0], r[1], "Album", 1, "Artist", "/m", r[1], 61000, 1L, r[2]});
        // Feeding the cursor straight to onLoadFinished, with a null loader, skips the real media
        // query.
        activity.onLoadFinished(null, cursor);
        return activity;
    }

    @Test
    public void musicList() throws Exception {
        // Four named rows, one of them not music (is_music 0), plus twenty "Zulu n" songs: 24
        // rows, 23 songs.
        var rows = new ArrayList<>(Arrays.asList(new Object[][]{{1, "Beta", 1}, {2, "alpha", 1}, {3, "Bravo", 1}, {4, "ring", 0}}));
        for (int i = 5; i < 25; i++) rows.add(new Object[]{i, "Zulu " + i, 1});
        var activity = openMusic(rows.toArray(new Object[0][]));
        assertEquals(23, HomeActivity.songs.size());
        // Sorting ignores case: "alpha" comes before "Beta" and "Bravo", so B's first song sits at
        // position 1.
        assertEquals("alpha", HomeActivity.songs.get(0).title);
        idle(0);
        // A touch on B scrolls the first B song to the top; R has no song, so the list stays.
        View bar = activity.findViewById(R.id.sideBar);
        for (String letter : new String[]{"B", "R"}) {
            // Aims at the middle of the letter's band on a 27-band side bar. B is at index 2, so
            // on a 270-pixel bar y = 2.5 × 270 / 27 = 25.
            float y = ("#ABCDEFGHIJKLMNOPQRSTUVWXYZ".indexOf(letter) + 0.5f) * bar.getHeight() / 27;
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, y, 0));
            idle(0);
            assertEquals(1, activity.layoutManager.findFirstVisibleItemPosition());
        }
        ((RecyclerView) activity.findViewById(R.id.songList)).findViewHolderForAdapterPosition(2).itemView.performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getData().toString().endsWith("/3"));
    }

    @Test
    public void musicListWithoutMusicOrPermission() throws Exception {
        // The only row is not music, so the list is empty and a "No Songs" toast shows.
        var activity = openMusic(new Object[][]{{4, "ring", 0}});
        assertEquals("No Songs", ShadowToast.getTextOfLatestToast());
        // A denied storage permission closes the screen.
        activity.onRequestPermissionsResult(1, new String[0], new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(activity.isFinishing());
    }

    @Test
    public void minibarEditor() {
        // Phone and Theme start as the saved favorites; home is built next, so its dock and
        // minibar reflect them.
        AppSettings.getInstance().setFavoriteActions(new ArrayList<>(Arrays.asList("Phone", "Theme")));
        var home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        var controller = Robolectric.buildActivity(MinibarEditActivity.class).setup();
        var activity = controller.get();
        idle(0);
        @SuppressWarnings("unchecked")
        List<MinibarEditActivity.Item> rows = ((FastItemAdapter<MinibarEditActivity.Item>) activity.recyclerView.getAdapter()).getAdapterItems();
        // One row per known quick action. Rows 1 and 7 start selected from the saved favorites,
        // row 0 does not.
        assertEquals(QuickActions.actions.length, rows.size());
        assertTrue(rows.get(1).selected && rows.get(7).selected && !rows.get(0).selected);
        // Ticking row 0's check box selects that action.
        activity.recyclerView.getChildAt(0).findViewById(R.id.check_box).performClick();
        // Row 0's view, recycled for row 2, leaves row 0's choice alone.
        rows.get(2).bindView((MinibarEditActivity.Item.ViewHolder) activity.recyclerView
                .getChildViewHolder(activity.recyclerView.getChildAt(0)), new ArrayList<>());
        assertTrue(rows.get(0).selected);
        // The dock switch starts on, labelled "show"; turning it off changes the label and hides
        // the home dock at once.
        assertTrue(activity.switchView.isChecked());
        assertEquals(activity.getString(R.string.show), activity.switchView.getText() + "");
        activity.switchView.setChecked(false);
        assertEquals(activity.getString(R.string.dock_off), activity.switchView.getText() + "");
        assertEquals(View.GONE, home.getDockView().getVisibility());
        // Stopping the editor saves the choices. The order becomes Open, Theme, Phone, and the
        // home minibar shows three entries.
        controller.pause().stop();
        var saved = new ArrayList<>();
        for (QuickActions.ActionItem action : AppSettings.getInstance().getFavoriteActions()) saved.add(action.type.toString());
        assertEquals(Arrays.asList("Open", "Theme", "Phone"), saved);
        assertEquals(3, ((LinearLayout) home.findViewById(R.id.minibar)).getChildCount());
        // A sync version written while the editor is paused is noticed on the next resume, which
        // restarts the editor with FLAG_ACTIVITY_CLEAR_TASK.
        controller.start().resume().pause();
        RuntimeEnvironment.getApplication().getSharedPreferences("app", Context.MODE_PRIVATE).edit()
                .putString(activity.getString(R.string.preference_sync_version_key), "1").commit();
        controller.resume();
        var restart = started(activity, MinibarEditActivity.class);
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
