/*
 * Shows a centered alert whose title and confirm text depend on a type code. Its close and confirm
 * buttons both dismiss it and then call a shared ActionCallback. newInstance hands out one static
 * instance and one static listener, so only one such dialog exists at a time, and each call
 * replaces the type, the arguments and the listener. The showing flag stops show from adding the
 * fragment while it is already shown. The type is read in onCreateDialog and turned into texts in
 * initViews, where texts from setTitle and setSureText replace the type's own.
 */
package com.cyrifen.show.dialog;

import android.app.Dialog;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyrifen.show.R;

/**
 * 定制对话框类
 *
 */
public class CustomDialogFragment extends BaseDialogFragment {

    //关闭窗口回调触发执行
    public interface ActionCallback {
        /**
         * Called after the close button has dismissed the dialog.
         */
        void onCancel();

        /**
         * Called after the confirm button has dismissed the dialog.
         */
        void onSure();
    }


    private static CustomDialogFragment instance = null;
    private static String TAG = CustomDialogFragment.class.getSimpleName();
    /**
     * Static, so the latest newInstance call decides which callback every click reaches.
     */
    private static ActionCallback listener = null;
    /**
     * 检查资源失败
     */
    public final static int TYPE_CHECK_RES_FAILED = 1;

    /**
     * wifi更新
     */
    public final static int TYPE_WIFI_UPDATE = 2;

    /**
     * 网络更新
     */
    public final static int TYPE_NET_UPDATE = 3;

    /**
     * Title from dialog_title_network_error, confirm text from dialog_sure_content_4.
     */
    public final static int TYPE_NETWORK_ERROR = 4;

    @BindView(R.id.tvDialogTitle)
    TextView tvDialogTitle;

    @BindView(R.id.rrlytBg)
    RelativeLayout mCancelLayout;

    @BindView(R.id.tvDialogSure)
    TextView tvDialogSure;
    /**
     * 窗口类型
     */
    private int alertType;
    /**
     * 取消按钮是否隐藏
     */
    private boolean cancelHidden = true;

    /**
     * Format argument for the Wi-Fi and network update titles.
     */
    private String content = "";

    private static final String ARG_ALERT_TYPE = "alert-type";
    private static final String ARG_TITLE = "title";
    private static final String ARG_SURE_TEXT = "sure-text";
    /**
     * Guards show against adding the same fragment twice; reset in dismiss, when the add fails and
     * when the dialog goes with its screen.
     */
    private boolean showing = false;

    public CustomDialogFragment() {

    }

    public static CustomDialogFragment newInstance(int type, ActionCallback listener) {
        if (instance == null) {
            instance = new CustomDialogFragment();
            // The back key and outside touches do not close it; only dismiss does.
            instance.setCancelable(false);
        }
        Bundle args = new Bundle();
        args.putInt(ARG_ALERT_TYPE, type);
        // A fresh Bundle on each call, so any title or confirm text set for an earlier showing is
        // dropped.
        instance.setArguments(args);

        CustomDialogFragment.listener = listener;
        Log.d(TAG, "newInstance");
        return instance;
    }

    /**
     * 设置标题
     *
     * @param title 标题名称
     * @return 返回实例本身
     */
    public CustomDialogFragment setTitle(String title) {
        // Kept in the arguments for initViews, as the bound views exist only after onViewCreated.
        getArguments().putString(ARG_TITLE, title);
        // Updates the visible title at once when the dialog is already on screen.
        if (tvDialogTitle != null) {
            tvDialogTitle.setText(title);
        }
        return this;
    }

    /**
     * 设置确认按钮文本
     *
     * @param text 确认按钮文本
     * @return 返回实例本身
     */
    public CustomDialogFragment setSureText(String text) {
        // Needs the arguments Bundle that newInstance sets.
        getArguments().putString(ARG_SURE_TEXT, text);
        if (tvDialogSure != null) {
            tvDialogSure.setText(text);
        }
        return this;
    }

    /**
     * 设置取消按钮是否隐藏
     *
     * @param hidden true or false
     * @return 返回实例本身
     */
    public CustomDialogFragment setCancelHidden(boolean hidden) {
        // Read in initViews, so it takes effect at the next show; dismiss sets it back to true.
        this.cancelHidden = hidden;
        return this;
    }

    public CustomDialogFragment setContent(String content) {
        // Read in initViews, so it must be set before showing.
        this.content = content;
        return this;
    }

    @Override
    public void onStart() {
        super.onStart();
        // 设置位置
        window.setGravity(Gravity.CENTER);
        Log.d(TAG, "onStart");
    }

    @Override
    protected int getLayoutId() {
        Log.d(TAG, "setLayoutId");
        return R.layout.dialog_layout;
    }


    @Override
    protected void initWindow() {
        super.initWindow();
        Log.d(TAG, "initImmersionBar");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Gone with its screen; dismiss resets it itself, before its callback may show it again.
        if (!isRemoving()) {
            showing = false;
        }
        Log.d(TAG, "onDestroy");
    }


    @OnClick({R.id.imagViewClose, R.id.tvDialogSure})
    public void click(View view) {
        // Both buttons dismiss before calling back; without a listener a click only closes the
        // dialog.
        switch (view.getId()) {
            case R.id.imagViewClose:
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
                break;
            case R.id.tvDialogSure:
                dismiss();
                if (listener != null) {
                    listener.onSure();
                }
                break;
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        Log.d(TAG, "initView");
        // GONE also frees the hidden layout's space.
        mCancelLayout.setVisibility(cancelHidden ? View.GONE : View.VISIBLE);

        // alertType was read in onCreateDialog, which runs before the view exists. A type with no
        // case keeps the layout's own texts.
        switch (alertType) {
            case TYPE_CHECK_RES_FAILED:
                tvDialogTitle.setText(getString(R.string.dialog_title_check_res_failed));
                tvDialogSure.setText(getString(R.string.dialog_sure_content_3));
                break;
            case TYPE_WIFI_UPDATE:
                // content is the format argument of the title string.
                tvDialogTitle.setText(getContext().getString(R.string.dialog_title_wifi_update, content));
                tvDialogSure.setText(getString(R.string.dialog_sure_content_1));
                break;
            case TYPE_NET_UPDATE:
                tvDialogTitle.setText(getContext().getString(R.string.dialog_title_net_update, content));
                tvDialogSure.setText(getString(R.string.dialog_sure_content_1));
                break;
            case TYPE_NETWORK_ERROR:
                tvDialogTitle.setText(getString(R.string.dialog_title_network_error));
                tvDialogSure.setText(getString(R.string.dialog_sure_content_4));
                break;
        }
        // Texts set through setTitle and setSureText take the place of the type's.
        if (getArguments().containsKey(ARG_TITLE)) {
            tvDialogTitle.setText(getArguments().getString(ARG_TITLE));
        }
        if (getArguments().containsKey(ARG_SURE_TEXT)) {
            tvDialogSure.setText(getArguments().getString(ARG_SURE_TEXT));
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Log.d(TAG, "onCreateDialog");
        // A missing key reads as 0, which no case in initViews handles.
        alertType = getArguments().getInt(ARG_ALERT_TYPE);
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // A second show while showing is ignored, so two quick triggers add the fragment only
            // once.
            if (!showing) {
                showing = true;
                super.show(manager, tag);
            }
        } catch (Exception e) {
            // A failed add, such as one after the state has been saved, clears the flag so a later
            // show can retry.
            showing = false;
            e.printStackTrace();
        }


    }

    @Override
    public void dismiss() {
        showing = false;
        // The next show hides the cancel layout unless setCancelHidden(false) is called again.
        cancelHidden = true;
        super.dismiss();
        dismissAllowingStateLoss();
    }
}
