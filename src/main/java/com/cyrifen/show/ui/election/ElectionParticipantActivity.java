/*
 * Shows the election participant list as two ViewPager pages, a values page and a news page, under
 * a toolbar whose right-hand text opens the user's own entry. initData reads "my_signup_id" from
 * the intent, sets up the toolbar and registers the page listener. It then builds the two TabItem
 * pages and finally calls selectTab(0). Header clicks and swipes both end in selectTab, which
 * keeps the two header TextViews' selected state in step with the shown page and sends a
 * statistics event for it. An AppExitEvent delivered by the event bus finishes the activity.
 */
package com.cyrifen.show.ui.election;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.telviza.base.baseutil.NetworkUtils;
import com.cyrifen.base.util.ClickThrottle;
import com.cyrifen.mana.base.BaseActivity;
import com.cyrifen.mana.di.component.AppComponent;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.di.component.AppComponentImpl;
import com.cyrifen.show.di.module.ActivityModule;
import com.cyrifen.show.model.event.AppExitEvent;
import com.cyrifen.show.ui.ViewContracts;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.util.ToastUtils;
import com.cyrifen.show.util2.StatisticsHelper;
import com.cyrifen.show.widget.smart.TabItem;
import com.cyrifen.show.widget.smart.TabPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * des:全国评选参选列表
 *
 */
@Route(path = "/app/ElectionParticipantActivity")
public class ElectionParticipantActivity extends BaseActivity<ElectionParticipantPresenter> implements ViewContracts.CommonView {
    /**
     * Filled in by injectElectionParticipantActivity in setupActivityComponent.
     */
    @Inject
    DataManager dataManager;

    @BindView(R.id.toolBar_title)
    TextView toolBar_title;

    @BindView(R.id.toolBar_right_text)
    TextView toolBar_right_text;

    @BindView(R.id.assistance_values_text)
    TextView assistance_values_text;

    @BindView(R.id.assistance_news_text)
    TextView assistance_news_text;

    @BindView(R.id.tabViewPager)
    ViewPager tabViewPager;

    /**
     * Built in initData with one entry per page; its size also sets the ViewPager's offscreen page
     * limit.
     */
    List<TabItem> pagerItems = null;

    Context context;
    SnapShowApplication app;

    /**
     * Taken from the "my_signup_id" extra, 0 when absent; only a positive value shows the right
     * toolbar text, and this value is what openDetails receives.
     */
    int signupId = 0;//本人选手ID

    /**
     * One handler for the four views wired in ElectionParticipantActivity_ViewBinding; back and
     * the right toolbar text are limited to one accepted click per 1000 ms by ClickThrottle, while
     * the tab headers are not throttled.
     */
    @OnClick({R.id.assistance_values_text,R.id.assistance_news_text,
            R.id.toolBar_back,R.id.toolBar_right_text})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.toolBar_back:
                if(ClickThrottle.isFastClick(1000)) {
                    return;
                }
                finish();
                break;

            case R.id.toolBar_right_text:
                if(ClickThrottle.isFastClick(1000)) {
                    return;
                }
                //跳转我的参选
                openDetails(signupId);
                break;

            // A tab highlights directly only when its page is already shown; otherwise the change
            // goes through onPageSelected. A swipe takes that path too, so both routes end in
            // selectTab once.
            case R.id.assistance_values_text:
                if(tabViewPager.getCurrentItem() == 0) {
                    selectTab(0);
                }
                tabViewPager.setCurrentItem(0);
                break;

            case R.id.assistance_news_text:
                if(tabViewPager.getCurrentItem() == 1) {
                    selectTab(1);
                }
                tabViewPager.setCurrentItem(1);
                break;
        }
    }

    /**
     * When offline it shows a short toast and does not navigate; otherwise ARouter opens the
     * details route in group "app" with the id in the "id" int extra.
     */
    private void openDetails(int id) {
        if(!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showToastShortRes(context,R.string.toast_network_unavailable);
            return;
        }
        ARouter.getInstance().build("/app/ElectionDetailsActivity","app")
                .withInt("id",id)
                .navigation(ElectionParticipantActivity.this);
    }



    /**
     * Index 0 selects the values header and 1 the news header; any other index clears both and
     * sends no event. Example: selectTab(1) leaves values unselected and news selected, so only
     * the LookIdolRankByTimeClick event is sent, with "0" as its value.
     */
    private void selectTab(int index) {
        boolean status = index == 0;
        assistance_values_text.setSelected(status);
        assistance_news_text.setSelected(index == 1);

        //埋点
        if(assistance_values_text.isSelected()) {
            StatisticsHelper.sendStatistics(context,StatisticsHelper.idolElectionChannel,StatisticsHelper.idolElectionChannelLookIdolRankClick,"0");
        }
        if(assistance_news_text.isSelected()) {
            StatisticsHelper.sendStatistics(context,StatisticsHelper.idolElectionChannel,StatisticsHelper.idolElectionChannelLookIdolRankByTimeClick,"0");
        }
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // Sizes the status-bar spacer view so the toolbar sits below the system status bar.
        AppUtils.adjustViewHeight(this, findViewById(R.id.statuBarView));
        app = (SnapShowApplication)getApplication();
        context = this;

        // A missing extra yields 0, which hides the right toolbar text below.
        signupId = getIntent().getIntExtra("my_signup_id",0);

        toolBar_title.setText(getString(R.string.text_election_response_list));

        toolBar_right_text.setText(getString(R.string.menu_contribute_myself));
        toolBar_right_text.setTextColor(getResources().getColor(R.color.color333333));
        // With signupId 0 the view is GONE, so its click case cannot be reached.
        toolBar_right_text.setVisibility(signupId > 0 ? View.VISIBLE : View.GONE);


        // Registered before the adapter is set, so every later page change, including swipes and
        // setCurrentItem from click, reaches selectTab.
        tabViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int i) {
                //切换菜单选项
                selectTab(i);
            }
            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        pagerItems = new ArrayList<>();
        // Page order matters: index 0 must be the values page and index 1 the news page, matching
        // the header indexes used by click and selectTab.
        pagerItems.add(new TabItem(getString(R.string.text_election_assistance_values), ParticipantValuesFragment.newInstance(0)));
        pagerItems.add(new TabItem(getString(R.string.text_election_assistance_news), ParticipantNewsFragment.newInstance(1)));

        // 设置适配器并将fragment添加到pagerAdapter中
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), pagerItems);
        tabViewPager.setAdapter(pagerAdapter);
        // With the limit equal to the page count (2), the page that is not shown stays alive, so
        // switching does not rebuild either fragment.
        tabViewPager.setOffscreenPageLimit(pagerItems.size()); // 设置缓存的页面数

        // Setting the adapter does not report page 0 through onPageSelected, so this call sets the
        // first header state and sends its statistics event.
        selectTab(0);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_election_participants;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the component with this activity's ActivityModule and injects this instance,
        // which fills the @Inject fields.
        AppComponentImpl.builder()
                .appComponent(appComponent)
                .activityModule(new ActivityModule(this))
                .build()
                .injectElectionParticipantActivity(this);
    }

    /**
     * showMessage and the other ViewContracts.CommonView callbacks below have empty bodies on this
     * screen.
     */
    @Override
    public void showMessage(String message) {

    }

    @Override
    public void launchActivity(Intent intent) {

    }

    @Override
    public void killMyself() {

    }

    //eventbus 接收APP退出事件通知
    @Subscriber(mode = ThreadMode.MAIN)
    public void onAppExitEvent(AppExitEvent event) {
        // Runs on the main thread because of ThreadMode.MAIN, so finish is called from the UI
        // thread.
        Logger2.log(TAG + "onAppExitEvent ：");
        this.finish();
    }

    @Override
    public void showSettings(String action) {

    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }
}
