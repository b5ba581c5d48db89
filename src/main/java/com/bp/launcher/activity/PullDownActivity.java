/*
 * Shows a pull-down panel with a date header and a list of recommendations. initViews binds the
 * header, writes today's date and sets up a PullDownAdapter over the items list. onCreate then
 * asks PullDownLoader for data through PullDownDataListener. The close button, the header and back
 * all leave through closePage, which finishes with the activity_out_right animation. onDestroy
 * tells BpApplication that the panel is gone.
 */
package com.bp.launcher.activity;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bp.BpApplication;
import com.bp.launcher.adapter.PullDownAdapter;
import com.bp.launcher.widget.DividerHorizentol;
import com.bp.loader.PullDownLoader;
import com.bp.model.PullDownModel;
import com.bp.util.Analytics;
import com.bp.util.AppUtils;
import com.bp.util.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import com.bp.R;

public class PullDownActivity extends LauncherBaseActivity implements View.OnClickListener {

    PullDownAdapter adapter;
    private RecyclerView recyclerView;
    List<PullDownModel> items = new ArrayList<>();
    private TextView dateText;
    private RelativeLayout headerLayout;
    com.google.android.gms.ads.formats.UnifiedNativeAd nativeAd;
    boolean loaded = false;

    private void initViews() {
        findViewById(R.id.btn_down).setOnClickListener(this);

        headerLayout = findViewById(R.id.rl_header_view);
        headerLayout.setOnClickListener(this);
        dateText = findViewById(R.id.tv_date_text);
        updateDate();

        recyclerView = findViewById(R.id.rv_content);
        // The adapter is built over the items field, which insertItem later adds to.
        adapter = new PullDownAdapter(items);
        adapter.setOnItemClickListener(new PullDownItemListener(this));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        DividerHorizentol dividerHorizontal = new DividerHorizentol(7);

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(dividerHorizontal);
    }

    private void loadRecommendations() {
        new PullDownLoader().load(new PullDownDataListener(this));
    }

    private void updateDate() {
        try {
            String language = Locale.getDefault().getLanguage();
            // Chinese-language locales get a Chinese-style weekday, month and day. Other locales
            // get a pattern such as Thu, 05 Mar.
            if (language.endsWith("zh")) {
                SimpleDateFormat formatter = new SimpleDateFormat("EEE，MM月dd日");
                String dateString = formatter.format(new Date());
                dateText.setText(dateString);
            } else {
                SimpleDateFormat formatter = new SimpleDateFormat("EEE, dd MMM");
                String dateString = formatter.format(new Date());
                String[] splits = dateString.split(",");
                if (splits != null && splits.length > 0) {
                    Spannable sp = new SpannableString(dateString);
                    // Both spans are placed by offsets from the weekday's length. For Thu, 05 Mar
                    // the weekday is 3 characters, so the characters at 4 and 7, the two spaces,
                    // are drawn at half size.
                    sp.setSpan(new RelativeSizeSpan(0.5f), splits[0].length() + 4,
                            splits[0].length() + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    sp.setSpan(new RelativeSizeSpan(0.5f), splits[0].length() + 1,
                            splits[0].length() + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    dateText.setText(sp);
                } else {
                    dateText.setText(dateString);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        closePage();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_down:
            case R.id.rl_header_view:
                closePage();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar(R.color.notify_top_background, false);
        setContentView(R.layout.activity_pull_down);
        Analytics.logEvent("L_PULLDOWN_LIST", "Notify_Show", null, 0);

        initViews();
        loadRecommendations();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // The null check and the catch keep a missing application instance or a failing
            // callback from throwing out of onDestroy.
            if (AppUtils.isNotNull(BpApplication.getInstance())) {
                BpApplication.getInstance().onPullDownDestroyed();
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    @Override
    public void closePage() {
        // finish comes first so the pending transition applies to this exit.
        finish();
        overridePendingTransition(R.anim.activity_out_none, R.anim.activity_out_right);
    }

    private void insertItem(PullDownModel pullDownModel) {
        // A list of up to 4 items gets the model appended once. A longer list gets it at every
        // fourth slot, counted on the original list.
        if (items.size() > 4) {
            List<Integer> positions = new ArrayList<>();
            // The slots are 4, 8 and so on, all below the size measured before any insert.
            for (int i = 1; i < items.size(); i++) {
                if (i % 4 == 0) {
                    positions.add(i);
                }
            }
            for (int i = 0; i < positions.size(); i++) {
                int positionToSkip = positions.get(i);
                // Adding i shifts each slot past the copies already inserted. For 9 items the
                // slots are 4 and 8, so the same model object goes in at 4 and then at 9.
                items.add(positionToSkip + i, pullDownModel);
            }
        } else {
            items.add(pullDownModel);
        }
    }
}
