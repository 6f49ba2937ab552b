/*
 * Builds a closable, non-full-screen chooser panel whose row of menu entries drives a ViewPager of
 * fragments. init inflates the layout, looks up the three menu frames, hides the interact and
 * fetters entries, and fills the pager with a single information fragment through TabPagerAdapter.
 * Menu and pager stay in step both ways: a tap moves the pager, and each page selection restyles
 * the menu through setMenuSelected. Listeners and room data set from outside are passed on to the
 * fragment fields, so they only reach a fragment that init has already created.
 */
package com.cyrifen.show.ui.unity.theatre;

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
import com.cyrifen.show.widget.smart.TabItem;
import com.cyrifen.show.widget.smart.TabPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TheareInteractChooserView extends BaseChooser implements View.OnClickListener {

    /**
     * Set from getContext() in init; the adapter setup below casts it to FragmentActivity to get
     * the support fragment manager.
     */
    private Context context;
    //入口菜单
    private FrameLayout menuInteractFrame;
    private TextView menuInteractText;

    private FrameLayout menuFettersFrame;
    private TextView menuFettersText;

    private FrameLayout menuInformationFrame;
    private TextView menuInformationText;

    private ViewPager viewPager;
    private TheareInteractFragment interactFragment;
    private TheareInformationFragment informationFragment;

    public TheareInteractChooserView(@NonNull Context context) {
        this(context,null);
    }
    public TheareInteractChooserView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }
    public TheareInteractChooserView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
    }
    @Override
    public boolean isClosable() {
        return true;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    protected void init() {
        context = getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing this as root attaches the inflated children to the chooser itself, so the
        // findViewById calls below search that tree.
        inflater.inflate(R.layout.layout_chooser_theatre_interact_view, this);

        menuInteractFrame = findViewById(R.id.menu_interact_frame);
        menuInteractText = findViewById(R.id.menu_interact_text);
        menuFettersFrame = findViewById(R.id.menu_fetters_frame);
        menuFettersText = findViewById(R.id.menu_fetters_text);
        //信息
        menuInformationFrame = findViewById(R.id.menu_information_frame);
        menuInformationText = findViewById(R.id.menu_information_text);

        viewPager = findViewById(R.id.mViewPager);

        menuInteractFrame.setOnClickListener(this);
        menuFettersFrame.setOnClickListener(this);
        menuInformationFrame.setOnClickListener(this);

        //隐藏互动和羁绊入口
        menuInteractFrame.setVisibility(View.GONE);
        menuFettersFrame.setVisibility(View.GONE);

        List<TabItem> tabItemList = new ArrayList<>();
        informationFragment = TheareInformationFragment.newInstance(2);
        // With one tab in the list, position 0 is always the information page.
        tabItemList.add(new TabItem("信息", "信息", informationFragment));

        // The cast throws ClassCastException if the view's context is not a FragmentActivity, for
        // example a ContextWrapper around one.
        TabPagerAdapter viewPagerAdapter = new TabPagerAdapter(((FragmentActivity) context).getSupportFragmentManager(), tabItemList);
        // setOnPageChangeListener replaces any earlier listener rather than adding a second one.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the highlight correct whether the page changed by a swipe or by
                // setCurrentItem from onClick.
                setMenuSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setAdapter(viewPagerAdapter);
        // The limit equals the tab count, 1 here, so every page's fragment is kept alive instead
        // of being torn down when off screen.
        viewPager.setOffscreenPageLimit(tabItemList.size());

        // Setting the adapter selects page 0 without calling onPageSelected, so the first
        // highlight is applied by hand.
        setMenuSelected(0);
    }

    /**
     * Worked example: position 0 marks the information frame selected and sets its text BOLD; any
     * other position clears the selection and sets NORMAL.
     */
    private void setMenuSelected(int position) {
        //信息
        menuInformationFrame.setSelected(position == 0);
        // defaultFromStyle returns a shared default typeface for the style, so repeated calls
        // create no new font objects.
        menuInformationText.setTypeface(Typeface.defaultFromStyle(position == 0 ? Typeface.BOLD : Typeface.NORMAL));

    }

    @Override
    public void onShow() {
        super.onShow();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.menu_interact_frame:
                // Throttling is keyed by a string, so taps on the same entry within 500 ms are
                // dropped while a tap on a different entry is not blocked.
                if (ClickThrottle.isFastClick("menu_interact_frame",500))
                    return;

                // The pager moves only when this entry is not already highlighted, so tapping the
                // current entry does nothing.
                if (!menuInteractFrame.isSelected())
                    viewPager.setCurrentItem(0);
                break;
            case R.id.menu_information_frame:
                if (ClickThrottle.isFastClick("menu_information_frame",500))
                    return;
                if (!menuInformationFrame.isSelected())
                    viewPager.setCurrentItem(1);
                break;
        }
    }

    /**
     * Each fragment is updated only if its field is non-null; a call made while a field is null is
     * silently dropped for that fragment.
     */
    public void setOnTheatreEventListener(TheatreActionListener onTheatreEventListener){
        if (null!=interactFragment){
            interactFragment.setTheatreEventListener(onTheatreEventListener);
        }

        if (null!=informationFragment){
            informationFragment.setEventListener(onTheatreEventListener);
        }
    }

    public void setTheareInteractData(RoomData roomData) {
        // Logging the fragment reference alongside the data shows in the log whether the update
        // below could be delivered.
        Logger2.log(BaseChooser.TAG + "setTheareInteractData roomData：" + roomData + " informationFragment：" + informationFragment);
        if (null!=informationFragment)informationFragment.setRoomData(roomData);
    }
}
