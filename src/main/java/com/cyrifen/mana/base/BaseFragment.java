package com.cyrifen.mana.base;

import com.scrollablelayout.ScrollableHelper;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cyrifen.mana.di.component.AppComponent;
import com.cyrifen.mana.mvp.BasePresenter;
import com.cyrifen.mana.mvp.IView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import org.simple.eventbus.EventBus;

/**
 * Base of the app's fragments. onCreate hands the AppComponent to the DI hook and attaches the
 * fragment to the injected presenter, onCreateView asks for the view and binds it, and
 * onActivityCreated calls initData; the fragment's @Subscriber methods receive events while it lives. Each other hook spelling is reached through a one-line
 * default, so a fragment overrides whichever it uses.
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements IView, ScrollableHelper.ScrollableContainer {
    protected final String TAG = getClass().getSimpleName();
    protected final String logTag = TAG;
    protected final String tag = TAG;
    /** The injected presenter, under both names fragments use; BaseFragmentInjector sets both. */
    protected P mPresenter;
    protected P presenter;
    private Unbinder unbinder;

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupFragmentComponent(((BaseApplication) requireActivity().getApplication()).getAppComponent());
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = createView(inflater, container, savedInstanceState);
        if (view != null) {
            unbinder = ButterKnife.bind(this, view);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        mPresenter = null;
        presenter = null;
    }

    /** DI hook: the fragment builds its component from appComponent and injects itself. */
    public void setupFragmentComponent(AppComponent appComponent) {
        setupComponent(appComponent);
    }

    public void setupComponent(AppComponent appComponent) {
        injectComponent(appComponent);
    }

    public void injectComponent(AppComponent appComponent) {
        injectDependencies(appComponent);
    }

    public void injectDependencies(AppComponent appComponent) {
    }

    /** The fragment's view, or null for none. */
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return initView(inflater, container, savedInstanceState);
    }

    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** Runs once the hosting activity is created. */
    public void initData(@Nullable Bundle savedInstanceState) {
    }

    /** The view a scrolling parent follows, or null. */
    public View getScrollableView() {
        return null;
    }

    /** Data handed in by the hosting screen. */
    public void setData(Object data) {
    }

    /** Asked to load again after a failure. */
    public void retryLoad(Object data) {
        onRetry(data);
    }

    public void onRetry(Object data) {
    }

    public RxPermissions getRxPermissions() {
        return new RxPermissions(requireActivity());
    }

    @Override
    public void showMessage(String message) {
        if (getContext() != null) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    public void showError(String message) {
        showMessage(message);
    }

    @Override
    public void showSettings(String message) {
        showMessage(message);
    }

    @Override
    public void launchActivity(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void killMyself() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
