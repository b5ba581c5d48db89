/*
 * Each test starts stubs.ContentServer and sets the "stubs.data" system property to a temp
 * directory of JSON files. The activity receives them as emoji types and emojis. The first test
 * registers one image share target and opens the list at type 2, then taps two emojis to open
 * share popups and waits for both downloads. Only the emoji whose picture downloaded starts an
 * ACTION_SEND intent with a FileProvider uri. The second test serves an empty type list and
 * expects a failure toast with only the fixed tab.
 */
package com.bp.launcher.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.bp.BpApplication;
import com.bp.R;
import com.bp.activity.Loop;
import com.bumptech.glide.Glide;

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
import java.util.concurrent.CountDownLatch;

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
        // Clears the property so a later test does not read this test's data directory.
        System.clearProperty("stubs.data");
    }

    @Test
    public void typesBecomeTabsAndATappedEmojiIsSharedOnceDownloaded() throws Exception {
        Glide.tearDown();
        var pm = shadowOf(BpApplication.getInstance().getPackageManager());
        var whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        pm.installPackage(whatsApp);
        var send = new ComponentName("com.whatsapp", "com.whatsapp.Send");
        var filter = new IntentFilter(Intent.ACTION_SEND, "image/*");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addActivityIfNotPresent(send);
        pm.addIntentFilterForActivity(send, filter);

        // Two types; type 2 has 12 emojis, more than a page, and the first one's picture is missing.
        var data = Files.createTempDirectory("emoji").toFile();
        Files.write(new File(data, "emoji_types.json").toPath(), "[{\"id\":1},{\"id\":2}]".getBytes());
        var emojis = new StringBuilder("[{\"id\":0,\"category\":2,\"resourcePath\":\"{base}api/missing\"}");
        for (int i = 1; i < 12; i++) {
            emojis.append(",{\"id\":").append(i).append(",\"category\":2,\"resourcePath\":\"{base}img/e").append(i).append(".png\"}");
        }
        Files.write(new File(data, "emojis.json").toPath(), emojis.append("]").toString().getBytes());
        System.setProperty("stubs.data", data.getPath());
        var intent = new Intent(BpApplication.getInstance(), EMOJListActivity.class).putExtra("param_name", 2);
        var list = Robolectric.buildActivity(EMOJListActivity.class, intent).setup().get();
        // Three tabs means one fixed tab plus the two loaded types, and the extra 2 selects the
        // tab at index 2.
        Loop.until(() -> list.tabLayout.getTabCount() == 3);
        assertEquals(2, list.tabLayout.getSelectedTabPosition());
        RecyclerView grid = (RecyclerView) list.fragments.get(2).getView();
        // All twelve emojis belong to type 2, so its page fills with twelve items; the following
        // idle lets the visible rows bind.
        Loop.until(() -> grid.getAdapter().getItemCount() == 12);
        Loop.idle(1000);
        var failed = share(list, grid.getChildAt(0));
        var shared = share(list, grid.getChildAt(1));
        // The downloads run one after the other on AsyncTask's serial executor.
        var downloaded = new CountDownLatch(1);
        // A task queued on the serial executor runs only after the downloads queued before it, so
        // the latch opening means both downloads are done.
        AsyncTask.SERIAL_EXECUTOR.execute(downloaded::countDown);
        downloaded.await();
        // Tapping the target in the popup whose download failed starts nothing.
        tapTarget(failed);
        assertNull(shadowOf(list).getNextStartedActivity());
        tapTarget(shared);
        var share = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.whatsapp", share.getPackage());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The image is handed over as a content uri under the app's FileProvider authority, not as
        // a file path.
        assertEquals("com.launcher.new.theme3d.t650000155.fileprovider", uri.getAuthority());

        shared.getContentView().findViewById(R.id.share_close).performClick();
        assertFalse(shared.isShowing());
    }

    /**
     * Clicks the emoji, then returns the latest popup window the application shadow recorded,
     * which must be showing.
     */
    private static PopupWindow share(EMOJListActivity list, View emoji) {
        emoji.performClick();
        var popup = shadowOf(list.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup;
    }

    /**
     * Idles a second so the target list binds, checks there is exactly one target, the registered
     * package, and taps it.
     */
    private static void tapTarget(PopupWindow popup) {
        RecyclerView targets = popup.getContentView().findViewById(R.id.share_app_list);
        Loop.idle(1000);
        assertEquals(1, targets.getChildCount());
        targets.getChildAt(0).performClick();
    }

    @Test
    public void emptyAnswerKeepsFixedTabAndTellsUser() throws Exception {
        var data = Files.createTempDirectory("emoji").toFile();
        Files.write(new File(data, "emoji_types.json").toPath(), "[]".getBytes());
        System.setProperty("stubs.data", data.getPath());
        var list = Robolectric.buildActivity(EMOJListActivity.class).setup().get();
        // An empty type list leaves only the fixed tab, and the activity reports it with the
        // emoji_types_failed toast.
        Loop.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(list.getString(R.string.emoji_types_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.tabLayout.getTabCount());
    }
}
