/*
 * Tests the main wallpaper pager against the stub content server. The first test checks the three
 * default wallpapers, the per-page label, an ad page added to the pager and the billing entry. The
 * second test starts with a failing list request and checks that a connectivity broadcast makes
 * the screen ask again. That second request lands on the page chosen by the intent's param_name.
 */
package com.bp.activity;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.bp.BpApplication;
import com.bp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Files;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = BpApplication.class)
public class ActMainActivityTest {
    @Before
    public void setUp() throws Exception {
        stubs.ContentServer.start();
    }

    @After
    public void tearDown() {
        System.clearProperty("stubs.data");
    }

    /**
     * Lets the smooth scroll and snap settle for two simulated seconds, so the page-select
     * callback has run before the assertions.
     */
    private static void swipeTo(ActMainActivity main, int page) {
        main.bannerList.smoothScrollToPosition(page);
        Loop.idle(2000);
    }

    @Test
    public void wallpapersFillPagerWithOverlayAdPageAndBilling() throws Exception {
        var main = Robolectric.buildActivity(ActMainActivity.class).setup().get();
        Loop.until(() -> main.wallpaperList.size() == 3);
        View like = main.findViewById(R.id.wal_like_container);
        assertEquals(View.VISIBLE, like.getVisibility());
        assertEquals("Similar wallpapers", main.similarText.getText().toString());
        // The billing entry appears once its own state arrives, separately from the wallpaper
        // list.
        Loop.until(() -> main.billingView.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_free).getVisibility());

        swipeTo(main, 1);
        // The label below the pager changes with the selected page: "Similar wallpapers" on page
        // 0, "Analyze" on page 1.
        assertEquals("Analyze", main.similarText.getText().toString());
        swipeTo(main, 2);
        // Three wallpapers but four pager items after reaching page 2: one extra page, at index 3
        // as adPosition confirms.
        assertEquals(4, main.bannerList.getAdapter().getItemCount());
        swipeTo(main, 3);
        assertEquals(3, main.adPosition);
        // On the ad page the like container and the iv_free badge are hidden.
        assertEquals(View.GONE, like.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.iv_free).getVisibility());

        main.billingView.performClick();
        assertEquals(BillingActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void luckyBoxPageSelectedAndListAskedAgainOnNetwork() throws Exception {
        // An empty data directory makes the wallpaper list request fail, which the screen logs
        // under tag "bp".
        System.setProperty("stubs.data", Files.createTempDirectory("none").toString());
        var intent = new Intent(BpApplication.getInstance(), ActMainActivity.class)
                .putExtra("param_name", "com.live.wallpaper.rain");
        var main = Robolectric.buildActivity(ActMainActivity.class, intent).setup().get();
        Loop.until(() -> ShadowLog.getLogsForTag("bp").stream().anyMatch(l -> l.msg.equals("wallpaper list failed")));
        assertEquals(0, main.wallpaperList.size());

        // Restores the default data before the broadcast, so the request repeated on connectivity
        // change succeeds.
        System.clearProperty("stubs.data");
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Loop.until(() -> main.wallpaperList.size() == 3);
        // The page chosen by the param_name extra is expected at index 2 once the list arrives.
        assertEquals(2, main.currentPosition);
    }
}
