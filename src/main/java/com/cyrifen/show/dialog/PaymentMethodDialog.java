/*
 * Shows a bottom sheet that fetches the available payment platforms from the server and lets the
 * user pick one from a three-column grid. A Builder collects display options into BuilderParams.
 * create builds the dialog, gives its DialogParams a back-reference to the Builder and copies the
 * options across. Only when the dialog is shown does onCreate bind the views, apply those options
 * and start the request. The reply fills the grid through PaymentPlatformAdapter; a tap there
 * records the chosen platform in DialogParams, and the menu button hands that choice to the
 * OnPlatformSelectedListener.
 */
package com.cyrifen.show.dialog;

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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrifen.base.util.ClickThrottle;
import com.cyrifen.http.EasyHttp;
import com.cyrifen.http.HttpConfig;
import com.cyrifen.http.callback.HttpCallback;
import com.cyrifen.http.exception.ApiException;
import com.cyrifen.http.model.ApiResult;
import com.cyrifen.http.request.GetRequest2;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.model.entity.PaymentPlatform;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.util.ToastUtils;
import com.cyrifen.show.util.GridDividerDecoration;
import com.cyrifen.show.util2.DensityUtils;
import com.cyrifen.show.widget.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

public class PaymentMethodDialog extends Dialog {

    /**
     * Passed with logTag to every Logger2 call in this class, including the one in the adapter's
     * refreshData.
     */
    private boolean logEnabled = true;
    private String logTag = "!!! ### PromotionDetailsAdapter ";

    /**
     * Created in the constructor and filled by Builder.create before any view exists; bindViews
     * reads everything in it later.
     */
    private DialogParams params = null;

    public PaymentMethodDialog(@NonNull Context context) {
        // Makes the window full width and as tall as its content, pins it to the bottom and gives
        // it a slide animation, all before show is called.
        super(context, R.style.base_dialog);

        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setWindowAnimations(R.style.dialog_bottom_animation);
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(layoutParams);

        params = new DialogParams();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_payment_method);
        // Runs only after setContentView, so the lookups find the layout's views.
        // DialogParams.bindViews then applies the copied Builder options and starts the platform
        // request.
        bindViews();
    }

    private void bindViews() {
        params.containerLayout = findViewById(R.id.container_layout);
        params.titleView = findViewById(R.id.title_text);
        params.closeView = findViewById(R.id.close_image);
        params.recyclerView = findViewById(R.id.mRecyclerView);
        params.menuView = findViewById(R.id.menu_text);
        params.loadingLayout = findViewById(R.id.mLoadingLayout);
        params.bindViews(getContext());
    }

    /**
     * Entry point for the first attempt, with the retried flag set to false.
     */
    private void loadPaymentPlatforms(final Context mContext, final LoadingLayout mLoadingLayout, final PlatformCallback platformCallback) {
        loadPaymentPlatforms(mContext, mLoadingLayout, platformCallback, false);
    }

    /**
     * The retried flag limits the 410 resend to one. The resend passes true, so a second 410 takes
     * the normal path: it hides the loading view, passes on whatever data came back and shows the
     * reason.
     */
    private void loadPaymentPlatforms(final Context mContext, final LoadingLayout mLoadingLayout, final PlatformCallback platformCallback, final boolean retried) {

        Logger2.log(logEnabled, logTag,
                "getPaymentPlatformData" + " mContext：" + mContext + " mLoadingLayout：" + mLoadingLayout + " platformCallback：" + platformCallback);

        AppUtils.showLoadingLayout(mLoadingLayout, mContext.getString(R.string.loading_msg_data));

        // The token is built by AppUtils.getAuthToken from the application's stored user token and
        // sent as a query parameter.
        EasyHttp.get("api/v4/pays").config(HttpConfig.get())
                .params("token", AppUtils.getAuthToken(SnapShowApplication.getSnapShowApplication().getUserToken()))
                .execute(new HttpCallback<List<PaymentPlatform>>() {
                    @Override
                    public void onError(ApiException e) {

                        Logger2.log(logEnabled, logTag,
                                "getPaymentPlatformData" + " EasyHttp_onError" + " ApiException：" + e.getMessage());

                        // On failure the callback receives null, which makes bindViews dismiss the
                        // sheet; the error toast is shown after that.
                        AppUtils.hideLoadingLayout(mLoadingLayout);

                        PlatformCallback platformCallback2 = platformCallback;
                        if (platformCallback2 != null)
                            platformCallback2.onPlatformsLoaded(null);

                        ToastUtils.showApiExceptionToast(mContext, e);
                    }

                    @Override
                    public void onSuccess(ApiResult<List<PaymentPlatform>> apiResult) {

                        Logger2.log(logEnabled, logTag,
                                "getPaymentPlatformData" + " EasyHttp_onSuccess" + " apiResult：" + apiResult.toString());

                        // Error code 410 sends the same request again once with the same arguments,
                        // and the loading view stays up until the resend's reply arrives.
                        if (apiResult.getError_code() == 410 && !retried) {
                            loadPaymentPlatforms(mContext, mLoadingLayout, platformCallback, true);
                        }else{
                            AppUtils.hideLoadingLayout(mLoadingLayout);
                            PlatformCallback platformCallback2 = platformCallback;
                            if (platformCallback2 != null)
                                platformCallback2.onPlatformsLoaded(apiResult.getData());

                            // The callback has already received getData() by this point. When that
                            // is null or empty the sheet is dismissed before this toast for a
                            // non-200 code appears.
                            if (apiResult.getError_code() != 200) {
                                ToastUtils.showToastShort(mContext, apiResult.getError_reason());
                            }
                        }
                    }
                });
    }

    /**
     * Lets bindViews react to the load result; null means the request failed.
     */
    private interface PlatformCallback {

        void onPlatformsLoaded(List<PaymentPlatform> list);

    }

    /**
     * Holds the live dialog state: the options copied from BuilderParams, the bound views, the
     * adapter and the platform tapped last. It is its own OnPlatformClickListener, which is how a
     * tap in the grid updates selectedPlatform.
     */
    private class DialogParams implements OnPlatformClickListener {
        /**
         * Zero keeps the layout's own close icon; only a positive resource id is applied.
         */
        public int closeIconRes = 0;
        public boolean closeVisible;
        public View.OnClickListener closeClickListener = null;
        private String title = "";
        private Spanned titleSpanned; //支持html格式文本
        private int titleGravity;
        private int titleColorRes;
        private int titleSize;
        private Typeface titleTypeface;
        private String menuText = "";
        private int menuTextColorRes;
        private int menuBackgroundRes;
        private boolean menuVisible;
        private OnPlatformSelectedListener menuListener = null;
        private LinearLayout containerLayout = null;
        private TextView titleView = null;
        private ImageView closeView = null;
        private RecyclerView recyclerView = null;
        private TextView menuView = null;
        private LoadingLayout loadingLayout = null;
        private Context context;
        /**
         * Set by Builder.create. The default close action, the menu's fallback action and the
         * empty-result path all dismiss through it.
         */
        private Builder builder;
        /**
         * One flag controls both outside-touch and back-key cancellation, applied at the end of
         * bindViews.
         */
        private boolean cancelableOnTouch = false;

        private PaymentPlatformAdapter adapter;
        /**
         * Stays null until the user taps a grid item. The menu button passes it as it is, so a
         * menu tap before any pick hands null to the listener.
         */
        private PaymentPlatform selectedPlatform;

        private void bindViews(final Context context) {

            this.context = context;

            // An empty title falls back to the platform-select string. The title view below is
            // then hidden only if that string is also empty and no Spanned title was given.
            if (TextUtils.isEmpty(title)) {
                title = context.getString(R.string.pay_platform_select);
            }

            if (closeView != null) { // 关闭按钮
                if (closeIconRes > 0) {
                    closeView.setImageResource(closeIconRes);
                }
                closeView.setVisibility(closeVisible ? View.VISIBLE : View.GONE);
                // A caller-supplied listener replaces the default, which closes the sheet through
                // the Builder rather than calling dismiss on this dialog.
                if (closeClickListener != null) {
                    closeView.setOnClickListener(closeClickListener);
                } else {
                    closeView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            builder.dismiss();
                        }
                    });
                }
            }

            if (titleView != null) { // 标题
                titleView.setVisibility(TextUtils.isEmpty(title) && titleSpanned == null ? View.GONE : View.VISIBLE);

                if (!TextUtils.isEmpty(title) || (titleSpanned != null)) {
                    // When both are set, the Spanned title wins over the plain one.
                    titleView.setText(titleSpanned == null ? title : titleSpanned);
                    // This setter and the color and size setters below treat zero as unset and
                    // keep the layout's values; the size is read in sp.
                    if (titleGravity > 0) {
                        titleView.setGravity(titleGravity);
                    }
                    if (titleColorRes > 0 && context != null) {
                        titleView.setTextColor(context.getResources().getColor(titleColorRes));
                    }
                    if (titleSize > 0) {
                        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);
                    }
                    if (titleTypeface != null) {
                        titleView.setTypeface(titleTypeface);
                    }
                }
            }

            // 菜单
            if (menuView != null) {
                menuView.setVisibility(menuVisible ? View.VISIBLE : View.GONE);
                // Styling and the click handler are attached only when the menu is visible.
                if (menuVisible) {
                    if (menuBackgroundRes > 0) {
                        menuView.setBackgroundResource(menuBackgroundRes);
                    }
                    if (menuTextColorRes > 0 && context != null) {
                        menuView.setTextColor(context.getResources().getColor(menuTextColorRes));
                    }
                    if (!TextUtils.isEmpty(menuText)) {
                        menuView.setText(menuText);
                    }
                    menuView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 连续点击
                            if (ClickThrottle.isFastClick()) {
                                return;
                            }

                            //如果菜单按钮已经被选中，则不触发监听事件
                            if (menuView.isSelected()) {
                                return;
                            }

                            // With a listener the sheet stays open and the listener decides what
                            // to do with the pick; without one the button just closes the sheet.
                            if (menuListener != null) {
                                menuListener.onPlatformSelected(selectedPlatform);
                            } else {
                                builder.dismiss();
                            }
                        }
                    });
                }
            }

            if (recyclerView != null) {
                // The content stays hidden until the request returns at least one platform.
                containerLayout.setVisibility(View.GONE);
                // Three columns, with a 9dp vertical divider converted to pixels for this context.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(this.context, 3);
                recyclerView.setNestedScrollingEnabled(false);
                recyclerView.setLayoutManager(gridLayoutManager);
                GridDividerDecoration.Builder gridDecoration_builder = new GridDividerDecoration.Builder(this.context).
                        setVerticalWidth(DensityUtils.dp2px(this.context, 9.0F));
                recyclerView.addItemDecoration(gridDecoration_builder.build());
                // The null check keeps a single adapter and its listener wiring if bindViews runs
                // again, while the decoration above is added on every run.
                if (adapter == null) {
                    adapter = new PaymentPlatformAdapter(this);
                    adapter.setOnPlatformClickListener(this);
                    recyclerView.setAdapter(adapter);
                }
                loadPaymentPlatforms(this.context, loadingLayout, new PlatformCallback() {
                    @Override
                    public void onPlatformsLoaded(List<PaymentPlatform> platforms) {
                        // Type strings recognised here get a localized title and a local icon
                        // before display; any other type keeps the title and image its data
                        // already carries.
                        if (platforms != null && platforms.size() > 0) {
                            containerLayout.setVisibility(View.VISIBLE);
                            for (PaymentPlatform platform : platforms) {
                                if ("alipay".equals(platform.getType())) {
                                    platform.setTitle(DialogParams.this.context.getString(R.string.pay_platform_zhifubao));
                                    platform.setImage(R.drawable.image_icon_payment_zhifubao);
                                } else if ("wechat_pay".equals(platform.getType())) {
                                    platform.setTitle(DialogParams.this.context.getString(R.string.pay_platform_weixn));
                                    platform.setImage(R.drawable.image_icon_payment_wechat);
                                } else if ("qq_pay".equals(platform.getType())) {
                                    platform.setTitle(DialogParams.this.context.getString(R.string.pay_platform_QQ));
                                    platform.setImage(R.drawable.image_icon_payment_qqwallet);
                                }
                            }
                            adapter.refreshData(platforms);
                        } else {
                            // A null or empty result closes the sheet instead of showing an empty
                            // grid.
                            builder.dismiss();
                        }
                    }
                });
            }

            PaymentMethodDialog.this.setCanceledOnTouchOutside(cancelableOnTouch);
            PaymentMethodDialog.this.setCancelable(cancelableOnTouch);
        }

        @Override
        public void onPlatformClick(int position, PaymentPlatform platform) {
            selectedPlatform = platform;
        }
    }

    /**
     * Collects options before any dialog exists. Each setter returns the Builder for chaining, and
     * the values take effect only through create.
     */
    public static class Builder {
        private BuilderParams params = null;
        private PaymentMethodDialog dialog = null;

        public Builder(Context context) {
            params = new BuilderParams(context);
        }

        /**
         * Supplies the close button's image resource, which reaches closeIconRes; zero keeps the
         * layout's icon.
         */
        public Builder setIcon(int icon) {
            params.icon = icon;
            return this;
        }

        public Builder setMenuTextColor(int menuTextColor) {
            params.menuTextColorRes = menuTextColor;
            return this;
        }

        public Builder setMenuBackground(int menuBackground) {
            params.menuBackgroundRes = menuBackground;
            return this;
        }

        public Builder setTitleColor(int titleColor) {
            params.titleColorRes = titleColor;
            return this;
        }

        public Builder setTitleGravity(int titleGravity) {
            params.titleGravity = titleGravity;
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
         * Builds a new dialog on each call and shows it. After a second call, dismiss no longer
         * tracks the earlier dialog.
         */
        public PaymentMethodDialog show() {
            this.dialog = this.create();
            this.dialog.show();
            return this.dialog;
        }

        public Builder setCloseClickListener(View.OnClickListener closeClickListener) {
            params.closeClickListener = closeClickListener;
            return this;
        }

        /**
         * Acts only on the dialog made by the last create or show and forgets it afterwards, so a
         * second call does nothing.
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

        // 支持html格式文本
        public Builder setTitle(Spanned titleSpanned) {
            params.titleSpanned = titleSpanned;
            return this;
        }

        /**
         * 设置是否可点击外部和返回键关闭模态框
         */
        public Builder setCancelableOnTouch(boolean val) {
            params.cancelableOnTouch = val;
            return this;
        }

        /**
         * 设置标题字体
         */
        public Builder setTitleTypeface(Typeface face) {
            params.titleTypeface = face;
            return this;
        }

        /**
         * The text is used only if setMenuVisible(true) is also called; a null listener makes the
         * menu button close the sheet.
         */
        public Builder setMenu(String menuText, OnPlatformSelectedListener menuListener) {
            params.menuText = menuText;
            params.menuListener = menuListener;
            return this;
        }

        /**
         * The back-reference must be set before show, because the close, menu and empty-result
         * handlers all call builder.dismiss.
         */
        public PaymentMethodDialog create() {
            this.dialog = new PaymentMethodDialog(this.params.context);
            this.dialog.params.builder = this;
            this.params.applyTo(this.dialog.params);
            return this.dialog;
        }

        private static class BuilderParams {
            public boolean closeVisible;
            public int icon = 0;
            public View.OnClickListener closeClickListener = null;
            public String title = "";
            public Spanned titleSpanned; //支持html格式文本
            public int titleGravity;
            public int titleColorRes;
            public int titleSize;
            private Typeface titleTypeface;  //设置字体类型
            private String menuText = "";
            private int menuTextColorRes;
            private int menuBackgroundRes;
            private boolean menuVisible;
            private OnPlatformSelectedListener menuListener = null;
            public Context context = null;
            public boolean cancelableOnTouch = false;

            public BuilderParams(Context context) {
                this.context = context;
            }

            /**
             * Copies each option across one by one. A new option needs a field in both classes and
             * a line here, or the dialog keeps its DialogParams default.
             */
            public void applyTo(DialogParams params) {
                params.closeIconRes = this.icon;
                params.closeVisible = this.closeVisible;
                params.closeClickListener = this.closeClickListener;
                params.title = this.title;
                params.titleSpanned = this.titleSpanned;
                params.titleGravity = this.titleGravity;
                params.titleColorRes = this.titleColorRes;
                params.titleSize = this.titleSize;
                params.titleTypeface = this.titleTypeface;
                params.menuText = this.menuText;
                params.menuTextColorRes = this.menuTextColorRes;
                params.menuBackgroundRes = this.menuBackgroundRes;
                params.menuVisible = this.menuVisible;
                params.menuListener = this.menuListener;
                params.cancelableOnTouch = this.cancelableOnTouch;
            }
        }
    }

    public interface OnPlatformClickListener {

        void onPlatformClick(int position, PaymentPlatform platform);

    }

    public interface OnPlatformSelectedListener {

        void onPlatformSelected(PaymentPlatform platform);

    }

    /**
     * Grid adapter over its own list of platforms. Selection is kept in each PaymentPlatform's
     * selected flag and drawn through the item layout's selected state.
     */
    class PaymentPlatformAdapter extends RecyclerView.Adapter<PaymentPlatformAdapter.PlatformViewHolder> {

        private DialogParams params = null;
        private List<PaymentPlatform> platforms = null;
        private OnPlatformClickListener listener = null;

        public PaymentPlatformAdapter(DialogParams params) {
            this.params = params;
            platforms = new ArrayList<PaymentPlatform>();
        }

        public PaymentPlatformAdapter(DialogParams params, List<PaymentPlatform> platforms) {
            this.params = params;
            this.platforms = platforms;
        }

        @Override
        public int getItemCount() {
            return platforms.size();
        }

        public void setOnPlatformClickListener(OnPlatformClickListener listener) {
            this.listener = listener;
        }

        /**
         * Matches by type string, so every platform that shares the tapped one's type ends up
         * selected and all others are cleared.
         */
        public void selectPlatform(PaymentPlatform mSelectedPlatform) {
            for (PaymentPlatform platform : platforms) {
                platform.setSelected(platform.getType().equals(mSelectedPlatform.getType()));
            }
            notifyDataSetChanged();
        }

        //添加更多
        public void addPlatforms(List<PaymentPlatform> platforms) {
            // Appends to the current list and keeps existing selection flags; null or empty input
            // is ignored.
            if (null != platforms && platforms.size() > 0) {
                this.platforms.addAll(platforms);
                notifyDataSetChanged();
            }
        }

        //刷新列表
        public void refreshData(List<PaymentPlatform> refreshlist) {
            // Null or empty input leaves the current list untouched. Otherwise the contents are
            // replaced in place rather than the list reference being swapped.
            if (null != refreshlist && refreshlist.size() > 0) {
                Logger2.log(logEnabled, logTag,
                        "refreshData" + " refreshlist：" + refreshlist.size());
                platforms.clear();
                platforms.addAll(refreshlist);
                notifyDataSetChanged();
            }
        }

        @Override
        public PlatformViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflates against the parent without attaching, so the grid can apply its own layout
            // params to each cell.
            return new PlatformViewHolder(LayoutInflater.from(params.context)
                    .inflate(R.layout.item_payment_third, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull PlatformViewHolder holder, int position) {
            final PaymentPlatform platform = platforms.get(position);
            holder.logoImage.setImageResource(platform.getImage());
            holder.titleText.setText(platform.getTitle());
            holder.itemLayout.setSelected(platform.isSelected());
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener a tap does nothing, not even the highlight. With one, the
                    // flags are updated before the listener records the choice.
                    if (null != listener) {
                        selectPlatform(platform);
                        listener.onPlatformClick(position, platform);
                    }
                }
            });
        }

        /**
         * Returns the live list rather than a copy, so changes the caller makes show up in the
         * grid on the next refresh.
         */
        public List<PaymentPlatform> getPlatforms() {
            if (null == platforms) {
                return new ArrayList<PaymentPlatform>();
            }
            return platforms;
        }

        public class PlatformViewHolder extends RecyclerView.ViewHolder {

            private LinearLayout itemLayout;
            private ImageView logoImage;
            private TextView titleText;

            public PlatformViewHolder(@NonNull View itemView) {
                super(itemView);
                itemLayout = itemView.findViewById(R.id.item_layout);
                logoImage = itemView.findViewById(R.id.logo_image);
                titleText = itemView.findViewById(R.id.title_text);
            }
        }
    }

}
