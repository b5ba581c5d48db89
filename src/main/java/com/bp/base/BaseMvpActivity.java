/*
 * Subclasses supply the layout, the presenter and the setup steps, and onCreate runs them in a
 * fixed order, so bound views exist before initView and the presenter exists before initData.
 * onDestroy detaches the presenter, if there is one, before unbinding the views.
 */
package com.bp.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.Unbinder;
import lib.mvp.presenter.BasePresenter;

/**
 * MVP activity base: inflates getLayoutId(), binds the views through the class's _ViewBinding,
 * creates the presenter (null allowed) and runs initView then initData.
 */
public abstract class BaseMvpActivity<P extends BasePresenter> extends AppCompatActivity {
    private P presenter;
    private Unbinder unbinder;

    protected abstract int getLayoutId();

    protected abstract P createPresenter();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Bound against the decor view after setContentView, because the layout's views must be
        // attached before they can be looked up.
        unbinder = ViewBindings.bind(this, getWindow().getDecorView());
        presenter = createPresenter();
        initView();
        initData();
    }

    /** The action bar's up button: closes the page. */
    public void onHomeSelected() {
        finish();
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        unbinder.unbind();
        super.onDestroy();
    }
}
