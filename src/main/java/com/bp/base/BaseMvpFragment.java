/*
 * Gives MVP fragments a fixed setup path. onAttach keeps the host as context, onCreateView
 * inflates and binds the views, and onViewCreated creates the presenter, registers with EventBus
 * when needed, then runs the setup hooks with the loading bar shown. Teardown is split: onDestroy
 * unregisters and detaches the presenter, and onDetach unbinds the views afterwards. The helpers
 * for loading state, errors and navigation check for a missing view, context or activity before
 * acting.
 */
package com.bp.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bp.R;
import com.lwp.mvp.exception.ApiException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

import butterknife.Unbinder;
import lib.mvp.presenter.BasePresenter;

/**
 * MVP fragment base: inflates getLayoutId(), binds the views through the class's _ViewBinding,
 * creates the presenter, then runs initView, initContent and initData. A fragment with
 * {@code @Subscribe} methods is registered with EventBus while it lives.
 */
public abstract class BaseMvpFragment<P extends BasePresenter> extends Fragment {
    protected P presenter;
    /** The host activity. */
    protected Context context;
    private Unbinder unbinder;
    private boolean subscribed;

    protected abstract int getLayoutId();

    protected abstract P createPresenter();

    protected void initView() {
    }

    protected void initContent() {
    }

    protected void initData() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ViewBindings.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = createPresenter();
        // The flag prevents a second register when the view is recreated while the fragment lives
        // on, since EventBus rejects registering the same subscriber twice.
        if (!subscribed && hasSubscriber()) {
            EventBus.getDefault().register(this);
            subscribed = true;
        }
        initView();
        initContent();
        // The bar is made visible before initData, so work started there begins with it shown;
        // hideLoading or showError has to hide it again.
        showLoading();
        initData();
    }

    private boolean hasSubscriber() {
        // Only the concrete class's own declared methods are checked, so @Subscribe methods
        // inherited from a superclass do not trigger registration; EventBus rejects a subscriber
        // that has none.
        for (Method method : getClass().getDeclaredMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) return true;
        }
        return false;
    }

    /** Shows the loading bar (R.id.loading_progress) when the layout has one. */
    protected void showLoading() {
        setLoadingVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        setLoadingVisibility(View.GONE);
    }

    private void setLoadingVisibility(int visibility) {
        // Does nothing when the view is gone or the layout has no loading_progress.
        View loading = getView() == null ? null : getView().findViewById(R.id.loading_progress);
        if (loading != null) {
            loading.setVisibility(visibility);
        }
    }

    public void showError(ApiException e) {
        hideLoading();
        // With no host, the error only hides the loading bar.
        if (context != null) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public void onError(ApiException e) {
        showError(e);
    }

    public void openActivity(Class<?> cls, Bundle extras) {
        // Uses the host saved in onAttach, so the fragment needs to be attached.
        Intent intent = new Intent(context, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    public void finishActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroy() {
        if (subscribed) {
            EventBus.getDefault().unregister(this);
            subscribed = false;
        }
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        // After the subclass's onDestroy, which may still use bound views.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDetach();
    }
}
