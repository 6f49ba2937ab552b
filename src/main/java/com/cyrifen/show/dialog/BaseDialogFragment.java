/*
 * Base for full-screen dialog fragments: a subclass supplies a layout id and fills in the hooks.
 * On creation it inflates that layout without a title and binds its views. It then calls
 * initWindow (when isBindingEnabled returns true), initListeners, initViews and loadData, in that
 * order. onStart later stretches the window over the screen, dims behind it at 0.8 and stores the
 * real screen size in screenWidth and screenHeight. onDestroy releases the view bindings.
 */
package com.cyrifen.show.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyrifen.show.R;

public abstract class BaseDialogFragment extends DialogFragment {
	
    protected Activity activity;

    protected View rootView;
    protected Window window;

    protected int screenWidth;

    protected int screenHeight;
    private Unbinder unbinder;

    protected abstract int getLayoutId();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException when the fragment is attached to a context that is not an
        // Activity.
        activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AlertDialogPublicTEST);
    }

    @Override
    public void onStart() {
        super.onStart();
        // 设置Dialog的宽高
        Dialog dialog = getDialog();
        // Outside touches do not close the dialog; only code can, or the back key while it is
        // cancelable.
        dialog.setCanceledOnTouchOutside(false);
        window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // 去除默认内边距
        window.getDecorView().setPadding(0, 0, 0, 0);

        // 设置宽高占满屏
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;

        // 设置屏幕背景透明度
         params.dimAmount = 0.8f;

        // 设置位置
        params.gravity = Gravity.CENTER;
        Point outSize = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(outSize);

        // Changes to params take effect only once they are passed back through setAttributes.
        window.setAttributes(params);

        // Touches that reach the decor view's listener are reported as handled.
        window.getDecorView().setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });


        // getRealMetrics includes the areas under the system bars, so these values can exceed the
        // window's usable size. Before KitKat the resources' metrics are used instead.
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
        // Removes the title bar; requestWindowFeature has to come before the dialog's content is
        // added.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 绑定View
        unbinder = ButterKnife.bind(this, view);

        // Binding comes first, so every hook below finds its bound fields already set.
        if (isBindingEnabled()) {
            initWindow();
        }
        // 设置事件监听
        initListeners();
        // 设置控件
        initViews();
        // 加载数据
        loadData();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the fields and click listeners bound in onViewCreated.
        unbinder.unbind();
    }

    /**
     * 是否绑定动作
     * @return
     */
    protected boolean isBindingEnabled() {
        // Subclasses return false to skip initWindow.
        return true;
    }


    protected void initWindow() {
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
        // Searches this dialog's rootView.
        return rootView.findViewById(viewId);
    }
}
