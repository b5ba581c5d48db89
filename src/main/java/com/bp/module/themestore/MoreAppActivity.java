/*
 * Hosts ThemeMoreFragment in the fragment container, passing on the "fromLauncher" extra (false
 * when it is absent), and sets the title text. Its fields are filled by
 * MoreAppActivity_ViewBinding, whose back-icon click calls onViewClicked.
 */
package com.bp.module.themestore;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import lib.mvp.presenter.BasePresenter;

import com.bp.R;
import com.bp.base.BaseMvpActivity;

public class MoreAppActivity extends BaseMvpActivity {

    ImageView ivBack;
    TextView tvTitle;
    RelativeLayout layoutTitle;
    FrameLayout fragmentContainer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_theme_more;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }


    @Override
    protected void initView() {
        tvTitle.setText(R.string.theme_more);
        Bundle extras = getIntent().getExtras();
        ThemeMoreFragment themeMoreFragment = ThemeMoreFragment.newInstance(extras!=null&&extras.getBoolean("fromLauncher",false));
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_container,themeMoreFragment);
        transaction.commit();
    }

    @Override
    protected void initData() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onHomeSelected();
        }
        // Returns false even after handling home, so the menu event is not reported as consumed.
        return false;
    }

    /**
     * Called from the back icon's click listener, which is set up in the view binding.
     */
    public void onViewClicked() {
        finish();
    }
}
