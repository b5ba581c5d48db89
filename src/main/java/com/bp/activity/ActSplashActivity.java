/*
 * Runs the splash screen and decides where the app goes next. On a first launch, or when a
 * wallpaper choice exists, it plays a Lottie animation, arms a one-second countdown
 * (CountdownTask) and loads an interstitial. Otherwise it shows a progress bar and moves on at
 * once. Every exit passes through showAdOrNext. That method either shows the loaded interstitial,
 * whose close event calls goToNextActivity, or calls goToNextActivity directly. goToNextActivity
 * opens ActMainActivity or HomeActivity with the push type and content, then finishes. onPause and
 * onResume stop and restart the countdown and the animation around the shared handler.
 */
package com.bp.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.bp.BpApplication;
import com.bp.R;
import com.bp.common.act.BaseActivity;
import com.bp.core.app.util.AdConfig;
import com.bp.data.apps.AppConfigHolder;
import com.bp.data.prefs.AppLoaderManager;
import com.bp.data.prefs.AppSettings;
import com.bp.data.prefs.IconPathResolver;
import com.bp.launcher.activity.HomeActivity;
import com.bp.util.Logger;
import com.bp.util.ZipUtil;
import com.bp.util.billing.BillingManager;
import com.bp.util.push.PushMessageUtil;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ActSplashActivity extends BaseActivity {

    Runnable countdownRunnable;
    /**
     * Seconds left. CountdownTask lowers this by one per tick and shows the skip label once it is
     * 10 or less. At 1 it ends the splash.
     */
    int countdownSeconds = 15;

    Button skipButton;
    /**
     * True from onCreate until the first onPause. While it is true, onResume does not post the
     * countdown.
     */
    private boolean neverPaused;
    /**
     * Starts as true. onCreate replaces it with the stored "sp_key_ad_show" preference, which also
     * defaults to true.
     */
    private boolean adEnabled = true;
    private com.google.android.gms.ads.InterstitialAd interstitialAd;
    private LottieAnimationView splashAnimation;

    private boolean isAdEnabled() {
        return com.bp.util.PrefsUtil.getBoolean(this, "sp_key_ad_show", true);
    }

    /**
     * Holds the activity weakly, so the ad's listener does not keep a finished splash reachable.
     * Only onAdClosed navigates, and only while the activity is still alive.
     */
    private static class SplashAdListener extends AdListener {
        private final WeakReference<Activity> activityRef;

        public SplashAdListener(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onAdClicked() {
            super.onAdClicked();
            Logger.info("ads --> onAdClicked");
        }

        @Override
        public void onAdClosed() {
            super.onAdClosed();
            Logger.info("ads --> onAdClosed");
            // Closing the interstitial is the only way the ad path leaves the splash.
            if (activityRef != null && activityRef.get() != null && activityRef.get() instanceof ActSplashActivity) {
                ((ActSplashActivity) activityRef.get()).goToNextActivity();
            }
        }

        @Override
        public void onAdFailedToLoad(int code) {
            // A failed load only logs. isLoaded() then stays false, so showAdOrNext navigates
            // directly.
            super.onAdFailedToLoad(code);
            Logger.info("ads --> onAdFailedToLoad：" + code);
        }

        @Override
        public void onAdImpression() {
            super.onAdImpression();
        }

        @Override
        public void onAdLeftApplication() {
            super.onAdLeftApplication();
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            Logger.info("ads --> onAdLoaded");
        }

        @Override
        public void onAdOpened() {
            super.onAdOpened();
            Logger.info("ads --> onAdOpened");
        }
    }

    private boolean firstLaunch;

    private int launchState = -1;
    private int retryCount = 0;
    private int pushType;

    /**
     * Read before anything else, because goToNextActivity forwards this value.
     */
    private void readPushType() {
        pushType = PushMessageUtil.getType(getIntent());
    }

    /**
     * Stops the countdown first so it cannot trigger a second navigation while an ad is up. The ad
     * path needs ads enabled, an ad object, a passing isLoaded() and no subscription; otherwise it
     * navigates at once.
     */
    final void showAdOrNext() {
        try {
            handler.removeCallbacks(countdownRunnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (adEnabled && interstitialAd != null && interstitialAd.isLoaded() && !BillingManager.isSubscribed()) {
            // When the limit applies, there is no ad and the splash goes on to the next screen.
            if (com.bp.util.AdFrequency.isLimited()) goToNextActivity();
            else interstitialAd.show();
        } else {
            goToNextActivity();
        }
    }

    private void initStartupTasks() {
        // The loader with code 101 runs only while the shared config is not yet initialized, so
        // repeat visits reuse it.
        if (!AppConfigHolder.getInstance().initialized) {
            AppLoaderManager.getInstance(this).load(101);
        }
        prepareDefaultIcon(this);
    }

    private void startSplashAnimation() {
        // A returning user with no wallpaper choice skips the animation. interstitialAd is still
        // null here, because loadInterstitialAd has the same guard and runs later in onCreate. So
        // showAdOrNext goes straight to goToNextActivity, which then picks HomeActivity.
        if (!firstLaunch && !AppSettings.getInstance().hasWallpaperChoice()) {
            findViewById(R.id.layout_progressBar).setVisibility(View.VISIBLE);
            showAdOrNext();
            return;
        }
        // Created once and reused, so onPause, onResume and onDestroy all remove or post the same
        // Runnable.
        if (countdownRunnable == null) {
            countdownRunnable = new CountdownTask(this);
        }

        // Without the asset, the screen has no animation, but the countdown Runnable still exists.
        if (com.bp.util.FileUtil.assetExists(this, "splash_anim.json")) {
            try {
                splashAnimation = findViewById(R.id.anim_splash);
                splashAnimation.setVisibility(View.VISIBLE);
                splashAnimation.setAnimation("splash_anim.json");
                splashAnimation.setImageAssetsFolder("images");
                splashAnimation.setProgress(0f);
                // Loops forever, so the animation never ends the splash on its own.
                splashAnimation.setRepeatCount(LottieDrawable.INFINITE);
                splashAnimation.addLottieOnCompositionLoadedListener(new SplashAnimListener(this));
                splashAnimation.setFailureListener(new SplashAnimFailureListener(this));
                splashAnimation.addAnimatorListener(new SplashAnimEndListener(this));
                splashAnimation.playAnimation();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void loadInterstitialAd() {
        // Same condition as the early exit in startSplashAnimation, so no ad is requested when the
        // splash will not wait.
        if (!firstLaunch && !AppSettings.getInstance().hasWallpaperChoice()) return;
        interstitialAd = com.bp.ads.AdManager.loadInterstitial(AdConfig.getContext(), getString(R.string.SPLASH_INTERSTITIAL_ONE), new SplashAdListener(this));
    }

    private void goToNextActivity() {
        Log.d("FirebaseMessage", "appFirstLaunch = " + firstLaunch + ", wallpaper choice = " + AppSettings.getInstance().hasWallpaperChoice());
        Bundle bundle = new Bundle();
        // For example, pushType 2 is passed as the string "2".
        bundle.putString("type", "" + pushType);
        bundle.putString("content", PushMessageUtil.getContent(getIntent()));
        // The same first-launch or wallpaper-choice test used for the animation and the ad picks
        // the destination.
        if (firstLaunch || AppSettings.getInstance().hasWallpaperChoice()) {
            openActivity(ActMainActivity.class, bundle);
        } else {
            openActivity(HomeActivity.class, bundle);
        }
        // The splash finishes after opening the next screen, so back does not return to it.
        finish();
    }

    protected void initSkipButton() {
        skipButton = findViewById(R.id.skip_btn);
        skipButton.setOnClickListener(new SkipClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readPushType();
        Logger.debug("ActSplashActivity process extra");

        // Must be read before startSplashAnimation, which branches on it.
        firstLaunch = AppConfigHolder.getConfig().isFirstLaunch();

        setContentView(R.layout.act_splash_layout);
        // This may already navigate and call finish(). The rest of onCreate still runs, because
        // finish() does not stop the current method.
        startSplashAnimation();
        initStartupTasks();
        Logger.debug("ActSplashActivity initAppLoader");

        subscribeToTopic(getPackageName());

        initSkipButton();
        Logger.debug("ActSplashActivity initView");

        // The flag is true only until this branch runs once, so the first-open timestamp and event
        // are recorded a single time.
        if (com.bp.util.PrefsUtil.getBoolean(this, "First_start", true)) {
            long currentTimeMillis = System.currentTimeMillis();
            Date date = new Date(currentTimeMillis);
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS");
            com.bp.util.PrefsUtil.putString(this, "First_start_time", formatter.format(date));
            com.bp.util.PrefsUtil.putBoolean(this, "First_start", false);
            com.bp.util.Analytics.logEvent("LWP_Splash", "Splash_First_Open", null, 0L);
            float usage = com.bp.util.FileUtil.getStorageUsage(this);
            // The storage event is sent only when usage is above 0.7, as on first open. For
            // example, 0.82 is logged as "0.82".
            if (usage > 0.7F) {
                com.bp.util.Analytics.logEvent("monitor", "storage_size", String.valueOf(usage), 0L);
            }
        } else {
            com.bp.util.Analytics.logEvent("LWP_Splash", "Splash_Open", null, 0L);
        }
        Logger.debug("ActSplashActivity GAUtils.action");
        // Assigned after startSplashAnimation, so the early showAdOrNext in that method sees the
        // field's initial true.
        adEnabled = isAdEnabled();
        neverPaused = true;
        // Failures in ad initialization or loading are only printed. With no ad object,
        // showAdOrNext later navigates directly.
        try {
            Logger.debug("ActSplashActivity MobileAds.initialize");
            MobileAds.initialize(getContext(), getString(R.string.APP_ID));
            Logger.debug("ActSplashActivity loadInterstitialAd start");
            loadInterstitialAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd = null;
        }
        if (splashAnimation != null) {
            splashAnimation.cancelAnimation();
            splashAnimation.removeAllUpdateListeners();
            splashAnimation.removeAllAnimatorListeners();
            splashAnimation.setImageDrawable(null);
            splashAnimation = null;
        }
        // Removes a pending tick so CountdownTask cannot run against a destroyed activity.
        if (countdownRunnable != null) {
            handler.removeCallbacks(countdownRunnable);
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        neverPaused = false;
        // The animation is paused only when a countdown exists, that is, only on the animated
        // path.
        if (handler != null && countdownRunnable != null) {
            handler.removeCallbacks(countdownRunnable);
            if (splashAnimation != null && splashAnimation.isAnimating()) {
                splashAnimation.pauseAnimation();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // At zero seconds left, nothing is re-armed. The countdown restarts one second after a
        // resume, from the value it had.
        if (neverPaused || countdownSeconds < 1) {
            return;
        }
        handler.postDelayed(countdownRunnable, 1000);
        if (splashAnimation != null) {
            splashAnimation.resumeAnimation();
        }
    }

    private void subscribeToTopic(String pkgName) {
        // The topic name is the package name itself. The outcome goes to FirebaseTopicListener.
        FirebaseMessaging.getInstance().subscribeToTopic(pkgName).addOnCompleteListener(new FirebaseTopicListener(this, pkgName));
    }

    /**
     * Static so it can run with any Context. It does work only when no icon pack name is stored
     * yet.
     */
    public static void prepareDefaultIcon(Context context) {
        String currentIcon = AppSettings.getInstance().getIconPackName();
        if (TextUtils.isEmpty(currentIcon)) {
            // The pack name joins two string resources with "_". The zip is written to cacheDir
            // under that name plus ".zip".
            String defaultIconName = context.getResources().getString(R.string.globalName)
                    + "_" + context.getResources().getString(R.string.globalNameEn);
            File defualtIconPath = new File(BpApplication.cacheDir, defaultIconName + ".zip");
            Logger.info("Load icon path" + defualtIconPath.getAbsolutePath());
            File tofile = new File(IconPathResolver.getIconDir(defaultIconName));
            try {
                com.bp.util.FileUtil.copy(context.getAssets().open("default_icon.zip"), defualtIconPath.getAbsolutePath());
                // The name is stored only when unzipping succeeds. Otherwise the icon pack stays
                // unset, and the next call tries again.
                if (ZipUtil.unzip(defualtIconPath.getAbsolutePath(), tofile.getAbsolutePath() + File.separator)) {
                    AppSettings.getInstance().setIconPackNameLauncherTag(defaultIconName);
                }
                // The copied zip is removed after the unzip, whether or not the unzip succeeded.
                // If the copy throws IOException, this line is skipped.
                defualtIconPath.delete();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
