/*
 * Shows a daily sign-in dialog with a title image, a close button, a four-column grid of day
 * rewards, two optional description lines and a sign button. Builder gathers settings into Params;
 * create() makes the dialog, links itself into the dialog's DailySignState and copies Params
 * across. Views are only looked up and bound in onCreate, so every setter must run before show()
 * or create(). Tapping the sign button hands the current day's item to OnSignClickListener;
 * setSignItem later marks that day signed, animates it and blocks further taps.
 */
package com.cyrifen.show.frame.dialog;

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

import com.cyrifen.aliyun.util.ClickGuard;
import com.cyrifen.common.tools.GridItemDecoration;
import com.cyrifen.common.tools.Logger;
import com.cyrifen.show.R;
import com.cyrifen.show.util.DensityUtil;
import com.cyrifen.show.model.entity.DailySignItem;

import java.util.ArrayList;
import java.util.List;

public class DailySignDialog extends Dialog {
    /**
     * Created in the constructor and never replaced, so Builder.create and setSignItem can reach
     * it straight away.
     */
    private DailySignState viewState = null;
    private boolean logEnabled = true;
    private String logTag = "!!! ### PromotionDetailsAdapter ";

    /**
     * Holds the configuration copied from Builder.Params together with the view references found
     * in initViews; bindViews pushes the one onto the other.
     */
    private class DailySignState {
        private Typeface describe2Typeface;
        private Typeface describe1Typeface;
        private int describe2TextSize;
        private int describe2Color;
        private int describe1TextSize;
        private int describe1Color;
        private int describe2Gravity;
        private int describe1Gravity;
        private int menuTextColor;
        private int menuBackground;
        private Spanned describe2Spanned;
        private Spanned describe1Spanned;
        public int titleImageRes = 0;
        public int closeImageRes = 0;
        public boolean closeVisible;
        public View.OnClickListener closeClickListener = null;
        private boolean menuVisible;
        private String describe1Text = "";
        private String describe2Text = "";
        private String menuText = "";
        /**
         * 1-based day number of today, compared against each item's own index; used both to mark
         * the next day and to pick the item handed to the listener.
         */
        private int currentIndex;
        /**
         * True when today is already signed; drives the selected state of the sign button, which
         * the click handler treats as blocked.
         */
        private boolean signed;
        private DailySignAdapter adapter;
        private List<DailySignItem> items;
        private OnSignClickListener listener = null;
        private Context context;
        /**
         * Back-reference set by Builder.create, used to dismiss through the builder when no click
         * listener is supplied.
         */
        private Builder builder;

        private ImageView titleImage = null;
        private ImageView closeImage = null;
        private RecyclerView recyclerView = null;
        private TextView describe1View = null;
        private TextView describe2View = null;
        private TextView menuView = null;
        private boolean cancelable = false;

        /**
         * Applies the stored configuration once the views exist; each view is skipped when its
         * lookup returned null. Zero or negative resource ids, gravities, colours and text sizes
         * mean the layout's own value is kept.
         */
        private void bindViews(Context context) {
            this.context = context;
            if (null != titleImage && titleImageRes > 0) {
                titleImage.setImageResource(titleImageRes);
            }

            if (null != closeImage) {
                if (closeImageRes > 0) {
                    closeImage.setImageResource(closeImageRes);
                }
                closeImage.setVisibility(closeVisible ? View.VISIBLE : View.GONE);
                // A caller-supplied close listener replaces the default dismiss, so it has to
                // close the dialog itself if that is wanted.
                if (null != closeClickListener) {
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

            if (null != recyclerView) {
                // The grid is hidden when items is null or empty, and none of the grid setup below
                // runs.
                recyclerView.setVisibility(null != items && items.size() > 0 ? View.VISIBLE : View.GONE);
                if (null != items && items.size() > 0) {
                    // Four columns; nested scrolling is turned off so the grid does not take part
                    // in nested scrolling with a scrolling parent.
                    GridLayoutManager manager = new GridLayoutManager(context, 4);
                    recyclerView.setNestedScrollingEnabled(false);
                    recyclerView.setLayoutManager(manager);

                    // 15 dp of spacing converted to pixels for the current screen density.
                    GridItemDecoration.Builder builder = new GridItemDecoration.Builder(context).setSpace(DensityUtil.dp2px(context, 15.0F));
                    recyclerView.addItemDecoration(builder.build());
                    // The day after the current one is marked as next; after the last day it wraps to day 1
                    int nextIndex = currentIndex + 1;
                    // With 7 items, currentIndex 3 gives next day 4, while currentIndex 7 or more
                    // wraps to day 1. Matching uses each item's own index, not its list position.
                    if (currentIndex >= items.size()) {
                        nextIndex = 1;
                    }
                    for (DailySignItem item : items) {
                        item.setIs_next(item.getIndex() == nextIndex);
                    }
                    // The adapter keeps the same list reference as items, so the state and the
                    // adapter read one shared list.
                    if (null == adapter) {
                        adapter = new DailySignAdapter(this, items);
                        recyclerView.setAdapter(adapter);
                    } else {
                        adapter.refreshItems(items);
                    }
                }
            }

            if (null != describe1View) {
                // A Spanned value wins over plain text; the view is shown when either one is set.
                describe1View.setVisibility(TextUtils.isEmpty(describe1Text) && describe1Spanned == null ? View.GONE : View.VISIBLE);
                if (!TextUtils.isEmpty(describe1Text) || describe1Spanned != null) {
                    describe1View.setText(null == describe1Spanned ? describe1Text : describe1Spanned);
                    if (describe1Gravity > 0) {
                        describe1View.setGravity(describe1Gravity);
                    }
                    // describe1Color is a colour resource id, resolved through the context's
                    // resources rather than used as an ARGB value.
                    if (describe1Color > 0 && null != context) {
                        describe1View.setTextColor(context.getResources().getColor(describe1Color));
                    }
                    if (describe1TextSize > 0) {
                        // Sizes are given in sp.
                        describe1View.setTextSize(TypedValue.COMPLEX_UNIT_SP, describe1TextSize);
                    }
                    if (null != describe1Typeface) {
                        describe1View.setTypeface(describe1Typeface);
                    }
                }
            }

            if (null != describe2View) {
                // Same rules as the first description line: Spanned over text, non-positive values
                // leave the layout defaults.
                describe2View.setVisibility(TextUtils.isEmpty(describe2Text) && describe2Spanned == null ? View.GONE : View.VISIBLE);
                if (!TextUtils.isEmpty(describe2Text) || describe2Spanned != null) {
                    describe2View.setText(null == describe2Spanned ? describe2Text : describe2Spanned);
                    if (describe2Gravity > 0) {
                        describe2View.setGravity(describe2Gravity);
                    }
                    if (describe2Color > 0 && null != context) {
                        describe2View.setTextColor(context.getResources().getColor(describe2Color));
                    }
                    if (describe2TextSize > 0) {
                        describe2View.setTextSize(TypedValue.COMPLEX_UNIT_SP, describe2TextSize);
                    }
                    if (null != describe2Typeface) {
                        describe2View.setTypeface(describe2Typeface);
                    }
                }
            }

            if (null != menuView) {
                menuView.setVisibility(menuVisible ? View.VISIBLE : View.GONE);
                if (menuVisible) {
                    if (menuBackground > 0) {
                        menuView.setBackgroundResource(menuBackground);
                    }
                    // Also a colour resource id, applied only while the context is known.
                    if (menuTextColor > 0 && null != context) {
                        menuView.setTextColor(context.getResources().getColor(menuTextColor));
                    }
                    if (!TextUtils.isEmpty(menuText)) {
                        menuView.setText(menuText);
                    }
                    // Selected marks the signed state; the click handler reads it at click time,
                    // so a later markSigned also blocks taps.
                    menuView.setSelected(signed);
                    menuView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Rapid repeated taps are dropped before anything else is checked.
                            if (ClickGuard.isFastClick()) {
                                return;
                            }

                            // Already signed today
                            if (menuView.isSelected()) {
                                return;
                            }

                            if (null != listener) {
                                // currentIndex is 1-based here: day 3 hands items.get(2) to the
                                // listener, so it must lie between 1 and items.size().
                                listener.onSignClick(items.get(currentIndex - 1));
                            } else {
                                // Without a listener the button only closes the dialog.
                                builder.dismiss();
                            }
                        }
                    });
                }
            }
            // Applied last; one flag controls both back-key cancelling and touches outside the
            // window.
            DailySignDialog.this.setCanceledOnTouchOutside(cancelable);
            DailySignDialog.this.setCancelable(cancelable);
        }

        /**
         * Matches by item index, not list position: the matching item is flagged signed and set to
         * animate, every other item's animation flag is cleared, and signed flags on other items
         * are left as they were. Without an adapter the grid is untouched but the button still
         * turns signed.
         */
        public void markSigned(DailySignItem dailySignItem) {
            if (null != adapter && adapter.getItems().size() > 0) {
                for (DailySignItem item : adapter.getItems()) {
                    item.setAnim_signin(item.getIndex() == dailySignItem.getIndex());
                    if (item.getIndex() == dailySignItem.getIndex()) {
                        item.setIs_signin(true);
                    }
                }
                adapter.notifyDataSetChanged();
            }
            this.signed = true;
            if (null != menuView) {
                menuView.setSelected(signed);
            }
        }
    }

    /**
     * Collects settings in Params until create; it also keeps the last dialog it created so
     * dismiss can close it.
     */
    public static class Builder {
        private DailySignDialog dialog = null;
        private Params params = null;

        /**
         * Plain holder for builder values; applyTo copies them field by field into a
         * DailySignState.
         */
        private static class Params {
            public Context context = null;
            public View.OnClickListener closeClickListener = null;
            public String describe1Text = "";
            public String describe2Text = "";
            public Spanned describe1Spanned;
            public Spanned describe2Spanned;
            public boolean closeVisible;
            private boolean menuVisible;
            public boolean cancelable = false;
            public int titleImageRes = 0;
            public int closeImageRes = 0;
            public int describe1Gravity;
            public int describe2Gravity;
            public int describe1Color;
            public int describe2Color;
            public int describe1TextSize;
            public int describe2TextSize;
            private Typeface describe1Typeface;
            private Typeface describe2Typeface;
            private int menuTextColor;
            private int menuBackground;
            private String menuText = "";
            private int dayIndex;
            private boolean signed;
            private List<DailySignItem> items;
            private OnSignClickListener listener = null;

            public Params(Context context) {
                this.context = context;
            }

            public void applyTo(DailySignState dialogState) {
                dialogState.titleImageRes = this.titleImageRes;
                dialogState.closeImageRes = this.closeImageRes;
                dialogState.closeVisible = this.closeVisible;
                dialogState.closeClickListener = this.closeClickListener;

                // dayIndex becomes currentIndex, the 1-based day of today.
                dialogState.currentIndex = dayIndex;
                dialogState.signed = signed;
                // The list is assigned by reference, not copied, so the dialog and its adapter
                // work on the caller's list.
                dialogState.items = items;

                dialogState.describe1Text = this.describe1Text;
                dialogState.describe1Spanned = this.describe1Spanned;
                dialogState.describe1Gravity = this.describe1Gravity;
                dialogState.describe1Color = this.describe1Color;
                dialogState.describe1TextSize = this.describe1TextSize;
                dialogState.describe1Typeface = this.describe1Typeface;

                dialogState.describe2Text = this.describe2Text;
                dialogState.describe2Spanned = this.describe2Spanned;
                dialogState.describe2Gravity = this.describe2Gravity;
                dialogState.describe2Color = this.describe2Color;
                dialogState.describe2TextSize = this.describe2TextSize;
                dialogState.describe2Typeface = this.describe2Typeface;

                dialogState.menuText = this.menuText;
                dialogState.menuTextColor = this.menuTextColor;
                dialogState.menuBackground = this.menuBackground;
                dialogState.menuVisible = this.menuVisible;
                dialogState.listener = this.listener;
                dialogState.cancelable = this.cancelable;
            }
        }

        public Builder(Context context) {
            params = new Params(context);
        }

        public Builder setMenu(int imageResId) {
            params.closeImageRes = imageResId;
            return this;
        }

        public Builder setDescribe1Text(String text) {
            params.describe1Text = text;
            return this;
        }

        public Builder setDescribe2Gravity(int gravity) {
            params.describe2Gravity = gravity;
            return this;
        }

        public Builder setDescribe2TextSize(int textSize) {
            params.describe2TextSize = textSize;
            return this;
        }

        public Builder setMenuTextColor(int textColor) {
            params.menuTextColor = textColor;
            return this;
        }

        public Builder setMenuBackground(int menuBackground) {
            params.menuBackground = menuBackground;
            return this;
        }

        public Builder setDescribe1Color(int descColor) {
            params.describe1Color = descColor;
            return this;
        }

        public Builder setDescribe1Gravity(int gravity) {
            params.describe1Gravity = gravity;
            return this;
        }

        public Builder setDescribe1TextSize(int textSize) {
            params.describe1TextSize = textSize;
            return this;
        }

        public Builder setTitleImageRes(int titleImageRes) {
            params.titleImageRes = titleImageRes;
            return this;
        }

        public Builder setCloseVisible(boolean visible) {
            params.closeVisible = visible;
            return this;
        }

        public Builder setDescribe1Spanned(Spanned describeSpanned) {
            params.describe1Spanned = describeSpanned;
            return this;
        }

        /**
         * Creates a new dialog on every call and replaces the stored one, so dismiss only reaches
         * the most recent dialog.
         */
        public DailySignDialog show() {
            dialog = create();
            dialog.show();
            return dialog;
        }

        public Builder setCloseClickListener(View.OnClickListener closeClickListener) {
            params.closeClickListener = closeClickListener;
            return this;
        }

        public Builder setDescribe1Typeface(Typeface typeface) {
            params.describe1Typeface = typeface;
            return this;
        }

        /**
         * dayIndex is 1-based and compared against each item's index; signed marks today as
         * already done.
         */
        public Builder setSignInfo(int dayIndex, boolean signed, List<DailySignItem> items) {
            params.dayIndex = dayIndex;
            params.signed = signed;
            params.items = items;
            return this;
        }

        public Builder setDescribe2Color(int describesColor) {
            params.describe2Color = describesColor;
            return this;
        }

        public Builder setMenuVisible(boolean visible) {
            params.menuVisible = visible;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            params.cancelable = cancelable;
            return this;
        }

        /**
         * Does nothing unless the latest dialog is showing; clearing the reference afterwards
         * turns repeated calls into no-ops.
         */
        public void dismiss() {
            if (null != dialog && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
        }

        public Builder setDescribe2Text(String text) {
            params.describe2Text = text;
            return this;
        }

        public Builder setDescribe2Spanned(Spanned describeSpanned) {
            params.describe2Spanned = describeSpanned;
            return this;
        }

        public Builder setDescribe2Typeface(Typeface typeface) {
            params.describe2Typeface = typeface;
            return this;
        }

        /**
         * The listener receives the current day's item on a tap; when it is null the button just
         * dismisses.
         */
        public Builder setMenu(String text, OnSignClickListener listener) {
            params.menuText = text;
            params.listener = listener;
            return this;
        }

        /**
         * The builder link and the copied settings are both in place before show() triggers
         * onCreate and binding.
         */
        public DailySignDialog create() {
            dialog = new DailySignDialog(params.context);
            dialog.viewState.builder = this;
            params.applyTo(dialog.viewState);
            return dialog;
        }
    }

    public DailySignDialog(Context context) {
        super(context, R.style.base_dialog);
        viewState = new DailySignState();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views exist only after setContentView, so binding happens here rather than in the
        // constructor; afterwards only markSigned updates the views again.
        setContentView(R.layout.dialog_daily_sign);
        initViews();
    }

    private void initViews() {
        viewState.titleImage = findViewById(R.id.title_image);
        viewState.closeImage = findViewById(R.id.title_close_image);
        viewState.recyclerView = findViewById(R.id.mRecyclerView);
        viewState.describe1View = findViewById(R.id.describe1_text);
        viewState.describe2View = findViewById(R.id.describe2_text);
        viewState.menuView = findViewById(R.id.menu_give_text);
        viewState.bindViews(getContext());
    }

    /**
     * Inner class so it can use the dialog's log flag and tag; it inflates with the state's
     * context, which bindViews sets before creating the adapter.
     */
    class DailySignAdapter extends RecyclerView.Adapter<DailySignAdapter.ViewHolder> {
        private DailySignState dialogState;
        private List<DailySignItem> items;

        public class ViewHolder extends RecyclerView.ViewHolder {
            private TextView titleText;
            private ImageView valueImage;
            private TextView valueText;
            private ImageView overlayImage;
            private ImageView nextTimeImage;

            public ViewHolder(View itemView) {
                super(itemView);
                titleText = itemView.findViewById(R.id.title_text);
                valueImage = itemView.findViewById(R.id.values_image);
                valueText = itemView.findViewById(R.id.values_text);
                overlayImage = itemView.findViewById(R.id.overlay_image);
                nextTimeImage = itemView.findViewById(R.id.next_time_image);
            }
        }

        public DailySignAdapter(DailySignState dialogState, List<DailySignItem> items) {
            this.dialogState = dialogState;
            this.items = items;
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int position) {
            DailySignItem dailySignItem = items.get(position);
            // Reward type "money" selects the diamond icon and reward_money; any other type, null
            // included, selects the gold icon and reward_coin.
            viewHolder.valueImage.setImageResource("money".equals(dailySignItem.getReward_type()) ? R.mipmap.image_diamond_bright : R.mipmap.image_gold_ten);
            // The title uses the item's own index as its day number, not its list position.
            viewHolder.titleText.setText("第" + dailySignItem.getIndex() + "天");
            viewHolder.valueText.setText("x" + ("money".equals(dailySignItem.getReward_type()) ? dailySignItem.getReward_money() : dailySignItem.getReward_coin()));
            // Signed days get an overlay: the item just signed plays the frame animation, the
            // others show the final static frame.
            viewHolder.overlayImage.setVisibility(dailySignItem.isIs_signin() ? View.VISIBLE : View.GONE);
            if (dailySignItem.isIs_signin()) {
                if (dailySignItem.isAnim_signin()) {
                    viewHolder.overlayImage.setImageResource(R.drawable.loading_daily_sign);
                    // The cast relies on loading_daily_sign being an animation-list drawable.
                    AnimationDrawable animationDrawable = (AnimationDrawable) viewHolder.overlayImage.getDrawable();
                    animationDrawable.start();
                } else {
                    viewHolder.overlayImage.setImageResource(R.drawable.loading_daily_sign_10);
                }
            }

            viewHolder.nextTimeImage.setVisibility(dailySignItem.isIs_next() ? View.VISIBLE : View.GONE);
        }

        /**
         * Replaces the contents in place instead of swapping the list reference; null or empty
         * input is ignored.
         */
        public void refreshItems(List<DailySignItem> refreshlist) {
            if (null != refreshlist && refreshlist.size() > 0) {
                Logger.log(logEnabled, logTag, "refreshData refreshlist：" + refreshlist.size());
                items.clear();
                items.addAll(refreshlist);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new ViewHolder(LayoutInflater.from(dialogState.context).inflate(R.layout.item_dialog_daily_sign, viewGroup, false));
        }

        /**
         * Appends without clearing; null or empty input is ignored.
         */
        public void addItems(List<DailySignItem> pointDetails) {
            if (null != pointDetails && pointDetails.size() > 0) {
                items.addAll(pointDetails);
                notifyDataSetChanged();
            }
        }

        public List<DailySignItem> getItems() {
            // A null list yields a fresh empty list, so writes to it are not kept.
            return null == items ? new ArrayList<>() : items;
        }
    }

    /**
     * Marks the given day signed in the grid and switches the button to its signed state.
     */
    public void setSignItem(DailySignItem dailySignItem) {
        if (null != viewState) {
            viewState.markSigned(dailySignItem);
        }
    }

    /**
     * Receives today's item, items at currentIndex - 1, when the unsigned sign button is tapped.
     */
    public interface OnSignClickListener {
        void onSignClick(DailySignItem item);
    }
}
