/*
 * Opens EmojiActivity and waits for its two sticker packs to list, both marked "Add". It then
 * registers a provider at the target app's whitelist authority and runs pause and resume so the
 * states are queried again, after which pack 1 reads "Installed". Tapping row 1 starts
 * EmojiDetailActivity with that pack as a parcelable extra.
 */
package com.bp.emoji;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bp.BpApplication;
import com.bp.R;
import com.bp.activity.Loop;
import com.bp.model.StickerPack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = BpApplication.class, qualifiers = "w411dp-h800dp")
public class EmojiActivityTest {
    /** The target app's whitelist provider: says pack "1" is added. */
    public static class TargetWhitelist extends StickerContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            var cursor = new MatrixCursor(new String[]{"result"});
            cursor.addRow(new Object[]{"1".equals(uri.getQueryParameter("identifier")) ? 1 : 0});
            return cursor;
        }
    }

    private static String state(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.pack_state)).getText().toString();
    }

    @Test
    public void packsShowInFiveColumnsWithStateAndOpenDetail() throws Exception {
        var controller = Robolectric.buildActivity(EmojiActivity.class).setup();
        var emoji = controller.get();
        RecyclerView list = emoji.findViewById(R.id.emoji_list);
        // Packs load off the main thread, so the test waits until both rows are bound before
        // reading them.
        Loop.until(() -> list.getChildCount() == 2);
        assertEquals("Smiles", ((TextView) list.getChildAt(0).findViewById(R.id.pack_title)).getText().toString());
        assertEquals(5, ((LinearLayout) list.getChildAt(0).findViewById(R.id.pack_previews)).getChildCount());
        assertEquals("Add", state(list, 0));

        Robolectric.setupContentProvider(TargetWhitelist.class, WhitelistManager.TARGET_AUTHORITY);
        // The provider is registered while the activity runs, so a pause and resume is needed to
        // query it again. The label changes only once that check completes.
        controller.pause().resume();
        Loop.until(() -> "Installed".equals(state(list, 0)));
        assertEquals("Add", state(list, 1));

        // Row 1 is pack "2", which the provider reports as 0, so its parcel has isWhitelisted
        // false and carries its two stickers.
        list.getChildAt(1).performClick();
        var detail = shadowOf(emoji).getNextStartedActivity();
        assertEquals(EmojiDetailActivity.class.getName(), detail.getComponent().getClassName());
        StickerPack pack = detail.getParcelableExtra("param_name");
        assertEquals("2", pack.identifier);
        assertEquals(2, pack.stickers.size());
        assertFalse(pack.isWhitelisted);
    }
}
