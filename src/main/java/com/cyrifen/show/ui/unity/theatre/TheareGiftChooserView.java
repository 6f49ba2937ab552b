/*
 * A chooser panel that inflates a theatre gift layout and shows gifts in a four-column grid. Taps
 * are forwarded to a TheatreActionListener set by the host. The grid is filled with sixteen
 * GiftData built in place, each with an avatar URL picked at random from a fixed list of seven. A
 * tap on the first gift and the recharge button both report insufficient balance. Taps on any
 * other gift report a sent gift.
 */
package com.cyrifen.show.ui.unity.theatre;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrifen.aliyun.effects.control.BaseChooser;
import com.cyrifen.base.util.ClickThrottle;
import com.cyrifen.show.R;
import com.cyrifen.show.model.entity.GiftData;
import com.cyrifen.show.util.GridDividerDecoration;
import com.cyrifen.show.util2.DensityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 剧场礼物选择
 */
public class TheareGiftChooserView extends BaseChooser implements View.OnClickListener {
    Context        context;
    GiftAdapter    giftAdapter;

    private RecyclerView  recyclerView;
    private TextView      totalCoinText;
    private TextView      sendText;
    private ImageView     rechargeImage;
    /**
     * May be null; every call site checks it before use, so events before
     * setOnTheatreEventListener are dropped.
     */
    private TheatreActionListener listener;


    public TheareGiftChooserView(@NonNull Context context) {
        this(context, null);
    }

    public TheareGiftChooserView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TheareGiftChooserView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inflates into this view itself, then looks up the child views, so the listeners and adapter
     * can only be wired after inflation.
     */
    @Override
    protected void initView() {
        context = getContext();
        LayoutInflater.from(context).inflate(R.layout.layout_chooser_theatre_gift_view, this);

        recyclerView = findViewById(R.id.mRecyclerView);
        totalCoinText = findViewById(R.id.total_coin_text);
        rechargeImage = findViewById(R.id.menu_recharge_image);
        sendText = findViewById(R.id.menu_send_text);
        rechargeImage.setOnClickListener(this);
        sendText.setOnClickListener(this);
        // Four columns with vertical scrolling, so the sixteen gifts fill four rows.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4, RecyclerView.VERTICAL, false));
        // Spacing of 12dp in both directions and 9dp divider sizes are converted to pixels with
        // DensityUtils.dp2px before use.
        GridDividerDecoration.Builder builder = new GridDividerDecoration.Builder(context).setShowLastDivider(true)
                                   .setIncludeBottomEdge(true).setSpacing(DensityUtils.dp2px(context, 12f), DensityUtils.dp2px(context, 12f))
                                   .setDividerSize(DensityUtils.dp2px(context, 9f))
                                   .setHorizontalSize(DensityUtils.dp2px(context, 9f));
        recyclerView.addItemDecoration(new GridDividerDecoration(builder));

        giftAdapter = new GiftAdapter(context, getGiftData());
        recyclerView.setAdapter(giftAdapter);
        giftAdapter.setListener(new GiftAdapter.OnGiftClickListener() {
            @Override
            public void onGiftClick(int position, GiftData gift) {
                // Taps with no listener or a null gift are ignored. Position 0 reports
                // insufficient balance with a fixed 1000 and that gift's coin value; every other
                // position is passed on as a sent gift.
                if (listener != null && gift != null) {
                    if (position == 0) {
                        listener.onInsufficientBalance(1000, gift.getCoin());
                    } else {
                        listener.onGiftSent(gift);
                    }
                }
            }
        });

    }

    /**
     * Both overrides return constants, so these answers never depend on the chooser's state.
     */
    @Override
    public boolean shouldZoomPlayer() {
        return false;
    }

    @Override
    public boolean shouldShowHost() {
        return true;
    }

    /**
     * The ids run 0 to 15, and the fifth argument is (i+1)*100, i.e. 100 for i=0 up to 1600 for
     * i=15. random.nextInt(7) yields 0 to 6, which matches the seven URLs exactly; a new Random
     * per call means avatars change each time this runs.
     */
    private List<GiftData> getGiftData() {
        String[] avatarUrls = {"https://images.example/users/avatar/1.png",
                "https://images.example/users/avatar/2.png",
                "https://images.example/users/avatar/3.png",
                "https://images.example/users/avatar/4.png",
                "https://images.example/users/avatar/5.png",
                "https://images.example/users/avatar/6.png",
                "https://images.example/users/avatar/7.png"};
        List<GiftData> gifts = new ArrayList<>();
        Random random=new Random();
        for (int i=0; i < 16; i++) { gifts.add(new GiftData(i, "礼物"+i, "名字"+i, avatarUrls[random.nextInt(7)], (i+1)*100, 0));}

        return gifts;
    }

    @Override
    public void onClick(View v) {
        // A true result from ClickThrottle.isFastClick drops the tap; recharge passes 500 ms and
        // send passes 1000 ms.
        switch(v.getId()) {
            case R.id.menu_recharge_image:
                if (ClickThrottle.isFastClick(500)) return;
                // Recharge reports insufficient balance with the fixed 1000 and a cost of 0.
                if (listener != null) listener.onInsufficientBalance(1000, 0);
                break;
            case R.id.menu_send_text:
                if (ClickThrottle.isFastClick(1 * 1000)) return;

                break;

        }
    }

    /**
     * Replaces any earlier listener; passing null stops all callbacks, since every use checks for
     * null.
     */
    public void setOnTheatreEventListener(TheatreActionListener listener) {
        this.listener = listener;
    }
}
