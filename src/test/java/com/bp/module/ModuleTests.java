/*
 * Writes a themes.json of twelve entries into a given folder and points the stubs' data lookup at
 * that folder through the JVM-wide stubs.data system property. Callers must clear that property
 * after the test.
 */
package com.bp.module;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Test helper: a themes data set for the content server. */
public final class ModuleTests {
    private ModuleTests() {
    }

    /** Points the content server at 12 themes com.test.theme.01..12; number 3 is an ad slot. */
    public static void useTestThemes(File dir) throws IOException {
        StringBuilder json = new StringBuilder("[");
        for (int i = 1; i <= 12; i++) {
            String pkg = String.format("com.test.theme.%02d", i);
            // For i = 3 the entry gets pkgName com.test.theme.03, title Theme 3 and isGoogleAd
            // true; every other entry gets false.
            json.append(i > 1 ? "," : "").append(String.format("{\"id\":\"%s\",\"pkgName\":\"%s\",\"title\":\"Theme %d\","
                    + "\"bgPath\":\"{base}img/t%d.png\",\"previewList\":[\"{base}img/t%dp.png\"],\"isGoogleAd\":%b}",
                    pkg, pkg, i, i, i, i == 3));
        }
        Files.write(new File(dir, "themes.json").toPath(), json.append("]").toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("stubs.data", dir.getAbsolutePath());
    }
}
