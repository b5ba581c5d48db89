/*
 * Shows a vertical list of sticker packs with a banner ad. onCreate measures a row layout from the
 * screen width, builds the recycler and adapter, and then loads packs off the main thread into
 * stickerPacks. When that load finishes, the list goes to the adapter. Each resume rechecks the
 * whitelist state of the non-ad packs in the background and redraws the list, and each pause
 * cancels that check.
 */
package com.bp.emoji;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bp.BpApplication;
import com.bp.R;
import com.bp.ads.AdManager;
import com.bp.data.prefs.ScreenUtils;
import com.bp.model.StickerPack;
import com.bp.util.Logger;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class EmojiActivity extends AddStickerPackActivity {
    private RecyclerView emojiList;
    private int itemsPerRow;
    private int itemSpacing;
    private EmojiPreviewAdapter previewAdapter;
    private RefreshWhitelistTask refreshTask;
    StickerPack selectedPack;
    InterstitialAd interstitialAd;
    private List<StickerPack> stickerPacks = new ArrayList<StickerPack>();

    private FrameLayout adContainer;

    /**
     * Computes how many items fit per row and the gap between them, which the adapter receives in
     * initRecycler.
     */
    private void measureItems() {
        int screenWidth = ScreenUtils.getScreenWidth(this);
        int itemWidth = getResources().getDimensionPixelSize(R.dimen.emoji_item_sticker_img_size);
        int padding = getResources().getDimensionPixelSize(R.dimen.screen_padding);

        int measureWidth = screenWidth - 2 * padding;
        Logger.debug("emoji item measureWidth = " + measureWidth + " itemwidth = " + itemWidth);
        int columns = measureWidth / itemWidth;
        // 5 or 7 columns, fewer when the width cannot hold them
        itemsPerRow = Math.min(columns < 7 ? 5 : 7, columns);
        // Spreads the leftover width over the gaps between items; for 1048, 7 and 140 this is
        // (1048 - 980) / 6 = 11.
        itemSpacing = (measureWidth - itemsPerRow * itemWidth) / (itemsPerRow - 1);
    }

    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // The adaptive banner expects a width in dp; for example, 1080 px at density 2.625 gives
        // 411.
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private void initRecycler() {
        emojiList = findViewById(R.id.emoji_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);

        emojiList.setLayoutManager(layoutManager);
        // The adapter takes itemsPerRow and itemSpacing, so measureItems must run before initViews
        // in onCreate.
        previewAdapter = new EmojiPreviewAdapter(this);
        Logger.debug("emoji item : first : " + itemsPerRow + " :: " + itemSpacing);
        previewAdapter.setItemsPerRow(itemsPerRow);
        previewAdapter.setItemSpacing(itemSpacing);
        emojiList.setAdapter(previewAdapter);
        previewAdapter.setOnItemClickListener(new PreviewClickListener(this));
    }

    private void initViews() {
        // The container is found before loadBanner places the ad into it.
        adContainer = findViewById(R.id.adContainer);
        initRecycler();
    }

    private void loadBanner() {
        AdManager.showBanner(BpApplication.getInstance(), getAdSize(), getString(R.string.banner_home_footer),
                adContainer, new ActivityBannerCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_items);
        setupToolbar(R.color.colorPrimary, true);
        measureItems();
        initViews();

        // Packs load in the background, so the adapter has no packs until onPostExecute hands them
        // over.
        new LoadPacksTask().execute();

        loadBanner();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (refreshTask != null && !refreshTask.isCancelled()) {
            // cancel(true) may interrupt the background thread while it is checking the whitelist.
            refreshTask.cancel(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An AsyncTask can run only once, so each resume creates a new task.
        refreshTask = new RefreshWhitelistTask();
        refreshTask.execute();
    }

    private class LoadPacksTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(final Void... params) {
            try {
                List<StickerPack> packs = StickerPackLoader.loadStickerPacks(EmojiActivity.this);
                Logger.info("EmojiActivity : stickerPacks size = " + packs.size());
                if (packs != null) {
                    for (StickerPack pack : packs) {
                        // Ad entries skip the whitelist lookup. Every pack, ad or not, is added to
                        // the list.
                        if (!pack.isAd) {
                            pack.isWhitelisted = WhitelistManager.isWhitelisted(EmojiActivity.this, pack.identifier);
                        }
                        // Adds to the same list that the adapter and RefreshWhitelistTask later
                        // use, so both work on the same pack objects.
                        stickerPacks.add(pack);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.error(e.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(final Void aVoid) {
            super.onPostExecute(aVoid);
            previewAdapter.setStickerPacks(stickerPacks);
        }
    }

    private class RefreshWhitelistTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(final Void... params) {
            // If the first load has not filled the list yet, this does nothing and only the redraw
            // happens.
            if (stickerPacks != null && stickerPacks.size() > 0) {
                for (StickerPack pack : stickerPacks) {
                    if (!pack.isAd) pack.isWhitelisted = WhitelistManager.isWhitelisted(EmojiActivity.this, pack.identifier);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(final Void aVoid) {
            super.onPostExecute(aVoid);
            // Redraws the rows so they show the whitelist flags updated in doInBackground.
            previewAdapter.notifyDataSetChanged();
        }
    }
}
