package com.bp.config;

import android.os.Looper;

import com.bp.BpApplication;
import com.bp.launcher.model.RecommendGameModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import stubs.ContentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = BpApplication.class)
public class RecommendGameCacheTest {

    @After
    public void stopServer() {
        ContentServer.stop();
    }

    @Test
    public void loadsTheGamesOfTheEmojiTypeFromTheServer() throws Exception {
        ContentServer.start();
        List<String> titles = new ArrayList<>();
        boolean[] done = {false};
        RecommendGameCache.getInstance().loadRecommendGames(games -> {
            for (RecommendGameModel game : games) {
                titles.add(game.title);
            }
            done[0] = true;
        });
        for (int i = 0; i < 2000 && !done[0]; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done[0]);
        assertEquals("[Bubble Pop, Block Puzzle]", titles.toString());
    }
}
