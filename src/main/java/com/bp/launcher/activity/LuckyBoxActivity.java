/*
 * Runs a spin-the-box game. A LuckyBoxLoader fetches a prize through LuckyDataListener, and the go
 * button rotates the box image for a random time, with an AnimationEndListener attached to each
 * rotation. showResultOrAd then shows either an interstitial or the result panel. The panel's
 * install button opens a target chosen by the prize's type code and closes the page. isSpinning
 * blocks a new spin, and canLoad gates loadData; showResultOrAd sets canLoad back to true once a
 * result is shown.
 */
package com.bp.launcher.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.bp.activity.ActMainActivity;
import com.bp.loader.LuckyBoxLoader;
import com.bp.model.IconModel;
import com.bp.model.PullDownModel;
import com.bp.util.AdFrequency;
import com.bp.util.Analytics;
import com.bp.util.AppUtils;
import com.bp.util.ImageLoader;
import com.bp.util.Logger;

import java.util.Random;

import com.bp.R;

public class LuckyBoxActivity extends LauncherBaseActivity implements View.OnClickListener {

    private View resultView;
    private ImageView recomImage;
    ImageView goButton, boxImage;
    PullDownModel luckyModel;
    boolean isSpinning = false;
    boolean canLoad = true;
    private com.google.android.gms.ads.InterstitialAd interstitialAd;
    private boolean adShown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // If the layout cannot be inflated, the page is closed through closePage.
        try {
            setContentView(R.layout.activity_luckybox);
        } catch (Exception e) {
            e.printStackTrace();
            closePage();
        }
        ImageView gifViewer;
        boxImage = findViewById(R.id.box_image);
        gifViewer = findViewById(R.id.gif_viewer);
        bindViews();
        loadData();
        ImageLoader.load(this, gifViewer, "file:///android_asset/lucky_box.gif");

        goButton = findViewById(R.id.go_button);
        goButton.setOnClickListener(this);
    }

    private void bindViews() {
        resultView = findViewById(R.id.result_panel);
        recomImage = findViewById(R.id.iv_recom_icon);
        findViewById(R.id.btn_play_again).setOnClickListener(this);
        findViewById(R.id.btn_install).setOnClickListener(this);
        findViewById(R.id.iv_result_close).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
    }

    private void loadData() {
        Logger.debug("luckybox --> loadData(): " + canLoad);
        // canLoad starts true, so the first call loads. Within this class, only showResultOrAd
        // sets it back to true after a result is shown.
        if (!canLoad) return;
        new LuckyBoxLoader().load(new LuckyDataListener(this));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        closePage();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_button:
                Analytics.logEvent("L_Lucky_Box", "Go_Click", null, 0);
                spin();
                break;

            case R.id.iv_close:
                // A spin still in progress is cancelled before the page finishes.
                if (boxImage != null && boxImage.getAnimation() != null) {
                    if (!boxImage.getAnimation().hasEnded()) {
                        boxImage.getAnimation().cancel();
                    }
                }
                finish();
                break;

            case R.id.iv_result_close:
                resultView.setVisibility(View.GONE);
                break;

            case R.id.btn_play_again:
                resultView.setVisibility(View.GONE);
                Analytics.logEvent("L_Lucky_Box", "Play_Again_Click", null, 0);
                spin();
                break;

            case R.id.btn_install:
                // targetName stays empty for unknown type codes. It is the label the Install_Click
                // event logs along with the type.
                String targetName = "";
                // Type codes: 6 opens luckyModel.url in a browser, 4 opens the package's Play
                // Store page, 0 and 1 open ActMainActivity with the package name, 3 opens
                // ThemeListActivity at index 3, 2 opens IconsActivity with an IconModel built from
                // the prize, and 5 opens GameActivity with the url. Any other code opens nothing.
                switch (luckyModel.type) {
                    case 6:
                        targetName = luckyModel.url;
                        AppUtils.openBrowser(this, targetName);
                        break;
                    case 4:
                        targetName = luckyModel.pkgName;
                        AppUtils.openPlayStore(this, targetName, "lwp_launcher_luckbox");
                        break;
                    case 0:
                    case 1:
                        targetName = luckyModel.pkgName;
                        Bundle extra = new Bundle();
                        extra.putString("param_name", luckyModel.pkgName);
                        extra.putBoolean("fromLauncher", true);
                        openActivity(ActMainActivity.class, extra);
                        break;
                    case 3:
                        targetName = luckyModel.pkgName;
                        Bundle themeExtras = new Bundle();
                        themeExtras.putInt("index", 3);
                        openActivity(ThemeListActivity.class, themeExtras);
                        break;

                    case 2:
                        targetName = "" + luckyModel.resourceId;
                        IconModel model = new IconModel();
                        model.resourcePath = luckyModel.url;
                        model.iconId = luckyModel.resourceId;
                        model.typeName = luckyModel.desc;
                        model.title = luckyModel.title;
                        Bundle iconExtras = new Bundle();
                        iconExtras.putParcelable("iconModel", model);
                        openActivity(IconsActivity.class, iconExtras);
                        break;

                    // default sits before case 5, but every case ends in break, so the order does
                    // not change which branch runs.
                    default:
                        break;
                    case 5:
                        targetName = luckyModel.url;
                        Bundle gameExtras = new Bundle();
                        gameExtras.putString("url", targetName);
                        openActivity(GameActivity.class, gameExtras);
                        break;
                }
                Analytics.logEvent("L_Lucky_Box", "Install_Click", targetName, luckyModel.type);
                closePage();
                break;
        }
    }

    private void spin() {
        // A spin already running is ignored. loadData is called on every spin, so a new prize is
        // requested whenever canLoad allows it.
        if (isSpinning) return;
        loadData();
        goButton.setEnabled(false);
        Animation animation = createSpinAnimation();
        // The rotation runs on boxImage, but only when bindViews found recomImage.
        if (recomImage != null) {
            boxImage.startAnimation(animation);
        }
    }

    private Animation createSpinAnimation() {
        Random random = new Random();
        // duration is 2000 to 4999 ms and round is 60 to 119, so the end angle round * 60 is 3600
        // to 7140 degrees. For example, round 75 gives 4500 degrees, which is 12.5 turns and
        // leaves the box upside down.
        int duration = random.nextInt(3000) + 2000;
        int round = random.nextInt(60) + 60;
        RotateAnimation rotateAnimation = new RotateAnimation(
                0, round * 60f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        rotateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        rotateAnimation.setDuration(duration);
        // fillAfter keeps the box at its end angle instead of snapping back to 0.
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setAnimationListener(new AnimationEndListener(this));
        return rotateAnimation;
    }

    final void showResultOrAd(boolean hasAd) {
        try {
            // A result that arrives while the page is finishing or destroyed is dropped, so
            // nothing is shown on a closing window.
            if (isFinishing() || isDestroyed()) {
                return;
            }
            // With hasAd set, a loaded ad flagged by adShown replaces the result panel. If
            // AdFrequency limits ads, nothing is shown at all.
            if (hasAd && interstitialAd != null && interstitialAd.isLoaded() && adShown) {
                if (AdFrequency.isLimited()) {
                    return;
                }
                interstitialAd.show();
                return;
            }
            if (luckyModel != null) {
                resultView.setVisibility(View.VISIBLE);
                Logger.debug("luckybox --> " + luckyModel.toString());
                ImageLoader.load(recomImage, luckyModel.recomPath);
                // Showing a result re-enables loadData for the next spin.
                canLoad = true;
            } else if (interstitialAd != null && interstitialAd.isLoaded() && adShown) {
                if (AdFrequency.isLimited()) {
                    return;
                }
                interstitialAd.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
