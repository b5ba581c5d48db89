/*
 * Shows the result screen after a junk clean. onCreate reads the cleaned byte count from the
 * "cleansize" extra, sets the layout and fills the views in initViews. It then starts a native ad
 * load, and its AdLoadListener fills adContainer and stores the ad in nativeAd. onDestroy releases
 * that ad.
 */
package com.bp.clean.junkclean;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bp.ads.AdManager;
import com.bp.clean.util.SizeFormatter;
import com.bp.common.act.BaseActivity;
import com.bp.data.prefs.WindowUtils;
import com.bp.util.FileUtil;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import com.bp.R;

/**
 * 垃圾清理完成界面
 */
public class JunkResultActivity extends BaseActivity {

    /**
     * Bytes cleaned; it stays 0 when the extra is missing, and 0 selects the no-junk layout.
     */
    private long cleanSize = 0;
    /**
     * Package-visible so AdLoadListener can fill the container and set nativeAd.
     */
    RelativeLayout adContainer;
    UnifiedNativeAd nativeAd;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        afterBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();

        WindowUtils.applyStyle(this);
        WindowUtils.setStyleFlag(this, false);

        if (extras != null && extras.containsKey("cleansize")) {
            cleanSize = extras.getLong("cleansize");
        }
        setContentView(R.layout.activity_junk_result);
        // initViews assigns adContainer, which the ad listener writes to, so it must run before
        // loadNativeAd.
        initViews();
        loadNativeAd();
    }


    private void initViews() {
        findViewById(R.id.button_continue).setOnClickListener(new ContinueClickListener(this));
        View adHintView = findViewById(R.id.ad_hint);
        if (FileUtil.shouldHideAdHint(this)) {
            adHintView.setVisibility(View.GONE);
        }
        TextView cleanSizeTextView = findViewById(R.id.value_size);
        // 没有垃圾
        if (cleanSize == 0) {
            findViewById(R.id.unit).setVisibility(View.GONE);
            findViewById(R.id.content_layout).setVisibility(View.GONE);
            findViewById(R.id.no_junk_layout).setVisibility(View.VISIBLE);

        } else {


            // The size is split into a value and a unit, which are shown joined in one view; a
            // null or differently sized result leaves the view unchanged.
            String[] sizeParts = SizeFormatter.formatSizeParts(cleanSize);
            if (sizeParts != null && sizeParts.length == 2) {
                cleanSizeTextView.setText(sizeParts[0] + sizeParts[1]);

            }

        }
        adContainer = findViewById(R.id.ad_container);

        ((TextView)findViewById(R.id.prompt_textview)).setText(
                String.format(
                        getString(R.string.prompt_has_clean),
                        getString(R.string.app_name)));
        // The prompt string is a format whose placeholder receives the app name.
        findViewById(R.id.prompt_more).setOnClickListener(new PromptClickListener(this));

    }

    private void loadNativeAd() {
        String unitId = FileUtil.getResString(R.string.home_navi_ad_unit_id);
        AdManager.loadNativeAd(this, unitId, new AdLoadListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (nativeAd != null) {
            nativeAd.destroy();
        }



    }
}
