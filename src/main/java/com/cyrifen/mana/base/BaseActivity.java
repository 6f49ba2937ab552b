package com.cyrifen.mana.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.cyrifen.mana.di.component.AppComponent;
import com.cyrifen.mana.mvp.BasePresenter;
import com.cyrifen.mana.mvp.IView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import org.simple.eventbus.EventBus;

/**
 * Base of the app's screens. onCreate hands the application's AppComponent to the DI hook, sets
 * the layout the screen names, binds its views, attaches the screen to the injected presenter and
 * then calls initData; the screen's @Subscriber methods receive events while it lives. Screens
 * spell the hooks in several ways; each other spelling is reached through a one-line default, so a
 * screen overrides whichever it uses.
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements IView {
    protected final String TAG = getClass().getSimpleName();
    protected P mPresenter;
    private Unbinder unbinder;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActivityComponent(((BaseApplication) getApplication()).getAppComponent());
        int layoutId = initView(savedInstanceState);
        if (layoutId != 0) {
            setContentView(layoutId);
            unbinder = ButterKnife.bind(this);
        }
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        EventBus.getDefault().register(this);
        handleIntent(getIntent());
        initData(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        mPresenter = null;
    }

    /** DI hook: the screen builds its component from appComponent and injects itself. */
    public void setupActivityComponent(AppComponent appComponent) {
        setupComponent(appComponent);
    }

    public void setupComponent(AppComponent appComponent) {
        injectComponent(appComponent);
    }

    public void injectComponent(AppComponent appComponent) {
    }

    /** The layout id to show, or 0 when the screen sets its content itself. */
    public int initView(@Nullable Bundle savedInstanceState) {
        return getLayoutId(savedInstanceState);
    }

    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return 0;
    }

    /** Runs once the views are bound and the presenter knows the screen. */
    public void initData(@Nullable Bundle savedInstanceState) {
        initViews(savedInstanceState);
    }

    public void initViews(@Nullable Bundle savedInstanceState) {
    }

    /** Receives the starting intent before initData. */
    public void handleIntent(Intent intent) {
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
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
        finish();
    }

    /**
     * Hides the soft keyboard from whichever view holds the focus.
     */
    public void hideInputMethod() {
        View focus = getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null && imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
