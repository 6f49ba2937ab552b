/*
 * Prize-draw result dialog. A builder collects the settings and creates the dialog, then copies
 * them into the holder before show. The first show runs onCreate, which inflates the layout, wires
 * the holder's views and calls installView. installView sets up a three-column grid and passes the
 * prize list to setPrizes. One prize appears as a single image with a title, and several appear in
 * the grid. bindLuckyBag fills an exchange panel listing already-owned prizes and their coin
 * total, and then a 5-second countdown starts. When it ends, the dialog closes if nothing was a
 * duplicate; otherwise it switches to the exchange panel and closes after 3 more seconds. A tap
 * anywhere closes it at once.
 */
package com.cyrifen.show.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.mana.http.imageloader.glide.GlideImageLoader;
import com.cyrifen.show.R;
import com.cyrifen.show.model.entity.LuckyPrize;
import com.cyrifen.show.ui.store.LuckyDrawAdapter;
import com.cyrifen.show.util2.DensityUtils;
import com.cyrifen.show.util.CountDownTimer2;
import com.cyrifen.show.util.GridDividerDecoration;

import java.util.List;

/**
 *
 *「中抽啦」弹窗
 *
 */
public class LuckyDrawDialog extends Dialog {

    /**
     * Passed as the enable flag to every Logger2.log call in this class.
     */
    protected final boolean loggable = true;
    protected final String logTag = "!!! ### LuckyDrawDialog ";

    /**
     * Created in the constructor and filled by the builder's Params before show. Its view fields
     * are assigned in initViews.
     */
    private LuckyDrawHolder holder = null;

    /**
     * 中抽啦控件、操作封装
     */
    private class LuckyDrawHolder{
        /**
         * Must be set, through the builder's setPrizes, before the dialog is shown, because
         * installView reads prizes.size().
         */
        public List<LuckyPrize> prizes;

        /**
         * 标题文本
         */
        public String title = "";
        /**
         * 是否显示注意
         */
        public boolean showNotice = true;
        /**
         * isCanceledOnTouchOutside
         */
        private boolean cancelable = false;

        private FrameLayout container;
        private ImageView coverImage;
        private TextView titleText;
        private LinearLayout bagContainer;
        private LinearLayout bagLayout;
        private ImageView bagImage;
        private TextView bagText;
        private FrameLayout bagsFrame;
        private RecyclerView recyclerView;
        private TextView noticeText;
        private View lineBottom;
        private LinearLayout contentContainer;
        private TextView exchangeTopText;
        private TextView exchangeContentText;
        private TextView exchangeBottomText;
        private LinearLayout exchangeCoinLayout;
        private ImageView exchangeCoinImage;
        private TextView exchangeCoinText;

        /**
         * Holds at most one live countdown, because startCountdown cancels the previous timer
         * before replacing it.
         */
        private CountDownTimer2 timer;

        public LuckyDrawHolder() {
        }

        /**
         * 数据装配
         */
        public void setPrizes(Context context, List<LuckyPrize> prize) {
            Logger2.log(loggable, logTag, "setLuckyDrawPrize prize：" + prize);
            // A null or empty list leaves the views as installView set them: container hidden and
            // no countdown. The dialog then stays open until tapped or dismissed by code.
            if(prize != null && prize.size() > 0) {
                Logger2.log(loggable, logTag, "setLuckyDrawPrize prize.size：" + prize.size());

                // One prize shows the single bag layout and the bottom line, and hides the grid.
                // Two or more do the reverse.
                bagLayout.setVisibility(prize.size() > 1 ? View.GONE : View.VISIBLE);
                lineBottom.setVisibility(prize.size() > 1 ? View.GONE : View.VISIBLE);
                bagsFrame.setVisibility(prize.size() > 1 ? View.VISIBLE : View.GONE);

                if(prize.size() > 1){
                    LuckyDrawAdapter adapter = new LuckyDrawAdapter(context, prize);
                    recyclerView.setAdapter(adapter);
                }else{
                    LuckyPrize entity = prize.get(0);
                    // A null single entry falls back to the grey placeholder and an empty title.
                    if(entity != null) {
                        // The placeholder shows while the image loads. DiskCacheStrategy.RESOURCE
                        // caches the decoded result, not the source data.
                        GlideImageLoader.with(context).load(entity.getCover_url())
                                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .placeholder(R.drawable.shape_round_d8d8d8_radius4)
                                )
                                .into(bagImage);
                        bagText.setText(entity.getTitle());
                    }else{
                        bagImage.setImageResource(R.drawable.shape_round_d8d8d8_radius4);
                        bagText.setText("");
                    }
                }

                container.setVisibility(View.VISIBLE);
                // An empty title falls back to the congratulation string followed by a full-width
                // colon.
                titleText.setText(TextUtils.isEmpty(title) ? context.getString(R.string.lucky_draw_congratulation) + "：" : title);
                bagContainer.setVisibility(View.VISIBLE);
                // The exchange panel stays hidden until the first countdown finishes.
                contentContainer.setVisibility(View.GONE);

                // bindLuckyBag runs before the timer starts. It fills the exchange panel and
                // returns the duplicate names, which decide what happens when the 5 seconds end.
                startCountdown(context, 5, bindLuckyBag(context, prize));
            }
        }

        /**
         * 取消倒计时
         */
        public void cancelTimer(){
            // Can be called when no timer is running. It clears the field so a later call does
            // nothing.
            if(timer != null){
                timer.cancel();
                timer = null;
            }
        }

        private void installView(Context context){
            // The container stays hidden until setPrizes reveals it for a non-empty list.
            container.setVisibility(View.GONE);
            noticeText.setVisibility(showNotice ? View.VISIBLE : View.GONE);

            ViewGroup.LayoutParams params = bagsFrame.getLayoutParams();
            // More than 3 prizes means more than one row in the three-column grid, so the frame is
            // fixed at twice margin_300px and the grid scrolls inside it. For example, 5 prizes
            // fill two rows at that fixed height; 3 or fewer wrap their content.
            if(prizes.size() > 3){
                params.height = context.getResources().getDimensionPixelSize(R.dimen.margin_300px) * 2;
            }else{
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            bagsFrame.setLayoutParams(params);

            //设置recyclerView为网格布局
            recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
            GridDividerDecoration.Builder builder = new GridDividerDecoration.Builder(context)
                    .setIncludeBottomEdge(true)
                    .setSpacing(DensityUtils.dp2px(context, 12.0F), DensityUtils.dp2px(context, 12.0F))
                    .setVerticalWidth(DensityUtils.dp2px(context, 12.0F))
                    .setHorizontalSize(DensityUtils.dp2px(context, 14.0F));
            // Spacing is 12dp on both axes, the vertical divider 12dp and the horizontal 14dp, and
            // the bottom edge is included.
            recyclerView.addItemDecoration(builder.build());

            Logger2.log(loggable, logTag, "installView");
            setPrizes(context, prizes);

            // Both outside touches and the Back key follow the cancelable flag copied from the
            // builder's Params.
            LuckyDrawDialog.this.setCanceledOnTouchOutside(cancelable);
            LuckyDrawDialog.this.setCancelable(cancelable);
        }

        /**
         * 重复奖励、金币兑换
         */
        public String bindLuckyBag(Context context, List<LuckyPrize> prize){
            String prizesName = "";
            int prizesCoin = 0;

            // Only non-null prizes whose isIsexist is true count. For example, A (owned, 10
            // coins), B (not owned) and C (owned, 20 coins) give the names "A\nC" and 30 coins,
            // shown as "x30".
            for (LuckyPrize luckyPrize: prize) {
                if(luckyPrize != null && luckyPrize.isIsexist()){
                    prizesName += (TextUtils.isEmpty(prizesName) ? "" : "\n") + luckyPrize.getTitle();
                    prizesCoin += luckyPrize.getCoin();
                }
            }

            Logger2.log(loggable, logTag, "getLuckyBagData prize.size：" + prize.size() + " prizesName：" + prizesName + " prizesCoin：" + prizesCoin);

            exchangeCoinLayout.setVisibility(TextUtils.isEmpty(prizesName) ? View.GONE : View.VISIBLE);

            // With no duplicates the coin row is hidden and the centred content shows the dress-up
            // prompt instead of a name list.
            if(TextUtils.isEmpty(prizesName)){

                exchangeTopText.setText("");
                exchangeContentText.setText(context.getString(R.string.lucky_draw_goto_avatar_dress));
                exchangeContentText.setGravity(Gravity.CENTER);
                exchangeBottomText.setText("");
            }else{

                exchangeTopText.setText(context.getString(R.string.lucky_draw_repeat_has));
                exchangeContentText.setText(prizesName);
                exchangeBottomText.setText(context.getString(R.string.lucky_draw_repeat_exchange_coin));
                exchangeCoinText.setText("x" + prizesCoin);
            }

            // An empty result means no duplicate prizes, and startCountdown treats it as the
            // signal to close.
            return prizesName;
        }

        /**
         * 开始倒计时
         *
         * @param prizesName 重复奖励名称：有内容为重复奖励名称，否则不是重复奖励
         */
        private void startCountdown(Context context, int seconds, String prizesName) {
            Logger2.log(loggable, logTag, "CustomDownTimer setDownTimerSeconds = " + seconds + " prizesName：" + prizesName);

            // Zero or negative seconds start no timer, so neither the dismissal nor the switch to
            // the exchange panel ever happens.
            if(seconds <= 0) {
                return;
            }

            if(timer != null){
                timer.cancel();
            }

            // The duration is the seconds converted to milliseconds, with a tick every second; 5
            // gives 5000 ms and five ticks.
            timer = new CountDownTimer2(seconds * 1000, 1000L);
            timer.setTimerListener(new CountDownTimer2.OnTimerListener() {

                @Override
                public void onTick(long millisUntilFinished) {
                    Logger2.log(loggable, logTag, "CustomDownTimer onTick millisUntilFinished：" + millisUntilFinished + " prizesName：" + prizesName);
                }

                @Override
                public void onTimerComplete() {
                    Logger2.log(loggable, logTag, "CustomDownTimer onTimerComplete prizesName：" + prizesName);
                    // The listener reads the timer field at the moment it fires, not the timer it
                    // was attached to.
                    if(TextUtils.isEmpty(prizesName)){

                        if(timer != null){
                            timer.cancel();
                        }
                        LuckyDrawDialog.this.dismiss();
                    }else{

                        // With duplicates the title changes to the repeat text and the exchange
                        // panel replaces the bag view. A 3-second countdown then starts with an
                        // empty name, so its end dismisses the dialog, about 8 seconds after the
                        // first start.
                        titleText.setText(context.getString(R.string.lucky_draw_repeat) + "：");
                        bagContainer.setVisibility(View.GONE);
                        contentContainer.setVisibility(View.VISIBLE);
                        startCountdown(context, 3, "");
                    }
                }

                @Override
                public void onTimerStart() {
                    Logger2.log(loggable, logTag, "CustomDownTimer onTimerStart prizesName：" + prizesName);
                }
            });

            timer.start();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because every findViewById there reads from it.
        setContentView(R.layout.layout_lucky_draw_view);

        initViews();
    }

    public LuckyDrawDialog(Context context) {

        super(context, R.style.dialog_dim8);
        // Runs in the constructor, where the window already exists. Zero decor padding lets the
        // layout reach the window edges.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);

        holder = new LuckyDrawHolder();
    }

    private void initViews() {
        //点整个屏 关闭
        findViewById(R.id.rootFrame)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.cancelTimer();
                        dismiss();
                    }
                });
        holder.coverImage = findViewById(R.id.lucky_draw_cover_image);
        holder.container = findViewById(R.id.lucky_draw_container);
        holder.titleText = findViewById(R.id.lucky_title_text);
        holder.bagContainer = findViewById(R.id.lucky_bag_container);
        holder.bagLayout = findViewById(R.id.lucky_bag_layout);
        holder.bagImage = findViewById(R.id.lucky_bag_image);
        holder.bagText = findViewById(R.id.lucky_bag_text);
        holder.bagsFrame = findViewById(R.id.lucky_bags_frame);
        holder.recyclerView = findViewById(R.id.mRecyclerView);
        holder.noticeText = findViewById(R.id.notice_text);
        holder.lineBottom = findViewById(R.id.line_bottom_view);
        holder.contentContainer = findViewById(R.id.lucky_content_container);
        holder.exchangeTopText = findViewById(R.id.exchange_top_text);
        holder.exchangeContentText = findViewById(R.id.exchange_content_text);
        holder.exchangeBottomText = findViewById(R.id.exchange_bottom_text);
        holder.exchangeCoinLayout = findViewById(R.id.exchange_coin_layout);
        holder.exchangeCoinImage = findViewById(R.id.exchange_coin_image);
        holder.exchangeCoinText = findViewById(R.id.exchange_coin_text);

        // Called last, because installView and setPrizes use every holder view assigned above.
        holder.installView(getContext());
    }

    /**
     * Setters store values in Params or in a builder field. show then creates a new dialog and
     * copies those values into its holder.
     */
    public static class LuckyDrawDialogBuilder {
        private LuckyDrawDialogBuilder.Params params = null;
        private LuckyDrawDialog dialog = null;

        public LuckyDrawDialogBuilder(Context context) {
            this.params = new LuckyDrawDialogBuilder.Params(context);
        }

        public LuckyDrawDialogBuilder setCancelable(boolean cancelable) {
            this.params.cancelable = cancelable;
            return this;
        }

        /**
         * Applied in show just before dialog.show is called.
         */
        private boolean canceledOnTouchOutside = true;

        public LuckyDrawDialogBuilder setCanceledOnTouchOutside(boolean cancel) {
            this.canceledOnTouchOutside = cancel;
            return this;
        }

        public LuckyDrawDialogBuilder setTitle(String title) {
            this.params.title = title;
            return this;
        }

        public LuckyDrawDialogBuilder setShowNotice(boolean showNotice) {
            this.params.showNotice = showNotice;
            return this;
        }

        public LuckyDrawDialogBuilder setPrizes(List<LuckyPrize> prizes) {
            this.params.prizes = prizes;
            return this;
        }

        /**
         * Each call builds a new dialog and replaces the stored reference. Params are copied
         * before show so that installView, run during onCreate, sees them.
         */
        public LuckyDrawDialog show() {
            this.dialog = new LuckyDrawDialog(this.params.context);
            this.params.applyTo(dialog.holder);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.show();
            return this.dialog;
        }

        public void dismiss() {
            // Acts only while the stored dialog is showing. It cancels the timer, dismisses, and
            // clears the reference so repeated calls do nothing.
            if(this.dialog != null && this.dialog.isShowing()) {
                dialog.holder.cancelTimer();

                this.dialog.dismiss();
                this.dialog = null;
            }
        }

        /**
         * Mirrors the holder's settings until show copies them across. The defaults are an empty
         * title, notice shown and not cancelable.
         */
        private static class Params {
            public Context context = null;
            public String title = "";
            public boolean showNotice = true;
            public boolean cancelable = false;
            public List<LuckyPrize> prizes;

            public Params(Context context) {
                this.context = context;
            }

            public void applyTo(LuckyDrawDialog.LuckyDrawHolder holder) {
                holder.title = title;
                // Assigns the same list reference to the holder, so later changes to the caller's
                // list are seen by the dialog.
                holder.prizes = prizes;
                holder.showNotice = showNotice;
                holder.cancelable = cancelable;
            }
        }
    }
}
