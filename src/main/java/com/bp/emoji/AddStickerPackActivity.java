/*
 * Shared base for the sticker screens: setupToolbar colours the action bar and shows the up arrow,
 * up navigation behaves like back, and addStickerPack sends the target app a request to enable the
 * pack passed in the launching intent, skipping packs that app already reports as added.
 */
package com.bp.emoji;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;

import androidx.annotation.ColorRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.bp.R;
import com.bp.model.StickerPack;
import com.bp.util.Logger;
import com.bp.util.ToastUtils;

/**
 * Base of the sticker screens: the action bar and the target app's "add sticker pack" request (200).
 */
public abstract class AddStickerPackActivity extends AppCompatActivity {
    /**
     * The request carries this app's provider authority beside the pack id and name, so the target
     * app can read the pack through StickerContentProvider.
     */
    static final String ENABLE_ACTION = "com.whatsapp.intent.action.ENABLE_STICKER_PACK";

    protected void setupToolbar(@ColorRes int color, boolean showBack) {
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, color)));
            bar.setDisplayHomeAsUpEnabled(showBack);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up goes through onBackPressed so it acts exactly like the system back key.
        onBackPressed();
        return true;
    }

    /**
     * Asks the target app to add the pack of this screen's "param_name" extra, unless it already has it.
     */
    void addStickerPack() {
        StickerPack pack = getIntent().getParcelableExtra("param_name");
        if (pack == null || WhitelistManager.isWhitelisted(this, pack.identifier)) {
            return;
        }
        Intent intent = new Intent(ENABLE_ACTION);
        intent.putExtra("sticker_pack_id", pack.identifier);
        intent.putExtra("sticker_pack_authority", StickerPackLoader.AUTHORITY);
        intent.putExtra("sticker_pack_name", pack.name);
        try {
            // Started for a result under request code 200.
            startActivityForResult(intent, 200);
        } catch (ActivityNotFoundException e) {
            // No installed app handles the action: the failure is logged and the user told,
            // instead of the activity crashing.
            Logger.error("no app adds sticker packs: " + e.getMessage());
            ToastUtils.showToast(R.string.sticker_app_missing);
        }
    }
}
