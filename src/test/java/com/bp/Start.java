/*
 * Runs the app under Robolectric to show and capture a screen. It starts the stub content server,
 * opens the launcher activity or a named one with typed extras, and follows up to five started
 * activities. It then prints the last screen's visible text and draws that screen, with the
 * wallpaper behind it when its window shows one, into target/screen.png.
 */
package com.bp;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): boots the app under Robolectric with the content server running,
 * launches the MAIN/LAUNCHER activity (or -Dstart.activity with -Dstart.extras), follows the
 * activities it starts, prints them and the visible text of the last screen, and writes its PNG on a
 * phone-sized screen (with the wallpaper behind a window that shows it).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class Start {

    @Test
    public void start() throws Exception {
        stubs.ContentServer.start();
        Intent intent;
        String name = System.getProperty("start.activity", "");
        if (name.isEmpty()) {
            // Without -Dstart.activity, the first activity resolving to MAIN/LAUNCHER in the app's
            // package is used.
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.bp");
            List<ResolveInfo> found = BpApplication.getInstance().getPackageManager().queryIntentActivities(main, 0);
            name = found.get(0).activityInfo.name;
            intent = main.setClassName("com.bp", name);
        } else {
            intent = new Intent().setClassName("com.bp", name);
        }
        // Entries are comma-separated key=type:value pairs. For example, "n=i:3" adds the int 3,
        // "f=b:true" adds a boolean, and "t=s:hi" or "t=hi" both add the string "hi". Entries
        // without "=" are skipped, including the single empty entry of an unset property.
        for (String extra : System.getProperty("start.extras", "").split(",")) {
            String[] kv = extra.split("=", 2);
            if (kv.length < 2) continue;
            String[] tv = kv[1].split(":", 2);
            if (tv[0].equals("i")) intent.putExtra(kv[0], Integer.parseInt(tv[1]));
            else if (tv[0].equals("b")) intent.putExtra(kv[0], Boolean.parseBoolean(tv[1]));
            else intent.putExtra(kv[0], tv.length > 1 ? tv[1] : tv[0]);
        }
        Activity activity = launch(intent);
        // Each hop advances the main looper 20 simulated seconds, one second at a time, with a
        // short real sleep so work on other threads can post back. It then follows the next
        // started activity; it stops when none was started or one without a component was.
        for (int hop = 0; hop < 5; hop++) {
            for (int second = 0; second < 20; second++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                Thread.sleep(50);
            }
            Intent next = shadowOf(BpApplication.getInstance()).getNextStartedActivity();
            if (next == null || next.getComponent() == null) break;
            activity = launch(next);
        }
        StringBuilder text = new StringBuilder();
        View root = activity.getWindow().getDecorView();
        collectText(root, text);
        System.out.println("Screen text:" + text);
        // At least 1x1, because a bitmap cannot have a zero size even if the root was never laid
        // out.
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        if ((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER) != 0 && wallpaper != null) {
            // The system draws the wallpaper behind a window that shows it.
            canvas.drawBitmap(Bitmap.createScaledBitmap(wallpaper, w, h, true), 0, 0, null);
        }
        // Draws the view tree over the wallpaper, if one was painted.
        root.draw(canvas);
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
        // Stopped only after a successful run, since an exception earlier leaves this line
        // unreached.
        stubs.ContentServer.stop();
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // The component's class name is loaded and checked as an Activity before Robolectric
        // builds it. setup() takes it through create, start, resume and visible.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("Activity: " + cls.getName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static void collectText(View view, StringBuilder out) {
        // A hidden view ends the walk for its whole subtree, since isShown() is false for it and
        // all its descendants.
        if (!view.isShown()) return;
        // Depth-first: each non-empty TextView adds its text on its own indented line, in child
        // order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
