/*
 * Runs a search screen that swaps between a home view and a result list depending on whether the
 * input is empty. The home view shows recent apps followed by two fixed entries in a horizontal
 * list, plus a horizontal row of recommended games filled through RecommendGameCache. The result
 * list is filled once in onCreate with the apps from AppConfigHolder, each wrapped in an AppItem
 * with its own click listener. The search button sends the trimmed query as an ACTION_WEB_SEARCH
 * intent, forwarding any APP_DATA bundle from the launching intent, and the other two buttons open
 * the theme list or the game page.
 */
package com.bp.launcher.activity;

import android.app.SearchManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bp.BpApplication;
import com.bp.R;
import com.bp.config.RecommendGameCache;
import com.bp.data.apps.AppConfigHolder;
import com.bp.data.prefs.AppSettings;
import com.bp.data.prefs.IconLoader;
import com.bp.launcher.adapter.GameAdapter;
import com.bp.launcher.adapter.RvReceentAppAdapter;
import com.bp.launcher.model.App;
import com.bp.launcher.viewutils.AppItem;
import com.bp.launcher.widget.DividerVerticalLeft;
import com.bp.launcher.widget.DividerVerticalLeftWithEnd;
import com.bp.util.Analytics;
import com.bp.util.FileUtil;
import com.bp.util.Logger;
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends LauncherBaseActivity implements View.OnClickListener {


    /**
     * Bound in loadAppResults, not initViews; showHomeView and showSearchResults dereference it,
     * so both need loadAppResults to have run.
     */
    private RecyclerView resultRecycler;
    private RvReceentAppAdapter recentAdapter;
    private RecyclerView appRecycler;
    private RelativeLayout searchLayout;
    EditText searchInput;
    private RecyclerView gameRecycler;
    GameAdapter gameAdapter;
    private View homeView;
    /**
     * Recent apps come first and the game and theme entries are appended after them, so those two
     * are the last items.
     */
    private List<App> displayApps = new ArrayList<>();
    /**
     * Stays null when the launcher or its recent apps are missing, or when reading them throws.
     */
    private List<App> savedApps;
    /**
     * Released in onDestroy when it is non-null.
     */
    private com.google.android.gms.ads.formats.UnifiedNativeAd nativeAd;


    FastItemAdapter<AppItem> resultAdapter = new FastItemAdapter<>();


    /**
     * Hides the result list only if it is visible, then shows the home view.
     */
    final void showHomeView() {
        if (resultRecycler.getVisibility() == View.VISIBLE) {
            resultRecycler.setVisibility(View.GONE);
        }
        homeView.setVisibility(View.VISIBLE);
    }

    /**
     * The adapter and click listener are attached before the app list is read, so if getSearchApps
     * throws, the method returns with an empty but wired list.
     */
    private void loadAppResults() {
        resultRecycler = findViewById(R.id.search_result_recycler);
        resultRecycler.setAdapter(resultAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        resultRecycler.setLayoutManager(layoutManager);

        resultAdapter.withOnClickListener(new SearchResultClickListener(this));
        List<App> items = new ArrayList<>();
        try {
            items.addAll(AppConfigHolder.getInstance().getSearchApps());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        List<AppItem> resultItems = new ArrayList<>();
        for (App info : items) {
            // Null entries are skipped, so the item count can be lower than the source list size.
            if (info == null) {
                continue;
            }

            AppItem appHomeItem = new AppItem(info);
            // Height 50 and padding 8 are passed with a context to be converted by the item.
            appHomeItem.setItemHeight(getContext(), 50);
            // Each result row gets a white title, no divider, left item gravity and a click
            // listener bound to its own App.
            appHomeItem.setTitleColor(Color.WHITE);
            appHomeItem.setItemPadding(getContext(), 8);
            appHomeItem.setShowDivider(false);
            appHomeItem.setTitleGravity(Gravity.CENTER_VERTICAL);
            appHomeItem.setItemGravity(Gravity.START);
            appHomeItem.setOnItemClickListener(new SearchAppClickListener(this, info));
            resultItems.add(appHomeItem);
        }
        Logger.debug("search home: item size = " + resultItems.size());
        resultAdapter.add(resultItems);


    }

    private void initViews() {
        homeView = findViewById(R.id.search_home);

        searchLayout = findViewById(R.id.search_layout);
        findViewById(R.id.search_button).setOnClickListener(this);
        findViewById(R.id.search_game_button).setOnClickListener(this);
        findViewById(R.id.search_store_button).setOnClickListener(this);

        gameRecycler = findViewById(R.id.search_game_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        gameAdapter = new GameAdapter();
        DividerVerticalLeftWithEnd dividerVerticalLeft = new DividerVerticalLeftWithEnd(23, 13);
        gameRecycler.setLayoutManager(layoutManager);
        gameRecycler.setAdapter(gameAdapter);
        gameRecycler.addItemDecoration(dividerVerticalLeft);

        appRecycler = findViewById(R.id.search_app_recycler);
        gameAdapter.setOnItemClickListener(new SearchGameClickListener(this));

        LinearLayoutManager appLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        DividerVerticalLeft appDivider = new DividerVerticalLeft(29.0F);

        try {
            // Both the launcher and its recent apps list are checked for null first; any exception
            // is only logged, so the fixed entries still show.
            if (FileUtil.isNotNull(BpApplication.getLauncher()) && FileUtil.isNotNull(BpApplication.getLauncher().getRecentApps())) {
                savedApps = BpApplication.getLauncher().getRecentApps().getApps();
            }
        } catch (Exception e) {
            Logger.error(e);

        }

        // Two entries are built here rather than taken from installed apps, each with an asset
        // icon, a resource label and a fixed package name string.
        App gameApp = new App();
        gameApp.setIcon(IconLoader.loadAssetIcon("_41.png"));
        gameApp._label = getResources().getString(R.string.search_game_label);
        gameApp._packageName = "com.lwp.game";

        App themeApp = new App();
        themeApp._label = getResources().getString(R.string.search_theme_label);
        themeApp._packageName = "com.lwp.theme";
        themeApp.setIcon(IconLoader.loadAssetIcon("_theme.png"));

        // For example, three recent apps give five entries, with the game entry at index 3 and the
        // theme entry at index 4.
        if (savedApps != null && savedApps.size() > 0) {
            displayApps.addAll(savedApps);
        }

        displayApps.add(gameApp);
        displayApps.add(themeApp);
        recentAdapter = new RvReceentAppAdapter(displayApps);
        appRecycler.setAdapter(recentAdapter);
        appRecycler.setLayoutManager(appLayoutManager);
        appRecycler.addItemDecoration(appDivider);
        searchInput = findViewById(R.id.search_input);
        searchInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty input shows the home view, any text shows the result list
                if (TextUtils.isEmpty(s)) {
                    showHomeView();
                } else {
                    showSearchResults();
                }

            }
        });

    }


    /**
     * The mirror of showHomeView: the list is made visible if it is gone and the home view is
     * hidden.
     */
    final void showSearchResults() {
        if (resultRecycler.getVisibility() == View.GONE) {
            resultRecycler.setVisibility(View.VISIBLE);
        }
        homeView.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        initStatusBar(R.color.search_status_bar, false);
        // initViews binds homeView and the text watcher, and loadAppResults binds resultRecycler;
        // both must run before any text change calls the show methods.
        initViews();
        loadAppResults();
        loadRecommendGames();

    }

    /**
     * Public entry that asks the shared cache for recommended games, with a callback built on this
     * activity.
     */
    public void loadRecommendGames() {
        RecommendGameCache.getInstance().loadRecommendGames(new RecommendGamesCallback(this));
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is added to the intent; startActivity throws if no app handles web
     * search, and the caller catches that.
     */
    public void startWebSearch(String query) {
        Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(SearchManager.QUERY, query);

        Bundle appSearchData = getIntent().getBundleExtra(SearchManager.APP_DATA);

        if (appSearchData != null) {
            intent.putExtra(SearchManager.APP_DATA, appSearchData);
        }

        startActivity(intent);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        closePage();
    }

    @Override
    public void onClick(View v) {
        // Each button logs an "L_SEARCH" event before acting.
        switch (v.getId()) {
            case R.id.search_store_button:
                Analytics.logEvent("L_SEARCH", "Store_Click", null, 0L);
                openActivity(ThemeListActivity.class);
                break;
            case R.id.search_button:
                // The home view is shown and focus cleared before the empty check, so even a blank
                // press returns to the home view.
                showHomeView();
                Analytics.logEvent("L_SEARCH", "Search_Click", null, 0L);
                String query = searchInput.getText().toString().trim();
                searchInput.clearFocus();
                // A query of only spaces trims to empty and starts nothing.
                if (TextUtils.isEmpty(query)) {
                    return;
                }
                try {
                    startWebSearch(query);
                    // The input is cleared only when startWebSearch returns without throwing, so a
                    // failed launch keeps the typed text.
                    searchInput.setText("");


                } catch (Exception e) {
                    Logger.error(e);

                }

                break;
            case R.id.search_game_button:
                Analytics.logEvent("L_SEARCH", "Game_Click", "0", 0L);
                String gameUrl = AppSettings.getInstance().getGameUrl();
                // An empty stored game URL is replaced by a built-in default, which is passed to
                // GameActivity under "url".
                if (TextUtils.isEmpty(gameUrl)) {
                    gameUrl = "https://games.example/random/default";
                }
                Bundle bundle = new Bundle();
                bundle.putString("url", gameUrl);
                openActivity(GameActivity.class, bundle);
                break;

            default:

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }
}
