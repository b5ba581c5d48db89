/*
 * Before each test, clears the ad cap, loads the first sticker pack and opens EmojiDetailActivity
 * for it. The add button starts an ENABLE_ACTION request with code 200 that carries the pack id
 * and a content authority. The test then reads pack metadata and sticker rows from that authority
 * through the content resolver. RESULT_OK leads to a second add request and RESULT_CANCELED to
 * none. The close button opens a BackDialog, which back dismisses and leave turns into finishing.
 */
package com.bp.emoji;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bp.BpApplication;
import com.bp.R;
import com.bp.activity.Loop;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = BpApplication.class)
public class EmojiDetailActivityTest {
    /**
     * Rebuilt by open before every test, so no state carries across tests.
     */
    private EmojiDetailActivity detail;

    @Before
    public void open() throws Exception {
        // Must run before the activity is built, so it starts with the ad cap cleared.
        Loop.resetAdCap();
        var pack = StickerPackLoader.loadStickerPacks(BpApplication.getInstance()).get(0);
        var intent = new Intent(BpApplication.getInstance(), EmojiDetailActivity.class).putExtra("param_name", pack);
        detail = Robolectric.buildActivity(EmojiDetailActivity.class, intent).setup().get();
        // One second of looper time lets posted loading work finish before any view is read.
        Loop.idle(1000);
    }

    private String text(int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    /**
     * Takes the next started-for-result request, which also removes it, and checks that it is an
     * add request with code 200.
     */
    private Intent nextAddRequest() {
        var request = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(200, request.requestCode);
        assertEquals(AddStickerPackActivity.ENABLE_ACTION, request.intent.getAction());
        return request.intent;
    }

    @Test
    public void detailShowsPackAndAddGoesThroughTargetAppAndAd() {
        assertEquals("Smiles", text(R.id.title));
        assertEquals("3", text(R.id.sticker_count));
        assertEquals("1 KB", text(R.id.sticker_pack_size));
        assertEquals("Round faces", text(R.id.sticker_pack_desc));
        assertEquals("Add", text(R.id.whitelist_label));
        assertEquals(3, ((RecyclerView) detail.findViewById(R.id.emoji_list)).getChildCount());

        detail.findViewById(R.id.favorite_button).performClick();
        var add = nextAddRequest();
        assertEquals("1", add.getStringExtra("sticker_pack_id"));
        var provider = Uri.parse("content://" + add.getStringExtra("sticker_pack_authority"));
        var resolver = detail.getContentResolver();
        // "metadata" lists both packs, "metadata/1" gives pack 1's name and icon, and "stickers/1"
        // lists its three stickers, the last one being 03.png.
        assertEquals(2, resolver.query(Uri.withAppendedPath(provider, "metadata"), null, null, null, null).getCount());
        var meta = resolver.query(Uri.withAppendedPath(provider, "metadata/1"), null, null, null, null);
        assertTrue(meta.moveToFirst() && meta.getCount() == 1);
        assertEquals("Smiles", meta.getString(meta.getColumnIndexOrThrow("sticker_pack_name")));
        assertEquals("cover.png", meta.getString(meta.getColumnIndexOrThrow("sticker_pack_icon")));
        var stickers = resolver.query(Uri.withAppendedPath(provider, "stickers/1"), null, null, null, null);
        assertTrue(stickers.moveToLast() && stickers.getCount() == 3);
        assertEquals("03.png", stickers.getString(stickers.getColumnIndexOrThrow("sticker_file_name")));
        // RESULT_OK is followed by a second add request; RESULT_CANCELED ends the flow with
        // nothing started.
        shadowOf(detail).receiveResult(add, Activity.RESULT_OK, null);
        nextAddRequest();
        shadowOf(detail).receiveResult(add, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(detail).getNextStartedActivityForResult());
    }

    @Test
    public void addUnderTheAdCapAddsWithoutTheAd() {
        com.bp.util.AdFrequency.isLimited(); // an ad was just shown
        // With the cap active, the add still yields a request, and after OK the second request
        // follows, so the flow does not wait on an ad.
        detail.findViewById(R.id.favorite_button).performClick();
        shadowOf(detail).receiveResult(nextAddRequest(), Activity.RESULT_OK, null);
        nextAddRequest();
    }

    @Test
    public void closeAsksInBackDialogThatBackDismisses() {
        detail.findViewById(R.id.close_btn).performClick();
        var dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof BackDialog && dialog.isShowing());
        // Back closes only the dialog and leaves the activity running; the leave button in a newly
        // opened dialog then finishes it.
        detail.onBackPressed();
        assertFalse(dialog.isShowing());
        assertFalse(detail.isFinishing());
        detail.findViewById(R.id.close_btn).performClick();
        dialog.findViewById(R.id.back_leave).performClick();
        assertTrue(detail.isFinishing());
    }
}
