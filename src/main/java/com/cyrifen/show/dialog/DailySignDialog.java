/*
 * Builds and shows a daily sign-in dialog with a grid of day cards and their rewards, up to two
 * description lines, a sign button and an optional close icon. DailySignBuilder collects settings
 * into DailySignParams. build() creates the dialog, links its DailySignContent back to the builder
 * and copies the settings across with applyTo. The views exist only after show() runs onCreate,
 * which binds them into the content and calls render once to fill them. After a sign click,
 * markSigned flags that day's card for the sign animation and selects the button, so later clicks
 * do nothing.
 */
package com.cyrifen.show.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrifen.base.util.ClickThrottle;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.show.R;
import com.cyrifen.show.model.entity.DailySignItem;
import com.cyrifen.show.util.GridDividerDecoration;
import com.cyrifen.show.util2.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog whose state lives in one DailySignContent, created in the constructor. The builder fills
 * it before show, and onCreate then adds the views and renders it.
 */
@SuppressWarnings({"unused"})
public class DailySignDialog extends Dialog {

    //=========================== 变量 ===========================
    private boolean logEnabled = true;
    // The flag above and this tag are handed to Logger2 when the adapter refreshes its list.
    private String logTag = "!!! ### PromotionDetailsAdapter ";
    // Created once in the constructor and never replaced, so applyTo, render and markSigned all
    // act on the same instance.
    private DailySignContent content = null;

    //=========================== 构造 ===========================
    public DailySignDialog(Context context) {
        super(context, R.style.base_dialog);
        content = new DailySignContent();
    }

    //=========================== 重写 ===========================
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before bindViews, because findViewById can only find views once
        // the content view exists.
        setContentView(R.layout.dialog_daily_sign);
        bindViews();
    }

    // The back key closes the dialog only when the builder set cancelable; otherwise the press is
    // swallowed, which matches the setCancelable call in render.
    @Override
    public void onBackPressed() {
        if (content != null && content.cancelable) {
            super.onBackPressed();
        }
    }

    //=========================== 刷新 ===========================
    private void bindViews() {
        // An id missing from the layout leaves its field null, and render then skips that part.
        // render runs last so it sees every lookup.
        content.titleImageView = findViewById(R.id.title_image);
        content.closeImageView = findViewById(R.id.title_close_image);
        content.recyclerView = findViewById(R.id.mRecyclerView);
        content.describe1View = findViewById(R.id.describe1_text);
        content.describe2View = findViewById(R.id.describe2_text);
        content.menuView = findViewById(R.id.menu_give_text);
        content.render(getContext());
    }

    // Alias for markSigned.
    public void setSignedItem(DailySignItem item) { markSigned(item); }

    // Can be called before show. With no adapter or views yet, only the content's signed flag is
    // stored, and render later selects the button from it.
    public void markSigned(DailySignItem currentSignDay) {
        if (content != null) {
            content.markSigned(currentSignDay);
        }
    }

    // Binds DailySignItem cards into the four-column grid. It keeps the content only to reach its
    // Context for inflation, and it works on the same item list that render passes in.
    class DailySignAdapter extends RecyclerView.Adapter<DailySignAdapter.DailySignViewHolder> {

        //=========================== 变量 ===========================
        private List<DailySignItem> items;
        private DailySignContent content;

        //=========================== 构造 ===========================
        public DailySignAdapter(DailySignContent content, List<DailySignItem> items) {
            this.content = content;
            this.items = items;
        }

        //=========================== 刷新 ===========================
        @Override
        public void onBindViewHolder(DailySignViewHolder holder, int position) {
            DailySignItem item = items.get(position);
            // A reward type of exactly "money" picks the diamond icon and reward_money on the next
            // lines. Any other type, null included, picks the gold icon and reward_coin.
            holder.valueIcon.setImageResource("money".equals(item.getReward_type()) ? R.mipmap.image_diamond_bright : R.mipmap.image_gold_ten);
            // Day label built from the item's index, so index 3 shows 第3天.
            holder.titleText.setText("第" + item.getIndex() + "天");
            holder.valueText.setText("x" + ("money".equals(item.getReward_type()) ? item.getReward_money() : item.getReward_coin()));
            // The overlay marks signed days and is hidden for unsigned ones, whatever image it
            // still holds.
            holder.overlayImage.setVisibility(item.isIs_signin() ? View.VISIBLE : View.GONE);
            if (item.isIs_signin()) {
                // Only the day just passed to markSigned has anim_signin set, so that day plays
                // the frame animation while earlier signed days show the static frame. The cast
                // needs loading_daily_sign to be an animation drawable.
                if (item.isAnim_signin()) {
                    holder.overlayImage.setImageResource(R.drawable.loading_daily_sign);
                    ((AnimationDrawable)holder.overlayImage.getDrawable()).start();
                } else {
                    holder.overlayImage.setImageResource(R.drawable.loading_daily_sign_10);
                }
            }
            // Shows the marker on the next day to sign, as computed from currentDay in render.
            holder.nextTimeImage.setVisibility(item.isIs_next() ? View.VISIBLE : View.GONE);
        }

        /**
         * A null or empty list is ignored and the grid keeps its items. Otherwise the held list is
         * emptied and refilled in place, and every row is rebound.
         */
        public void refresh(List<DailySignItem> refreshlist) {
            if (refreshlist != null && refreshlist.size() > 0) {
                Logger2.log(logEnabled, logTag, "refreshData refreshlist：" + refreshlist.size());
                items.clear();
                items.addAll(refreshlist);
                notifyDataSetChanged();
            }
        }

        //=========================== 抽象 ===========================
        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public DailySignViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates against the parent without attaching, because RecyclerView attaches the row
            // itself.
            return new DailySignViewHolder(LayoutInflater.from(content.context).inflate(R.layout.item_dialog_daily_sign, parent, false));
        }

        //=========================== 事件 ===========================
        public void addItems(List<DailySignItem> addItems) {
            // Appends rather than replaces; null or empty input changes nothing.
            if (addItems != null && addItems.size() > 0) {
                items.addAll(addItems);
                notifyDataSetChanged();
            }
        }

        public List<DailySignItem> getItems() {
            // Never returns null, so callers such as markSigned can take its size directly.
            return items == null ? new ArrayList<DailySignItem>() : items;
        }

        /**
         * Looks up the row views once per holder, so binding only has to set values.
         */
        public class DailySignViewHolder extends RecyclerView.ViewHolder {
            private TextView titleText;
            private ImageView valueIcon;
            private TextView valueText;
            private ImageView overlayImage;
            private ImageView nextTimeImage;

            public DailySignViewHolder(View itemView) {
                super(itemView);
                titleText = itemView.findViewById(R.id.title_text);
                valueIcon = itemView.findViewById(R.id.values_image);
                valueText = itemView.findViewById(R.id.values_text);
                overlayImage = itemView.findViewById(R.id.overlay_image);
                nextTimeImage = itemView.findViewById(R.id.next_time_image);
            }
        }
    }

    // Per-dialog state: settings copied from DailySignParams, the views found in bindViews, and
    // the adapter made in render. As an inner class it calls the dialog's own setCancelable
    // methods.
    private class DailySignContent {
        /**
         * Set by build(). The default close and sign handlers dismiss through it.
         */
        private DailySignBuilder builder;
        //========================= 基础数据 =========================
        private int currentDay;
        /**
         * currentDay above is today's 1-based day. This flag says today is already signed; it sets
         * the button's selected state, which blocks sign clicks.
         */
        private boolean signed;
        /**
         * Handed to the adapter by reference. render writes is_next into these items, and
         * markSigned edits them through the adapter.
         */
        private List<DailySignItem> items;
        //========================= 标题 =========================
        public int titleImageRes = 0;
        /**
         * Image ids of zero leave whatever image the layout already shows.
         */
        public int closeImageRes = 0;
        public boolean closeVisible;
        public View.OnClickListener closeListener = null;
        //========================= 描述 =========================
        private String describe1Text = "";
        /**
         * When set, shown instead of describe1Text.
         */
        private Spanned describe1Spanned;
        private int describe1Gravity;
        /**
         * A color resource id rather than a color value; render resolves it through the context.
         */
        private int describe1Color;
        /**
         * Text size in sp.
         */
        private int describe1Size;
        private Typeface describe1Typeface;
        private String describe2Text = "";
        private Spanned describe2Spanned;
        private int describe2Gravity;
        private int describe2Color;
        private int describe2Size;
        private Typeface describe2Typeface;
        //========================= 菜单 =========================
        private boolean menuVisible;
        private int menuColor;
        private int menuBackground;
        private String menuText = "";
        private OnSignClickListener menuListener = null;
        //========================= 其他 =========================
        private Context context;
        private boolean cancelable = false;
        private boolean touchOutside = false;
        /**
         * Created on the first render that has items.
         */
        private DailySignAdapter adapter;

        //========================= 容器 =========================
        private ImageView titleImageView = null;
        private ImageView closeImageView = null;
        private RecyclerView recyclerView = null;
        private TextView describe1View = null;
        private TextView describe2View = null;
        private TextView menuView = null;

        /**
         * Pushes every setting onto the views. Each block checks its view for null, so a layout
         * lacking a view still renders the rest.
         */
        private void render(Context context) {
            this.context = context;
            // 标题的图片
            if (titleImageView != null) {
                // Zero means unset, so the layout's own image stays.
                if (titleImageRes > 0) {
                    titleImageView.setImageResource(titleImageRes);
                }
            }
            // 关闭的图片
            if (closeImageView != null) {
                if (closeImageRes > 0) {
                    closeImageView.setImageResource(closeImageRes);
                }
                // closeVisible defaults to false, which hides the icon unless the builder enables
                // it.
                closeImageView.setVisibility(closeVisible ? View.VISIBLE : View.GONE);
                // 处理点击事件
                if (closeListener != null) {
                    closeImageView.setOnClickListener(closeListener);
                } else {
                    closeImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Dismisses through the builder, which closes the dialog it built
                            // last.
                            builder.dismiss();
                        }
                    });
                }
            }
            // recyclerView
            if (recyclerView != null) {
                // A null or empty list hides the grid and skips the layout manager, divider and
                // adapter setup.
                recyclerView.setVisibility(items != null && items.size() > 0 ? View.VISIBLE : View.GONE);
                if (items != null && items.size() > 0) {
                    // 创建布局管理器
                    final GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
                    // The grid uses four columns, so seven days fill one full row and three cells
                    // of the next.
                    recyclerView.setNestedScrollingEnabled(false);//禁止滑动
                    recyclerView.setLayoutManager(layoutManager);
                    // 设置分隔线

                    RecyclerView.ItemDecoration mItemDecoration = new GridDividerDecoration.Builder(context)
                            .setVerticalWidth(DensityUtils.dp2px(context, 15.0F))
                            .build();
                    // The 15dp column gap is converted to pixels for the current screen density.
                    recyclerView.addItemDecoration(mItemDecoration);
                    // 下一个签到日，超过天数后回到第 1 天
                    int nextDay = currentDay + 1;
                    // With seven items, currentDay 3 marks day 4, while currentDay 7 or more wraps
                    // to day 1. Items whose index matches get is_next and all others have it
                    // cleared.
                    if (currentDay >= items.size()) nextDay = 1;
                    for (DailySignItem item : items) {
                        item.setIs_next(item.getIndex() == nextDay);
                    }
                    // 创建适配器
                    if (adapter == null) {
                        // The first render hands the content and the shared list to a new adapter.
                        adapter = new DailySignAdapter(DailySignContent.this, items);
                        // 设置适配器
                        recyclerView.setAdapter(adapter);
                    } else {
                        adapter.refresh(items);
                    }


                }
            }
            // 描述行1
            if (describe1View != null) {
                // The line shows when the plain text is non-empty or a Spanned is set. When both
                // exist, the Spanned is the one displayed.
                describe1View.setVisibility(TextUtils.isEmpty(describe1Text) && describe1Spanned == null ? View.GONE : View.VISIBLE);
                if (!TextUtils.isEmpty(describe1Text) || describe1Spanned != null) {
                    // Gravity, color and size apply only when positive, so zero keeps the layout
                    // defaults. Color is resolved from a resource id, and size is in sp.
                    describe1View.setText(describe1Spanned == null ? describe1Text : describe1Spanned);
                    // 对齐方式
                    if (describe1Gravity > 0) describe1View.setGravity(describe1Gravity);
                    // 字体颜色
                    if (describe1Color > 0 && context != null)
                        describe1View.setTextColor(context.getResources().getColor(describe1Color));
                    // 字体大小
                    if (describe1Size > 0) describe1View.setTextSize(TypedValue.COMPLEX_UNIT_SP, describe1Size);
                    // 字体样式
                    if (describe1Typeface != null) describe1View.setTypeface(describe1Typeface);

                }
            }
            // 描述行2
            if (describe2View != null) {
                // Same rules as the first description line.
                describe2View.setVisibility(TextUtils.isEmpty(describe2Text) && describe2Spanned == null ? View.GONE : View.VISIBLE);
                if (!TextUtils.isEmpty(describe2Text) || describe2Spanned != null) {
                    describe2View.setText(describe2Spanned == null ? describe2Text : describe2Spanned);
                    // 对齐方式
                    if (describe2Gravity > 0) describe2View.setGravity(describe2Gravity);
                    // 字体颜色
                    if (describe2Color > 0 && context != null)
                        describe2View.setTextColor(context.getResources().getColor(describe2Color));
                    // 字体大小
                    if (describe2Size > 0) describe2View.setTextSize(TypedValue.COMPLEX_UNIT_SP, describe2Size);
                    // 字体样式
                    if (describe2Typeface != null) describe2View.setTypeface(describe2Typeface);
                }
            }

            // 签到按钮
            if (menuView != null) {
                // Hidden unless setMenuVisible or setSignButton turned it on.
                menuView.setVisibility(menuVisible ? View.VISIBLE : View.GONE);
                if (menuVisible) {
                    // 背景
                    if (menuBackground > 0) menuView.setBackgroundResource(menuBackground);
                    // 颜色
                    if (menuColor > 0 && context != null) menuView.setTextColor(context.getResources().getColor(menuColor));
                    // 文本
                    if (!TextUtils.isEmpty(menuText)) menuView.setText(menuText);
                    //设定默认状态
                    menuView.setSelected(signed);
                    // 处理点击事件
                    menuView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 防暴击
                            if (ClickThrottle.isFastClick()) {
                                return;
                            }
                            // Selected means today is already signed, either from the signed flag
                            // or from markSigned, so the tap does nothing.
                            if (menuView.isSelected()) {
                                return;
                            }
                            if (menuListener != null) {
                                // currentDay is 1-based, so day 3 hands back items.get(2). The
                                // dialog stays open, and marking the day is left to markSigned.
                                menuListener.onSignClick(items.get(currentDay - 1));
                            } else {
                                // With no listener, the button just closes the dialog.
                                builder.dismiss();
                            }
                        }
                    });
                }
            }
            // 是否可以点击空白
            // The cancelable flag allows both back-key and outside-touch cancel; touchOutside the latter alone.
            setCancelable(cancelable);
            setCanceledOnTouchOutside(cancelable || touchOutside);
        }

        /**
         * Every item's animation flag is reset so that only the matching day animates. is_signin
         * is set here and never cleared, so earlier signed days stay marked.
         */
        public void markSigned(DailySignItem currentSignDay) {
            if (adapter != null) {
                if (adapter.getItems().size() > 0) {
                    for (DailySignItem item : adapter.getItems()) {
                        item.setAnim_signin(item.getIndex() == currentSignDay.getIndex());
                        if (item.getIndex() == currentSignDay.getIndex()) {
                            item.setIs_signin(true);
                        }
                    }
                    // Rebinds all rows so the matched day starts its animation.
                    adapter.notifyDataSetChanged();
                }
            }
            // Stored even before the views exist, so a later render selects the button from it.
            signed = true;
            if (menuView != null) {
                menuView.setSelected(signed);
            }
        }
    }

    /**
     * 创建者.
     */
    public static class DailySignBuilder {

        //=========================== 变量 ===========================
        private DailySignParams params = null;
        /**
         * The dialog from the latest build(); dismiss acts only on this one.
         */
        private DailySignDialog dialog = null;

        //=========================== 构造 ===========================
        public DailySignBuilder(Context context) {
            // Settings sit in params until build, so the setters can be called in any order.
            params = new DailySignParams(context);
        }

        //=========================== 基础数据 ===========================
        public DailySignBuilder setSignData(int currentDay, boolean signed, List<DailySignItem> items) {
            // items is kept by reference and later shared with the adapter, which writes flags
            // into these same objects.
            params.currentDay = currentDay;
            params.signed = signed;
            params.items = items;
            return this;
        }

        //=========================== 标题 ===========================

        public DailySignBuilder setTitleImage(int resource) {
            params.titleImageRes = resource;
            return this;
        }

        public DailySignBuilder setCloseImageRes(int imageRes) {
            params.closeImageRes = imageRes;
            return this;
        }

        public DailySignBuilder setCloseVisible(boolean visible) {
            params.closeVisible = visible;
            return this;
        }

        /**
         * A custom listener replaces the default dismiss, so the icon no longer closes the dialog
         * by itself.
         */
        public DailySignBuilder setCloseListener(View.OnClickListener listener) {
            params.closeListener = listener;
            return this;
        }

        //=========================== 内容 ===========================
        public DailySignBuilder setDescribe1(String text) {
            params.describe1Text = text;
            return this;
        }

        /**
         * Takes priority over the String overload when both are set.
         */
        public DailySignBuilder setDescribe1(Spanned text) {
            params.describe1Spanned = text;
            return this;
        }

        public DailySignBuilder setDescribe1Gravity(int gravity) {
            params.describe1Gravity = gravity;
            return this;
        }

        /**
         * Expects a color resource id.
         */
        public DailySignBuilder setDescribe1Color(int textColor) {
            params.describe1Color = textColor;
            return this;
        }

        /**
         * Value in sp.
         */
        public DailySignBuilder setDescribe1Size(int textSize) {
            params.describe1Size = textSize;
            return this;
        }

        public DailySignBuilder setDescribe1Typeface(Typeface typeface) {
            params.describe1Typeface = typeface;
            return this;
        }

        public DailySignBuilder setDescribe2Typeface(Typeface typeface) {
            params.describe2Typeface = typeface;
            return this;
        }

        public DailySignBuilder setDescribe2(String describe2Text) {
            params.describe2Text = describe2Text;
            return this;
        }

        public DailySignBuilder setDescribe2(Spanned describe2Spanned) {
            params.describe2Spanned = describe2Spanned;
            return this;
        }

        public DailySignBuilder setDescribe2Gravity(int describe2Gravity) {
            params.describe2Gravity = describe2Gravity;
            return this;
        }

        public DailySignBuilder setDescribe2Color(int describe2Color) {
            params.describe2Color = describe2Color;
            return this;
        }

        public DailySignBuilder setDescribe2Size(int describe2Size) {
            params.describe2Size = describe2Size;
            return this;
        }

        //=========================== 菜单 ===========================
        public DailySignBuilder setMenuVisible(boolean visible) {
            params.menuVisible = visible;
            return this;
        }

        /**
         * Does not make the button visible; pair it with setMenuVisible or use setSignButton.
         */
        public DailySignBuilder setMenu(String text, OnSignClickListener listener) {
            params.menuText = text;
            params.menuListener = listener;
            return this;
        }

        public DailySignBuilder setMenuColor(int color) {
            params.menuColor = color;
            return this;
        }

        public DailySignBuilder setMenuBackground(int background) {
            params.menuBackground = background;
            return this;
        }

        //=========================== 通用 ===========================
        public DailySignBuilder setCancelable(boolean cancelable) {
            // Covers both the back key and outside touches.
            params.cancelable = cancelable;
            return this;
        }

        /**
         * Enables outside-touch cancel only; the back key stays governed by setCancelable.
         */
        public DailySignBuilder setCanceledOnTouchOutside(boolean cancel) {
            params.touchOutside = cancel;
            return this;
        }

        /**
         * Alias for setSignData.
         */
        public DailySignBuilder setSignState(int currentDay, boolean signed, List<DailySignItem> items) { return setSignData(currentDay, signed, items); }

        /**
         * Fills the first description line; the title itself is an image set by setTitleImage.
         */
        public DailySignBuilder setTitle(String text) { return setDescribe1(text); }

        /**
         * Fills the second description line.
         */
        public DailySignBuilder setFooter(String text) { return setDescribe2(text); }

        public DailySignBuilder setShowCloseIcon(boolean visible) { return setCloseVisible(visible); }

        /**
         * Sets the text and listener and makes the button visible in one call.
         */
        public DailySignBuilder setSignButton(String text, OnSignClickListener listener) { return setMenu(text, listener).setMenuVisible(true); }

        /**
         * Builds the dialog without showing it.
         */
        public DailySignDialog create() { return build(); }

        /**
         * Builds a new dialog on each call and shows it, which runs onCreate and render.
         */
        public DailySignDialog show() {
            dialog = build();
            dialog.show();
            return dialog;
        }

        /**
         * Does nothing if there is no built dialog or it is not showing. The reference is cleared
         * after dismissing, so a second call does nothing.
         */
        public void dismiss() {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
        }

        /**
         * The builder is linked before applyTo. Each call makes a new dialog and replaces the
         * stored one.
         */
        public DailySignDialog build() {
            dialog = new DailySignDialog(params.context);
            dialog.content.builder = this;
            params.applyTo(dialog.content);
            return dialog;
        }


        /**
         * Holds settings until a dialog exists; applyTo then copies them into that dialog's
         * content.
         */
        private static class DailySignParams {

            //=========================== 上下文 ===========================
            public Context context = null;
            //=========================== 变量 ===========================
            public boolean cancelable = false;
            public boolean touchOutside = false;
            //======================= 基础数据 =======================
            private int currentDay;
            private boolean signed;
            private List<DailySignItem> items;
            //======================= 标题 =======================
            public int titleImageRes = 0;
            public int closeImageRes = 0;
            public boolean closeVisible;
            public View.OnClickListener closeListener = null;
            //======================= 内容 =======================
            public String describe1Text = "";
            public Spanned describe1Spanned;
            public int describe1Gravity;
            public int describe1Color;
            public int describe1Size;
            private Typeface describe1Typeface;
            public String describe2Text = "";
            public Spanned describe2Spanned;
            public int describe2Gravity;
            public int describe2Color;
            public int describe2Size;
            private Typeface describe2Typeface;
            //======================= 菜单 =======================
            private boolean menuVisible;
            private int menuColor;
            private int menuBackground;
            private String menuText = "";
            private OnSignClickListener menuListener = null;

            //=========================== 构造 ===========================
            public DailySignParams(Context context) {
                this.context = context;
            }

            //=========================== 方法 ===========================
            public void applyTo(DailySignContent content) {
                // Lists, listeners, spans and typefaces are assigned by reference, so content and
                // params share those objects. context is not copied; render takes it from the
                // dialog.
                content.titleImageRes = titleImageRes;
                content.closeImageRes = closeImageRes;
                content.closeVisible = closeVisible;
                content.closeListener = closeListener;

                content.currentDay = currentDay;
                content.signed = signed;
                content.items = items;

                content.describe1Text = describe1Text;
                content.describe1Spanned = describe1Spanned;
                content.describe1Gravity = describe1Gravity;
                content.describe1Color = describe1Color;
                content.describe1Size = describe1Size;
                content.describe1Typeface = describe1Typeface;

                content.describe2Text = describe2Text;
                content.describe2Spanned = describe2Spanned;
                content.describe2Gravity = describe2Gravity;
                content.describe2Color = describe2Color;
                content.describe2Size = describe2Size;
                content.describe2Typeface = describe2Typeface;

                content.menuVisible = menuVisible;
                content.menuColor = menuColor;
                content.menuBackground = menuBackground;
                content.menuText = menuText;
                content.menuListener = menuListener;

                content.cancelable = cancelable;
                content.touchOutside = touchOutside;
            }

        }
    }

    // Receives today's DailySignItem when the sign button is tapped while today is not yet signed.
    public interface OnSignClickListener {
        void onSignClick(DailySignItem signItem);
    }
}
