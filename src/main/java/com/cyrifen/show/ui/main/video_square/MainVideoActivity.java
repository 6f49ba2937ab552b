/*
 * Shows a video area with two content fragments switched by tabs, keeping the unselected one
 * hidden rather than destroyed. initViews builds tab labels from cached menu data read through the
 * injected DataManager, attaches them to the pager and tab layouts, and routes each tab selection
 * to selectPage. selectPage swaps fragments inside R.id.containerFrame and announces the switch on
 * the EventBus. Further EventBus posts report leaving via the back button and
 * foreground/background transitions, while NetworkLoadingEvents toggle the smart tab bar.
 */
package com.cyrifen.show.ui.main.video_square;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyrifen.show.R;
import com.cyrifen.show.di.component.AppComponentImpl;
import com.cyrifen.show.di.module.ActivityModule;
import com.cyrifen.show.util.Analytics;
import com.cyrifen.show.dialog.libbar.StatusBarHelper;
import com.cyrifen.mana.di.component.AppComponent;
import com.cyrifen.mana.base.BaseActivity;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.show.ui.main.BaseActivityPresenter;
import com.cyrifen.show.ui.main.VideoSquareContract;
import com.cyrifen.show.widget.NoScrollViewPager;
import com.cyrifen.show.widget.smart.SmartLabel;
import com.cyrifen.show.widget.smart.SmartTabLayout;
import com.cyrifen.show.widget.smart.SmartPagerAdapter;
import com.cyrifen.show.widget.strip.StripAdapter;
import com.cyrifen.show.widget.strip.StripLabel;
import com.cyrifen.show.widget.strip.StripTabLayout;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

@Route(path = "/ui/main/video")
public class MainVideoActivity extends BaseActivity<BaseActivityPresenter> implements
        VideoSquareContract.VideoSquareView {

    @BindView(R.id.toolBar_Container) LinearLayout toolBar_Container;
    @BindView(R.id.toolBar_back) ImageView toolBar_back;
    @BindView(R.id.toolBar_title) TextView toolBar_title;
    @BindView(R.id.toolBar_line) View toolBar_line;
    @BindView(R.id.mSmartTabLayout) SmartTabLayout mSmartTabLayout;
    @BindView(R.id.mStripTabLayout) StripTabLayout mStripTabLayout;
    @BindView(R.id.mViewPager) NoScrollViewPager mViewPager;

    /**
     * Filled by injectComponent; it must be set before initViews reads the cached menu labels from
     * it.
     */
    @Inject DataManager menuManager;
    protected StatusBarHelper statusBarHelper;
    /**
     * Both are refreshed on each page switch, since a transaction can be committed only once.
     */
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;

    /**
     * The fragment at index i is shown for tab position i; the array length also caps how many
     * labels initViews keeps.
     */
    Fragment[] fragments = null;
    List<SmartLabel> smartLabels = null;
    List<StripLabel> stripLabels = null;
    SmartPagerAdapter pagerAdapter = null;
    StripAdapter stripAdapter = null;

    /**
     * Starts at 1, not 0, so the initial selectPage(0) differs from it and actually adds the first
     * fragment; starting at 0 would skip that call and show nothing.
     */
    private int currentPage = 1;

    @Override
    protected void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // findViewById finds R.id.statuBarView only if the content view is already set at this
        // point.
        initStatusBar();

    }

    protected void initStatusBar() {
        statusBarHelper = StatusBarHelper.with(this);
        statusBarHelper.init();
        statusBarHelper.statusBarView(findViewById(R.id.statuBarView));
    }

    @Override
    public int getLayoutId(Bundle bundle) {
        return  R.layout.activity_main_video;
    }

    @Override
    public void initViews(Bundle bundle) {
        toolBar_Container.setBackgroundColor(Color.TRANSPARENT);
        toolBar_back.setImageResource(R.drawable.icon_back_white);
        toolBar_title.setVisibility(View.GONE);
        toolBar_line.setVisibility(View.GONE);


        fragments = new Fragment[] {Recommend1Fragment.newInstance(), LoveFragment.newInstance()};
        mViewPager.setNoScroll(true);
        List<MenuLabel> menuLabels = VideoCacheUtil.getMenuLabels(menuManager, "VIDEO_MENU_LABEL");
        smartLabels = new ArrayList<>();
        stripLabels = new ArrayList<>();
        View view = new View(this);
        view.setBackgroundColor(Color.BLACK);
        // Stops once smartLabels holds as many entries as there are fragments; labels whose type
        // is neither 1 nor 2 are skipped without counting. Example: types [3, 1, 2, 1] keep the
        // entries at indices 1 and 2, then the loop ends.
        for (int i = 0; i < menuLabels.size() && smartLabels.size() < fragments.length; i++) {
            MenuLabel label = menuLabels.get(i);
            if (label.type == 1) {
                smartLabels.add(new SmartLabel(label.type, label.name, label.icon, view));
            } else if (label.type == 2) {
                smartLabels.add(new SmartLabel(label.type, label.name, label.icon, view));
            }

            // Same type test as above, so stripLabels stays parallel to smartLabels.
            if (label.type == 1) {
                stripLabels.add(new StripLabel(label.type, label.name, label.icon, view));
            } else if (label.type == 2) {
                stripLabels.add(new StripLabel(label.type, label.name, label.icon, view));
            }

        }
        pagerAdapter = new SmartPagerAdapter(smartLabels);
        mViewPager.setAdapter(pagerAdapter);
        mSmartTabLayout.setViewPager(mViewPager);
        // Both tab layouts feed selectPage, which ignores re-selection of the current page.
        mSmartTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mStripTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                selectPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // currentPage is 1, so this hides fragments[1], adds fragments[0] to the container and
        // sets currentPage to 0; it also logs analytics and posts MenuSelectEvent(0).
        selectPage(0);
    }

    @OnClick({R.id.toolBar_back})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.toolBar_back:
                EventBus.getDefault().post(new VideoFinishEvent());
                finish();
                break;
        }
    }

    private void selectPage(int index) {
        // Re-selecting the visible page does nothing: no analytics, no event, no transaction.
        // index must be a valid position in fragments.
        if (currentPage != index) {
            Analytics.onEvent(MainVideoActivity.this, "videosquare_common_status", "videosquare_pageswitch", String.valueOf(index));
            EventBus.getDefault().post(new MenuSelectEvent(index));
            fragmentManager = getSupportFragmentManager();
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.hide(fragments[currentPage]);
            // A fragment is added only the first time it is shown; later switches just hide and
            // show, so each keeps its views and state.
            if (!fragments[index].isAdded()) {
                fragmentTransaction.add(R.id.containerFrame, fragments[index]).show(fragments[index]);
            } else {
                fragmentTransaction.show(fragments[index]);
            }
            // Goes through even after the activity state has been saved, where commit would throw;
            // the change may then be lost if the activity is recreated.
            fragmentTransaction.commitAllowingStateLoss();
            currentPage = index;
        }
    }
    /**
     * Delivered on the main thread because it changes view visibility; the smart tab bar is hidden
     * while isVideoFirst is true.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onVideoFirstEvent(NetworkLoadingEvent event) {
        Log.d(TAG, "onVideoFirstEvent videoFirst:" + event.isVideoFirst());
        mSmartTabLayout.setVisibility(event.isVideoFirst() ? View.GONE : View.VISIBLE);

    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void handleIntent(Intent intent) {

    }

    @Override
    public void onDataLoaded() {

    }

    @Override
    public void injectComponent(AppComponent appComponent) {
        AppComponentImpl.builder().appComponent(appComponent).activityModule(new ActivityModule(this)).build().inject(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag makes VideoBackEvent(true) fire only on a return from background, not on every
        // resume.
        if(!inForeground) {
            inForeground = true;
            EventBus.getDefault().post(new VideoBackEvent(inForeground));
        }
    }

    /**
     * Last reported foreground state, shared by onResume and onStop.
     */
    boolean inForeground = false;
    @Override
    protected void onStop() {
        super.onStop();
        // Only report going to background when the whole app left the foreground
        if (!isAppInForeground()) {
            // Reached only when no foreground process of this package is found; stopping because
            // another screen of this app took over keeps the flag true and posts nothing.
            inForeground = false;
            EventBus.getDefault().post(new VideoBackEvent(inForeground));
        }
    }

    /**
     * A null process list or no process matching both the package name and IMPORTANCE_FOREGROUND
     * yields false.
     */
    public boolean isAppInForeground() {
        ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> procInfos = am.getRunningAppProcesses();
        if (procInfos != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : procInfos) {
                if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        }
        return false;
    }
}
