/*
 * Shows a bottom-anchored sheet that lists payment platforms in a three-column grid and reports
 * the platform the user confirms. A Builder collects settings in Params, and create copies them
 * into the dialog's PaymentState and links that state back to the builder. On the first show,
 * onCreate inflates the layout, initViews hands the found views to the state, and bind applies the
 * settings and starts the server request that fills the grid. A tapped item is remembered in the
 * state until the confirm button passes it to the caller. With no custom close listener, closing
 * goes through Builder.dismiss, so dialogs are meant to be made through the Builder.
 */
package com.cyrifen.show.frame.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrifen.aliyun.util.ClickGuard;
import com.cyrifen.common.config.HeaderProvider;
import com.cyrifen.common.tools.GridItemDecoration;
import com.cyrifen.common.tools.Logger;
import com.cyrifen.http.HttpClient;
import com.cyrifen.http.callback.SimpleCallback;
import com.cyrifen.http.exception.ApiException;
import com.cyrifen.http.request.HttpRequest;
import com.cyrifen.http.model.ApiResult;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.util.DensityUtil;
import com.cyrifen.show.model.entity.PaymentPlatform;
import com.cyrifen.show.tools.LoadingHelper;
import com.cyrifen.show.util.ToastUtils;
import com.cyrifen.show.widget.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

public class PaymentMethodDialog extends Dialog {

    /**
     * 是否输出日志
     */
    private boolean $logEnabled = true;

    /**
     * 日志标记，用来区分当前操作或数据
     */
    private String $logTag = "!!! ### PromotionDetailsAdapter ";

    /**
     * Holds every display setting plus the bound views; it is created empty in the constructor and
     * filled by Params.applyTo before the dialog is shown.
     */
    private PaymentState state = null;

    /**
     * 支付平台选择
     */
    public interface OnPlatformSelectListener {

        void onPlatformSelected(int position, PaymentPlatform platform);

    }

    /**
     * 支付平台确认选中监听
     */
    public interface OnPlatformConfirmListener {


        /**
         * 支付平台确认选中监听
         */
        void onPlatformConfirm(PaymentPlatform platform);

    }

    /**
     * Per-dialog settings and views. It also acts as the grid's selection listener, so the latest
     * tapped platform is kept in selectedPlatform for the confirm button.
     */
    private class PaymentState implements OnPlatformSelectListener {

        /**
         * Set only by Builder.create; the default close action, the default confirm action and the
         * empty-result path all call dismiss through it.
         */
        private Builder builder = null;

        private Context context = null;

        /**
         * A drawable resource id; zero or below keeps the icon from the layout.
         */
        public int closeIconRes = 0;

        public boolean closeVisible;

        public View.OnClickListener closeClickListener = null;

        private String title = "";

        private Spanned spannedTitle = null;

        /**
         * Color fields hold resource ids resolved through getColor. An opaque raw ARGB int is
         * negative, so it fails the positive check and is ignored.
         */
        private int titleColor = 0;

        /**
         * Zero keeps the gravity from the layout.
         */
        private int titleGravity = 0;

        /**
         * Size in sp; zero keeps the size from the layout.
         */
        private int titleSize = 0;

        private Typeface titleTypeface = null;

        private int menuBackgroundRes = 0;

        private int menuTextColor = 0;

        private String menuText = "";

        private boolean menuVisible;

        private boolean cancelable;

        private OnPlatformConfirmListener confirmListener = null;

        private PaymentPlatformAdapter adapter = null;

        /**
         * Stays null until the user taps an item and is passed as-is to the confirm listener, so
         * confirming before any tap delivers null.
         */
        private PaymentPlatform selectedPlatform = null;

        /**
         * Wraps the grid; it is hidden while loading and shown only once a non-empty list arrives.
         */
        private LinearLayout containerLayout = null;


        private TextView titleView = null;


        private ImageView closeImage = null;


        private RecyclerView recyclerView = null;


        private TextView menuView = null;


        private LoadingLayout loadingLayout = null;


        /**
         * Must run after initViews has found the views. Each optional view is skipped when the
         * layout lacks it, but the grid branch expects containerLayout to exist alongside
         * recyclerView. The cancel flags are applied last, after the request has been started.
         */
        private void bind(Context context) {
            this.context = context;

            // An empty title falls back to the default string before the visibility check below.
            if (TextUtils.isEmpty(title)) {
                title = context.getString(R.string.pay_platform_select);
            }

            if (closeImage != null) {
                if (closeIconRes > 0) {
                    closeImage.setImageResource(closeIconRes);
                }

                closeImage.setVisibility(closeVisible ? View.VISIBLE : View.GONE);

                // A caller's listener replaces the default entirely, so it must dismiss the dialog
                // itself if the dialog should close.
                if (closeClickListener != null) {
                    closeImage.setOnClickListener(closeClickListener);
                } else {
                    closeImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            builder.dismiss();
                        }
                    });
                }
            }

            if (titleView != null) {
                // The title is hidden only when both the plain and the spanned title are absent;
                // when both exist the spanned one is shown.
                titleView.setVisibility(TextUtils.isEmpty(title) && spannedTitle == null ? View.GONE : View.VISIBLE);

                if (TextUtils.isEmpty(title) == false || spannedTitle != null) {
                    titleView.setText(spannedTitle == null ? title : spannedTitle);

                    if (titleGravity > 0) {
                        titleView.setGravity(titleGravity);
                    }

                    if (titleColor > 0 && this.context != null) {
                        titleView.setTextColor(context.getResources().getColor(titleColor));
                    }

                    if (titleSize > 0) {
                        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);
                    }

                    if (titleTypeface != null) {
                        titleView.setTypeface(titleTypeface);
                    }
                }
            }

            if (menuView != null) {
                menuView.setVisibility(menuVisible ? View.VISIBLE : View.GONE);

                if (menuVisible) {
                    if (menuBackgroundRes > 0) {
                        menuView.setBackgroundResource(menuBackgroundRes);
                    }

                    if (menuTextColor > 0 && this.context != null) {
                        menuView.setTextColor(context.getResources().getColor(menuTextColor));
                    }

                    if (TextUtils.isEmpty(menuText) == false) {
                        menuView.setText(menuText);
                    }

                    // Drops rapid repeat taps via ClickGuard and taps made while the button is in
                    // selected state. It then either forwards the remembered platform or, when
                    // there is no listener, just closes the dialog. Forwarding does not close the
                    // dialog, so the listener decides when to dismiss.
                    menuView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ClickGuard.isFastClick()) {
                                return;
                            }

                            if (menuView.isSelected()) {
                                return;
                            }

                            if (confirmListener != null) {
                                confirmListener.onPlatformConfirm(selectedPlatform);
                            } else {
                                builder.dismiss();
                            }
                        }
                    });
                }
            }

            if (recyclerView != null) {
                // Kept hidden until data arrives so an empty grid is not shown; the loading layout
                // shows progress meanwhile.
                containerLayout.setVisibility(View.GONE);

                // Three columns, with 9dp spacing converted to pixels through DensityUtil.dp2px.
                GridLayoutManager layoutManager = new GridLayoutManager(this.context, 3);

                recyclerView.setNestedScrollingEnabled(false);

                recyclerView.setLayoutManager(layoutManager);

                GridItemDecoration.Builder decorBuilder = new GridItemDecoration.Builder(this.context)
                        .setSpacing(DensityUtil.dp2px(this.context, 9.0F));

                recyclerView.addItemDecoration(decorBuilder.build());

                // The adapter is made once per state and uses this state both as its inflation
                // context and as its item-click listener.
                if (adapter == null) {
                    adapter = new PaymentPlatformAdapter(this);
                    adapter.setItemClickListener(this);
                    recyclerView.setAdapter(adapter);
                }

                // A null or empty result closes the dialog instead of showing an empty sheet. This
                // includes the null sent on a network error.
                loadPaymentPlatforms(this.context, loadingLayout, new PlatformsCallback() {
                    @Override
                    public void onPlatformsLoaded(List<PaymentPlatform> platforms) {
                        if (platforms == null || platforms.size() <= 0) {
                            builder.dismiss();
                        } else {
                            containerLayout.setVisibility(View.VISIBLE);

                            // The three known type strings get a localized title and a bundled
                            // icon. Platforms of any other type keep whatever title and image they
                            // carried in the response.
                            for (PaymentPlatform platform: platforms) {
                                if ("alipay".equals(platform.getType())) {
                                    platform.setTitle(context.getString(R.string.pay_platform_zhifubao));

                                    platform.setImage(R.drawable.image_icon_payment_alipay);
                                } else if ("wechat_pay".equals(platform.getType())) {
                                    platform.setTitle(context.getString(R.string.pay_platform_weixn));

                                    platform.setImage(R.drawable.image_icon_payment_wechat);
                                } else if ("qq_pay".equals(platform.getType())) {
                                    platform.setTitle(context.getString(R.string.pay_platform_QQ));

                                    platform.setImage(R.drawable.image_icon_payment_qqwallet);
                                }
                            }

                            adapter.refreshData(platforms);
                        }
                    }
                });
            }

            // Both touch-outside and back-key cancellation follow the single cancelable flag,
            // which defaults to false in Params.
            PaymentMethodDialog.this.setCanceledOnTouchOutside(cancelable);
            PaymentMethodDialog.this.setCancelable(cancelable);
        }

        /**
         * Called by the adapter after it has marked the tapped item selected; it only records the
         * item and notifies no one.
         */
        @Override
        public void onPlatformSelected(int position, PaymentPlatform platform) {
            selectedPlatform = platform;
        }

    }

    /**
     * Sets up the window before any content exists: full width, content height, pinned to the
     * bottom, with the bottom animation style. The settings state starts empty.
     */
    public PaymentMethodDialog(Context context) {
        super(context, R.style.base_dialog);

        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setWindowAnimations(R.style.dialog_bottom_animation);
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(lp);

        state = new PaymentState();
    }

    /**
     * Runs on the first show, so view lookup, bind and the network request all start only then,
     * not when create is called.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_payment_method);

        initViews();
    }

    /**
     * The casts assume the dialog_payment_method layout uses these view types for these ids; a
     * missing id yields null, which bind checks for most views.
     */
    private void initViews() {
        state.containerLayout = (LinearLayout) findViewById(R.id.container_layout);

        state.titleView = (TextView) findViewById(R.id.title_text);

        state.closeImage = (ImageView) findViewById(R.id.close_image);

        state.recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);

        state.menuView = (TextView) findViewById(R.id.menu_text);

        state.loadingLayout = (LoadingLayout) findViewById(R.id.mLoadingLayout);

        state.bind(getContext());
    }

    /**
     * Carries the loaded list, or null on failure, from the request back to bind.
     */
    private interface PlatformsCallback {

        void onPlatformsLoaded(List<PaymentPlatform> platforms);

    }

    /**
     * Shows the loading view, then requests api/v4/pays with the common headers and the formatted
     * user token. The outcome is reported once through platformCallback.
     */
    private void loadPaymentPlatforms(Context mContext, LoadingLayout mLoadingLayout, PlatformsCallback platformCallback) {
        loadPaymentPlatforms(mContext, mLoadingLayout, platformCallback, false);
    }

    private void loadPaymentPlatforms(Context mContext, LoadingLayout mLoadingLayout, PlatformsCallback platformCallback, boolean retried) {
        Logger.log($logEnabled, $logTag, "getPaymentPlatformData " + "mContext：" + mContext + " mLoadingLayout：" + mLoadingLayout + " platformCallback：" + platformCallback);

        LoadingHelper.showLoadingLayout(mLoadingLayout, mContext.getString(R.string.loading_msg_data));

        ((HttpRequest) HttpClient.request("api/v4/pays")
                .headers(HeaderProvider.getHeaders())
                .params("token", LoadingHelper.getAuthToken(SnapShowApplication.getSnapShowApplication().getUserToken())))
                .execute(new SimpleCallback<List<PaymentPlatform>>() {

            /**
             * 回调错误
             *
             * @param e 错误对象
             */
            @Override
            public void onError(ApiException e) {
                Logger.log($logEnabled, $logTag, "getPaymentPlatformData EasyHttp_onError ApiException：" + e.getMessage());

                // On failure the callback still fires, with null, so bind closes the dialog; the
                // error is then shown as a toast.
                LoadingHelper.hideLoadingLayout(mLoadingLayout);

                if (platformCallback != null) {
                    platformCallback.onPlatformsLoaded(null);
                }

                ToastUtils.showApiExceptionToast(mContext, e);
            }

            /**
             * 回调成功
             */
            @Override
            public void onSuccess(ApiResult<List<PaymentPlatform>> apiResult) {
                Logger.log($logEnabled, $logTag, "getPaymentPlatformData EasyHttp_onSuccess apiResult：" + apiResult.toString());

                // A first 410 repeats the same request once with the same arguments and leaves the
                // loading view shown. The callback fires once the resend's reply arrives.
                if (apiResult.getError_code() == 410 && !retried) {
                    loadPaymentPlatforms(mContext, mLoadingLayout, platformCallback, true);
                } else {
                    LoadingHelper.hideLoadingLayout(mLoadingLayout);

                    // Data is delivered even when the code is not 200, so an error code with a
                    // non-empty list still fills the grid. For example, code 500 with null data
                    // closes the dialog and then toasts the reason.
                    if (platformCallback != null) {
                        platformCallback.onPlatformsLoaded(apiResult.getData());
                    }

                    if (apiResult.getError_code() != 200) {
                        ToastUtils.showToastShort(mContext, apiResult.getError_reason());
                    }
                }
            }

        });
    }

    /**
     * Setters only write to Params, and nothing reaches a dialog until create or show copies the
     * values. Setter calls made after create therefore do not change a dialog that already exists.
     */
    public static class Builder {

        private Params params = null;

        /**
         * The most recently created dialog; dismiss acts on this one and then clears it.
         */
        private PaymentMethodDialog dialog = null;

        /**
         * Mirrors the settings in PaymentState with the same defaults. The context is used only to
         * construct the dialog and is not copied.
         */
        private static class Params {

            public Context context = null;

            public int closeIconRes = 0;

            public boolean closeVisible;

            public View.OnClickListener closeClickListener = null;

            public String title = "";

            public Spanned spannedTitle;

            public int titleColor;

            public int titleSize;

            public int titleGravity;

            private Typeface titleTypeface;

            private int menuBackgroundRes;

            private int menuTextColor;

            private String menuText = "";

            private boolean menuVisible;

            public boolean cancelable = false;

            private OnPlatformConfirmListener confirmListener = null;

            public Params(Context context) {
                this.context = context;
            }

            /**
             * Copies every setting one-to-one. The builder link, the views, the adapter and the
             * selection are left to create and bind.
             */
            public void applyTo(PaymentState state) {
                state.closeIconRes = closeIconRes;

                state.closeVisible = closeVisible;

                state.closeClickListener = closeClickListener;

                state.title = title;

                state.spannedTitle = spannedTitle;

                state.titleGravity = titleGravity;

                state.titleColor = titleColor;

                state.titleSize = titleSize;

                state.titleTypeface = titleTypeface;

                state.menuText = menuText;

                state.menuTextColor = menuTextColor;

                state.menuBackgroundRes = menuBackgroundRes;

                state.menuVisible = this.menuVisible;

                state.confirmListener = this.confirmListener;

                state.cancelable = this.cancelable;
            }

        }

        public Builder(Context context) {
            params = new Params(context);
        }

        public Builder setCloseIconRes(int res) {
            params.closeIconRes = res;

            return this;
        }

        public Builder setMenuTextColor(int color) {
            params.menuTextColor = color;

            return this;
        }

        public Builder setMenuBackgroundRes(int res) {
            params.menuBackgroundRes = res;

            return this;
        }

        public Builder setTitleColor(int color) {
            params.titleColor = color;

            return this;
        }

        public Builder setTitleGravity(int gravity) {
            params.titleGravity = gravity;

            return this;
        }

        public Builder setTitleSize(int titleSize) {
            params.titleSize = titleSize;

            return this;
        }

        public Builder setCloseVisible(boolean visible) {
            params.closeVisible = visible;

            return this;
        }

        public Builder setMenuVisible(boolean visible) {
            params.menuVisible = visible;

            return this;
        }

        /**
         * Each call builds a fresh dialog, so calling show twice gives two dialogs and the builder
         * tracks only the second.
         */
        public PaymentMethodDialog show() {
            dialog = create();

            dialog.show();

            return dialog;
        }

        public Builder setCloseClickListener(View.OnClickListener clickListener) {
            params.closeClickListener = clickListener;

            return this;
        }

        /**
         * Does nothing when no dialog was made or it is not showing. Clearing the reference makes
         * later calls no-ops.
         */
        public void dismiss() {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();

                dialog = null;
            }
        }

        public Builder setTitle(String title) {
            params.title = title;

            return this;
        }

        public Builder setSpannedTitle(Spanned title) {
            params.spannedTitle = title;

            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            params.cancelable = cancelable;

            return this;
        }

        public Builder setTitleTypeface(Typeface typeface) {
            params.titleTypeface = typeface;

            return this;
        }

        /**
         * Setting the text alone does not show the button; setMenuVisible(true) is also needed. A
         * null listener makes the button just close the dialog.
         */
        public Builder setMenuText(String menuText, OnPlatformConfirmListener confirmListener) {
            params.menuText = menuText;

            params.confirmListener = confirmListener;

            return this;
        }

        /**
         * Links the new dialog's state back to this builder before copying the settings, so the
         * default close and confirm actions can call dismiss.
         */
        public PaymentMethodDialog create() {
            dialog = new PaymentMethodDialog(params.context);

            dialog.state.builder = this;

            params.applyTo(dialog.state);

            return dialog;
        }

    }

    /**
     * 支付平台适配器
     */
    class PaymentPlatformAdapter extends RecyclerView.Adapter<PaymentPlatformAdapter.ViewHolder> {

        /**
         * Supplies the context used to inflate item views.
         */
        private PaymentState state;

        /**
         * The first constructor owns a fresh list. The second keeps the caller's list, which
         * refreshData then clears and refills.
         */
        private List<PaymentPlatform> platforms;

        private OnPlatformSelectListener listener;

        public PaymentPlatformAdapter(PaymentState state) {
            this.state = state;

            this.platforms = new ArrayList<>();
        }

        public PaymentPlatformAdapter(PaymentState state, List<PaymentPlatform> platforms) {
            this.state = state;

            this.platforms = platforms;
        }

        /**
         * 选中支付平台
         */
        public void selectPlatform(PaymentPlatform currPlatform) {
            // Marks selection by type rather than by object, so every item whose type equals the
            // tapped one's is selected and all others are cleared. For example, tapping the second
            // of three distinct types leaves only that one selected. The full rebind then redraws
            // every item.
            for (PaymentPlatform platform : this.platforms) {
                platform.setSelected(platform.getType().equals(currPlatform.getType()));
            }

            notifyDataSetChanged();
        }

        /**
         * 刷新数据
         */
        public void refreshData(List<PaymentPlatform> refreshlist) {
            // A null or empty list leaves the current items untouched rather than clearing the
            // grid.
            if (refreshlist == null || refreshlist.size() <= 0) {
                return;
            }

            Logger.log($logEnabled, $logTag, "refreshData refreshlist：" + refreshlist.size());

            platforms.clear();

            platforms.addAll(refreshlist);

            notifyDataSetChanged();
        }

        /**
         * 追加新数据
         */
        public void addPlatforms(List<PaymentPlatform> addlist) {
            if (addlist != null && addlist.size() > 0) {
                platforms.addAll(addlist);

                notifyDataSetChanged();
            }
        }

        /**
         * 获取支付平台列表
         */
        public List<PaymentPlatform> getPlatforms() {
            // The fallback is a new empty list that is not attached to the adapter, so adding to
            // it does not change the grid.
            return platforms == null ? new ArrayList<PaymentPlatform>() : platforms;
        }

        /**
         * 获取支付平台条目数量
         */
        @Override
        public int getItemCount() {
            return platforms.size();
        }

        /**
         * 设置点击监听器
         */
        public void setItemClickListener(OnPlatformSelectListener listener) {
            this.listener = listener;
        }

        /**
         * 创建支付列表子项视图
         */
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates with the state's context; the parent is used only for layout params, and
            // the view is not attached to it.
            ViewHolder holder = new ViewHolder(LayoutInflater.from(state.context).inflate(R.layout.item_payment_third, parent, false));

            return holder;
        }

        /**
         * 绑定支付列表子项视图
         */
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The position is fixed at bind time. Selection calls notifyDataSetChanged, which
            // rebinds every item, so the captured index is refreshed.
            final PaymentPlatform platform = platforms.get(position);

            holder.logoImage.setImageResource(platform.getImage());

            holder.titleText.setText(platform.getTitle());

            // Reflects the selection flag set by selectPlatform.
            holder.itemLayout.setSelected(platform.isSelected());

            holder.itemLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Without a listener a tap does nothing, not even highlighting. With one, the
                    // highlight is updated before the state records the choice.
                    if (listener != null) {
                        selectPlatform(platform);

                        listener.onPlatformSelected(position, platform);
                    }
                }

            });
        }

        /**
         * 支付列表项视图结构
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            /**
             * 根布局容器
             */
            private LinearLayout itemLayout;
            /**
             * 图片
             */
            private ImageView logoImage;
            /**
             * 标题
             */
            private TextView titleText;

            /**
             * 构造方法
             */
            public ViewHolder(View itemView) {
                super(itemView);

                // Ids are looked up inside the item view, so title_text here is the item's view,
                // not the dialog's view with the same id.
                this.itemLayout = (LinearLayout) itemView.findViewById(R.id.item_layout);

                this.logoImage = (ImageView) itemView.findViewById(R.id.logo_image);

                this.titleText = (TextView) itemView.findViewById(R.id.title_text);
            }

        }

    }
}
