/*
 * Shows one sticker pack: its cover, size, sticker count, description, an add/installed button and
 * a grid of stickers, with banner and interstitial ads. onCreate builds all of this only when the
 * launching intent carries the pack under "param_name". When request 200 returns OK, an
 * interstitial may show before addStickerPack runs. Each resume rechecks the pack's whitelist
 * state in the background and updates the button, and each pause cancels that check.
 */
package com.bp.emoji;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bp.BpApplication;
import com.bp.R;
import com.bp.ads.AdManager;
import com.bp.data.prefs.ScreenUtils;
import com.bp.model.StickerPack;
import com.bp.util.AdFrequency;
import com.bp.util.Logger;
import com.bp.util.billing.BillingManager;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.io.InputStream;

public class EmojiDetailActivity extends AddStickerPackActivity {
    private RecyclerView recycler;
    private int itemsPerRow;
    private int itemSpacing;
    private WhitelistCheckTask refreshTask;
    StickerPack pack;

    private FrameLayout adContainer;
    private TextView whitelistLabel;
    private View favoriteButton;
    private View actionView;

    BackDialog backDialog;
    private InterstitialAd interstitialAd;
    private boolean fromNotify;

    /**
     * Uses the same column rule as the pack list. For example, a width of 700 and an item of 120
     * give 5 columns and (700 - 600) / 4 = 25 spacing. These values feed the grid span and the
     * divider.
     */
    private void measureGrid() {
        int screenWidth = ScreenUtils.getScreenWidth(this);
        int itemWidth = getResources().getDimensionPixelSize(R.dimen.emoji_item_sticker_img_size);
        int padding = getResources().getDimensionPixelSize(R.dimen.screen_padding);

        int measureWidth = screenWidth - 2 * padding;
        Logger.debug("emoji item measureWidth = " + measureWidth + " itemwidth = " + itemWidth);

        int columns = measureWidth / itemWidth;
        // 5 or 7 columns, fewer when the width cannot hold them
        columns = Math.min(columns < 7 ? 5 : 7, columns);
        itemsPerRow = columns;
        itemSpacing = (measureWidth - itemsPerRow * itemWidth) / (itemsPerRow - 1);
    }

    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts the width to dp for the adaptive banner; 1080 px at density 2.625 gives 411.
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private void initAdContainer() {
        // The container must be found before loadBannerAd places the ad into it.
        adContainer = findViewById(R.id.banner_container);

        loadBannerAd();
    }

    private void bindDetails() {
        ImageView coverImage = findViewById(R.id.cover);
        // Try-with-resources closes the asset stream. If the cover fails to open, the image stays
        // empty and the rest of the binding still runs.
        try (InputStream cover = getAssets().open(pack.getCover())) {
            coverImage.setImageBitmap(BitmapFactory.decodeStream(cover));
        } catch (IOException e) {
            e.printStackTrace();
        }

        TextView buttonSize = findViewById(R.id.sticker_pack_size);
        buttonSize.setText(pack.getSize());

        TextView imageCount = findViewById(R.id.sticker_count);
        // The count is turned into a string, because setText with an int would treat it as a
        // resource id.
        imageCount.setText("" + pack.stickers.size());

        TextView desc = findViewById(R.id.sticker_pack_desc);
        Logger.info("EmojiDetail : desc = " + pack.desc);
        desc.setText(pack.desc);

        whitelistLabel = findViewById(R.id.whitelist_label);
        favoriteButton = findViewById(R.id.favorite_button);
        // whitelistLabel and favoriteButton must be assigned first, because updateWhitelistButton
        // writes to both.
        updateWhitelistButton();
        favoriteButton.setOnClickListener(new WhitelistButtonListener(this));
    }

    private void setupRecycler() {
        // Fresco is set up here before the grid's drawee views load sticker images in the adapter.
        Fresco.initialize(getApplication()
                .getApplicationContext());

        recycler = findViewById(R.id.emoji_list);
        // The span count comes from measureGrid, which onCreate runs before this.
        GridLayoutManager manager = new GridLayoutManager(this, itemsPerRow);
        EmojiDetailAdapter adapter = new EmojiDetailAdapter(pack);
        DividerEmojiDetail decoration = new DividerEmojiDetail(itemSpacing);

        adapter.setOnItemClickListener(new StickerClickListener(this));
        recycler.setLayoutManager(manager);
        recycler.setAdapter(adapter);
        recycler.addItemDecoration(decoration);
    }

    private void setupButtons() {
        TextView title = findViewById(R.id.title);
        title.setText(pack.name);

        View closeButton = findViewById(R.id.close_btn);
        closeButton.setOnClickListener(new CloseClickListener(this));
    }

    private void loadBannerAd() {
        AdManager.showBanner(BpApplication.getInstance(), getAdSize(),
                getString(R.string.banner_home_footer), adContainer, new DetailBannerCallback(this));
    }

    private void loadInterstitial() {
        // Loaded in onCreate so it may be ready when request 200 returns.
        this.interstitialAd = AdManager.loadInterstitial(
                BpApplication.getInstance(),
                getString(R.string.interstitial_navigation), new InterstitialCallback(this));
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 200 with RESULT_OK, a loaded interstitial is shown first and addStickerPack
        // runs when it closes. Opened from a notification, with no ad, when isLoaded() is false, for
        // premium users, or once the frequency limit is reached, addStickerPack runs at once.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            if (!fromNotify && interstitialAd != null && interstitialAd.isLoaded() && !BillingManager.isSubscribed()) {
                if (!AdFrequency.isLimited()) {
                    interstitialAd.show();
                    return;
                }
            }
            addStickerPack();
        }
    }

    @Override
    public void onBackPressed() {
        // While the back dialog is open, Back only closes it and consumes the press.
        if (backDialog != null && backDialog.isShowing()) {
            backDialog.dismiss();
            return;
        }
        super.onBackPressed();
    }

    private void updateWhitelistButton() {
        // A null pack or a pack that is not whitelisted shows the add label and the unselected
        // style.
        if (pack != null && pack.isWhitelisted) {
            whitelistLabel.setText(getString(R.string.installed));
            favoriteButton.setBackground(getResources().getDrawable(R.drawable.button_sticker_select_style));
        } else {
            whitelistLabel.setText(getString(R.string.add));
            favoriteButton.setBackground(getResources().getDrawable(R.drawable.button_sticker_unselect_style));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // Without the "param_name" extra, onCreate stops after super: no layout is set, pack stays
        // null, and onResume starts no check.
        if (extras != null && extras.containsKey("param_name")) {
            measureGrid();
            loadInterstitial();
            // The pack is read after measuring and loading the interstitial, but before any step
            // that binds it.
            pack = extras.getParcelable("param_name");
            fromNotify = extras.getBoolean("from_notify", false);

            // The layout must be set before initAdContainer and the findViewById calls that follow
            // it.
            setContentView(R.layout.activity_detail_pack);

            setupToolbar(R.color.colorPrimary, true);

            initAdContainer();
            actionView = findViewById(R.id.action_view);
            setupButtons();
            bindDetails();

            setupRecycler();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (refreshTask != null && !refreshTask.isCancelled()) {
            refreshTask.cancel(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skips the check when onCreate found no pack in the intent.
        if (pack != null) {
            refreshTask = new WhitelistCheckTask();
            refreshTask.execute(pack);
        }
    }

    private class WhitelistCheckTask extends AsyncTask<StickerPack, Integer, Boolean> {
        @Override
        protected Boolean doInBackground(final StickerPack... packs) {
            // Expects exactly one pack, and reports false for any other count.
            if (packs.length == 1) {
                return WhitelistManager.isWhitelisted(EmojiDetailActivity.this, packs[0].identifier);
            }

            return false;
        }

        @Override
        protected void onPostExecute(final Boolean inList) {
            // Writes the result to the activity's current pack field, not the task argument, and
            // then refreshes the button.
            if (pack != null) {
                pack.isWhitelisted = inList;
                updateWhitelistButton();
            }
        }
    }
}
