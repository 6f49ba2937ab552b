/*
 * Base for dialog fragments styled by DialogStyle that close on an outside touch. It inflates the
 * subclass's layout and binds its views. When isBindingEnabled returns true, it creates and inits
 * a StatusBarHelper for this fragment. It then calls initListeners, initViews and loadData, in
 * that order. onStart stores the screen size; onDestroy unbinds the views and releases the helper.
 */
package com.cyrifen.show.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyrifen.show.R;
import com.cyrifen.show.dialog.libbar.StatusBarHelper;

public abstract class BaseFragmentDialog extends DialogFragment {
	
    protected Activity activity;
    protected View rootView;
    protected Window window;

    /**
     * Null until initLoadingBar runs, so onDestroy checks it before calling release.
     */
    protected StatusBarHelper loadingBar;
    protected int screenWidth;
    protected int screenHeight;
    private Unbinder unbinder;

    protected abstract int getLayoutId();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // A touch outside the window cancels the dialog here.
        dialog.setCanceledOnTouchOutside(true);
        window = dialog.getWindow();

        // Real metrics also count the system bars; earlier releases fall back to the resources'
        // metrics.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(dm);
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
        } else {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Unlike BaseDialogFragment, no title feature is removed here and the window size is left
        // to the style.
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        if (isBindingEnabled()) {
            // Subclasses override initLoadingBar to set up the helper differently, or
            // isBindingEnabled to skip it.
            initLoadingBar();
        }
        initListeners();
        initViews();
        loadData();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Views are unbound before the helper is released.
        unbinder.unbind();
        if (null != loadingBar)
            loadingBar.release();
    }

    protected boolean isBindingEnabled() {
        return true;
    }

    protected void initLoadingBar() {
        // Built for this fragment and initialized here; onDestroy releases it later.
        loadingBar = StatusBarHelper.with(this);
        loadingBar.init();
    }

    /**
     * 初始化控件
     */
    protected void initViews() {
    }

    /**
     * 数据加载
     */
    protected void loadData() {
    }

    /**
     * 设置事件监听
     */
    protected void initListeners() {
    }

    /**
     * 根据id获取控件
     *
     * @param viewId ViewId
     * @param <T>    View的子类型
     * @return View
     */
    protected <T extends View> T findView(@IdRes int viewId) {
        // Looks in this dialog's own layout.
        return rootView.findViewById(viewId);
    }
}
