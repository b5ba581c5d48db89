/*
 * Starts LandPageActivity with a "content" extra and reads its log to check that the JSON fields
 * were parsed. It then taps the icon and checks that a view intent naming a fixed package is
 * started. The tap is checked both for valid JSON and for text that is not JSON.
 */
package com.bp.activity;

import android.content.Intent;

import com.bp.BpApplication;
import com.bp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = BpApplication.class)
public class LandPageActivityTest {
    /**
     * Runs the activity through create, start and resume with the raw content string as the extra,
     * so parsing is done before the test reads logs or views.
     */
    private static LandPageActivity open(String content) {
        var intent = new Intent(BpApplication.getInstance(), LandPageActivity.class).putExtra("content", content);
        return Robolectric.buildActivity(LandPageActivity.class, intent).setup().get();
    }

    /**
     * True when any line logged under the activity's tag contains the text, so the check does not
     * depend on how many other lines were logged.
     */
    private static boolean logged(String text) {
        return ShadowLog.getLogsForTag("LandPageActivity").stream().anyMatch(l -> l.msg.contains(text));
    }

    @Test
    public void contentReadAndIconOpensPackageStorePage() {
        var page = open("{\"barTitle\":\"Sale\",\"gpUrl\":\"u\"}");
        assertTrue(logged("barTitle = Sale, gpUrl = u"));
        // Content that is not JSON leaves the page working.
        for (var shown : new LandPageActivity[]{page, open("not json")}) {
            shown.findViewById(R.id.iv_icon).performClick();
            // getNextStartedActivity removes the intent it returns, so each loop pass reads the
            // intent started by its own click.
            var store = shadowOf(shown).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertTrue(store.getDataString().contains("com.launcher.theme.t211805661"));
        }
    }
}
