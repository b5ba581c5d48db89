package com.bp.module;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test helpers: wait on the main looper (clock included), and a themes data set for the content server. */
public final class ModuleTests {
    private ModuleTests() {
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue("condition not reached", done.getAsBoolean());
    }

    /** Points the content server at 12 themes com.test.theme.01..12; number 3 is an ad slot. */
    public static void useTestThemes(File dir) throws IOException {
        StringBuilder json = new StringBuilder("[");
        for (int i = 1; i <= 12; i++) {
            String pkg = String.format("com.test.theme.%02d", i);
            json.append(i > 1 ? "," : "").append(String.format("{\"id\":\"%s\",\"pkgName\":\"%s\",\"title\":\"Theme %d\","
                    + "\"bgPath\":\"{base}img/t%d.png\",\"previewList\":[\"{base}img/t%dp.png\"],\"isGoogleAd\":%b}",
                    pkg, pkg, i, i, i, i == 3));
        }
        Files.write(new File(dir, "themes.json").toPath(), json.append("]").toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("stubs.data", dir.getAbsolutePath());
    }
}
