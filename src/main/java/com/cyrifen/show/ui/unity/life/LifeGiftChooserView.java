/*
 * Two-tab gift panel: a ViewPager holds the gift bar fragment at position 0 and the ranking
 * fragment at position 1. Each header frame switches the pager to its tab, and page changes
 * restyle both headers. The listener and room info are forwarded to the fragments. onShow reloads
 * a fragment's data only after that fragment has loaded once. The chooser mode lives in a static
 * field, so every instance sees the value from the most recent setRoomInfo call.
 */
package com.cyrifen.show.ui.unity.life;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.cyrifen.aliyun.effects.control.BaseChooser;
import com.cyrifen.base.util.ClickThrottle;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.show.R;
import com.cyrifen.show.model.entity.RoomData;
import com.cyrifen.show.model.entity.RoomLiveData;
import com.cyrifen.show.model.entity.UserData;
import com.cyrifen.show.widget.smart.TabItem;
import com.cyrifen.show.widget.smart.TabPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/*
 * 现场互动  UI控制
 */
public class LifeGiftChooserView extends BaseChooser implements View.OnClickListener {
    public enum ChooserMode {
        Mode_Life,
        Mode_Hearts,
        Mode_Dating
    }

    /**
     * Static, so it is shared by all instances and the last setRoomInfo call wins. The default is
     * Mode_Life.
     */
    public static ChooserMode mode = ChooserMode.Mode_Life;

    private Context context;
    private TextView barMenuText;
    private FrameLayout barMenuFrame;
    private TextView rankMenuText;
    private FrameLayout rankMenuFrame;
    private ViewPager viewPager;
    private LifeBarFragment barFragment;
    private LifeRankFragment rankFragment;
    private UnityLifeView2 lifeEventListener;

    public LifeGiftChooserView(@NonNull Context context) {
        this(context, null);
        Logger2.log(true, TAG, "LifeGiftChooserView 1");
    }

    public LifeGiftChooserView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        Logger2.log(true, TAG, "LifeGiftChooserView 2");
    }

    public LifeGiftChooserView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Logger2.log(true, TAG, "LifeGiftChooserView 3");
    }

    @Override
    protected void init() {
        this.context = getContext();
        LayoutInflater.from(this.context).inflate(R.layout.layout_chooser_lift_gift_view, this);
        Logger2.log(true, TAG, "init");
        barMenuFrame = (FrameLayout) findViewById(R.id.menu_bar_frame);
        barMenuText = (TextView) findViewById(R.id.menu_bar_text);
        rankMenuFrame = (FrameLayout) findViewById(R.id.menu_rank_frame);
        rankMenuText = (TextView) findViewById(R.id.menu_rank_text);
        viewPager = (ViewPager) findViewById(R.id.mViewPager);

        barMenuFrame.setOnClickListener(this);
        rankMenuFrame.setOnClickListener(this);

        //fragment装载
        List<TabItem> tabItemList = new ArrayList<>();
        tabItemList.add(new TabItem(context.getString(R.string.menu_life_bar), context.getString(R.string.menu_life_bar), barFragment = LifeBarFragment.newInstance(0)));
        tabItemList.add(new TabItem(context.getString(R.string.menu_life_rank), context.getString(R.string.menu_life_rank), rankFragment = LifeRankFragment.newInstance(1)));
        //内部fragment直接通过实例引用直接调用
        barFragment.setOnLifeEventListener(lifeEventListener);
        rankFragment.setOnLifeEventListener(lifeEventListener);
        // The cast needs the view's context to be a FragmentActivity; any other context throws
        // ClassCastException here.
        TabPagerAdapter adapter = new TabPagerAdapter(((FragmentActivity) this.context).getSupportFragmentManager(), tabItemList);

        //绑定viewpager事件
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setMenuSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setAdapter(adapter);
        // The limit equals the tab count of 2, so neither fragment is torn down when the user
        // switches tabs.
        viewPager.setOffscreenPageLimit(tabItemList.size());

        // Styles the headers for the first tab, because onPageSelected does not run for the
        // initial page.
        setMenuSelected(0);
    }

    private void setMenuSelected(int position) {
        // Position 0 selects the bar header and 1 the rank header; any other value leaves both
        // unselected. The selected text is bold in colorcccccc, and the other is normal in
        // color666666.
        barMenuFrame.setSelected(position == 0);
        rankMenuFrame.setSelected(position == 1);

        barMenuText.setTypeface(Typeface.defaultFromStyle(barMenuFrame.isSelected() ? Typeface.BOLD : Typeface.NORMAL));
        rankMenuText.setTypeface(Typeface.defaultFromStyle(rankMenuFrame.isSelected() ? Typeface.BOLD : Typeface.NORMAL));
        barMenuText.setTextColor(context.getResources().getColor(barMenuFrame.isSelected() ? R.color.colorcccccc : R.color.color666666));
        rankMenuText.setTextColor(context.getResources().getColor(rankMenuFrame.isSelected() ? R.color.colorcccccc : R.color.color666666));
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public boolean isOverlay() {
        return true;
    }

    @Override
    public void onShow() {
        super.onShow();
        //刷新礼物与排行榜数据
        if (barFragment != null && barFragment.isInitialized()) {
            barFragment.onRetry(null);
        }
        if (rankFragment != null && rankFragment.isDataLoaded()) {
            rankFragment.onRetry(null);
        }
    }

    /***刷新***/
    public void refresh() {
        // Reloads only the gift list; the ranking is left as it is.
        if (barFragment != null) {
            barFragment.refreshGiftData();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.menu_bar_frame://头部礼物切换
                // Each header uses its own throttle key with a 500 ms window. The pager moves only
                // when the tapped tab is not already selected.
                if (ClickThrottle.isFastClick("menu_interact_frame", 500)) {
                    return;
                }
                if (!barMenuFrame.isSelected()) {
                    viewPager.setCurrentItem(0);
                }
                break;
            case R.id.menu_rank_frame:
                if (ClickThrottle.isFastClick("menu_fetters_frame", 500)) {
                    return;
                }
                if (!rankMenuFrame.isSelected()) {
                    viewPager.setCurrentItem(1);
                }
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setOnLifeEventListener(UnityLifeView2 lifeEventListener) {
        this.lifeEventListener = lifeEventListener;
        // Forwards only to fragments that already exist; init forwards the stored value for
        // fragments created later.
        if (barFragment != null) {
            barFragment.setOnLifeEventListener(lifeEventListener);
        }
        if (rankFragment != null) {
            rankFragment.setOnLifeEventListener(lifeEventListener);
        }
    }

    public void setRoomInfo(final UserData user, final RoomData roomData, final RoomLiveData roomLiveData, ChooserMode modeView) {
        Logger2.log(true, TAG, "setRoomLiveData modeView：" + modeView);
        // The mode is written to the static field before the room data reaches the bar fragment.
        // The rank fragment receives no room info.
        mode = modeView;
        if (this.barFragment != null) {
            this.barFragment.setRoomInfo(user, roomData, roomLiveData);
        }
    }
}
