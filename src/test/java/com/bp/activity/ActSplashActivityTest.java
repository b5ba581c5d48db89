/*
 * Tests the splash screen's timing and where it leads. After the animation loads, the skip button
 * stays disabled until 6 s and then counts down from 10 once a second. Skipping, or letting the
 * count run out, opens the main screen with the push extras forwarded and finishes the splash. A
 * later launch without a wallpaper goes straight to the home screen. Each test starts with a reset
 * ad cap, so an earlier test's ad does not change its flow.
 */
package com.bp.activity;

import android.content.Intent;
import android.widget.Button;

import com.airbnb.lottie.LottieAnimationView;
import com.bp.BpApplication;
import com.bp.R;
import com.bp.data.prefs.AppSettings;
import com.bp.launcher.activity.HomeActivity;
import com.bp.util.PrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = BpApplication.class)
public class ActSplashActivityTest {
    @Before
    public void setUp() throws ReflectiveOperationException {
        Loop.resetAdCap();
    }

    @Test
    public void firstLaunchCountsDownAndSkipGoesViaAdToMain() throws Exception {
        var push = new Intent(BpApplication.getInstance(), ActSplashActivity.class)
                .putExtra("type", "2").putExtra("content", "{\"barTitle\":\"t\"}");
        var splash = Robolectric.buildActivity(ActSplashActivity.class, push).setup().get();
        Button skip = splash.findViewById(R.id.skip_btn);
        LottieAnimationView anim = splash.findViewById(R.id.anim_splash);
        Loop.until(() -> anim.getComposition() != null);
        // Timing starts only once the Lottie composition has loaded; after 5 s skip is still
        // disabled, and after 6 s it is enabled at Skip(10).
        Loop.idle(5000);
        assertFalse(skip.isEnabled());
        Loop.idle(1000);
        assertTrue(skip.isEnabled());
        assertEquals("Skip(10)", skip.getText().toString());
        Loop.idle(1000);
        assertEquals("Skip(9)", skip.getText().toString());
        // The first launch records that it happened and when, and sets an icon pack name.
        assertFalse(PrefsUtil.getBoolean(splash, "First_start", true));
        assertNotNull(PrefsUtil.getString(splash, "First_start_time", null));
        assertNotNull(AppSettings.getInstance().getIconPackName());

        skip.performClick();
        var next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ActMainActivity.class.getName(), next.getComponent().getClassName());
        // The push type and content reach the main screen as the same string extras the splash was
        // started with.
        assertEquals("2", next.getStringExtra("type"));
        assertEquals("{\"barTitle\":\"t\"}", next.getStringExtra("content"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void countdownReachingOneMovesOnByItself() throws Exception {
        var splash = Robolectric.buildActivity(ActSplashActivity.class).setup().get();
        Loop.until(() -> ((LottieAnimationView) splash.findViewById(R.id.anim_splash)).getComposition() != null);
        // Counting from 10 at 6 s, the button shows Skip(1) at 15 s. The splash is still open at
        // 13 s and has moved on by 16 s.
        Loop.idle(13000);
        assertFalse(splash.isFinishing());
        Loop.idle(3000);
        assertTrue(splash.isFinishing());
        // Without push extras, the type is forwarded as "-1".
        assertEquals("-1", shadowOf(splash).getNextStartedActivity().getStringExtra("type"));
        // Reopened by a user with a wallpaper, within 30 s of that splash ad: no ad, it still moves on.
        AppSettings.getInstance().setWallpaperPath("/sdcard/w.png");
        var again = Robolectric.buildActivity(ActSplashActivity.class).setup().get();
        Loop.until(() -> ((LottieAnimationView) again.findViewById(R.id.anim_splash)).getComposition() != null);
        // With a wallpaper set and the earlier ad within 30 s, the second splash still reaches the
        // main screen within the same 16 s.
        Loop.idle(16000);
        assertEquals(ActMainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void laterLaunchWithoutWallpaperGoesHome() {
        // Clearing the first-start flag, with no wallpaper set, sends the splash to HomeActivity
        // during setup() itself, with no waiting needed.
        PrefsUtil.putBoolean(BpApplication.getInstance(), "First_start", false);
        var splash = Robolectric.buildActivity(ActSplashActivity.class).setup().get();
        var next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
