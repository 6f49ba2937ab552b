/*
 * Shows the store home screen: a banner carousel, a coin and diamond balance, and a row of product
 * tabs, each backed by a child fragment in a ViewPager. initData wires the click and page
 * listeners and then asks the presenter to load. The presenter answers through onStoreHome, which
 * stores menus and banners, fills the carousel and tabs, and swaps in a network-unavailable frame
 * when both lists come back empty. Main-thread event bus subscribers refresh the balance when the
 * user token changes and return to the first tab on app exit. Banner and recharge clicks check the
 * base_member permission and send the user to login when it is missing.
 */
package com.cyrifen.show.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.telviza.base.baseutil.NetworkUtils;
import com.cyrifen.base.util.ClickThrottle;
import com.cyrifen.mana.base.BaseFragment;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.di.component.AppComponent;
import com.cyrifen.mana.http.imageloader.glide.GlideImageLoader;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.di.component.FragmentComponentImpl;
import com.cyrifen.show.di.module.FragmentModule;
import com.cyrifen.show.model.AppPermissions;
import com.cyrifen.show.model.entity.BannerInfo;
import com.cyrifen.show.model.entity.HomeMenu;
import com.cyrifen.show.model.entity.StoreHome;
import com.cyrifen.show.model.entity.UserData;
import com.cyrifen.show.model.event.AppExitEvent;
import com.cyrifen.show.model.event.UserTokenEvent;
import com.cyrifen.show.ui.ViewContracts;
import com.cyrifen.show.ui.store.GoodsCategoryFragment;
import com.cyrifen.show.ui.store.GoodsOtherFragment;
import com.cyrifen.show.ui.store.GoodsPromotionFragment;
import com.cyrifen.show.ui.store.LuckyBagFragment;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.util.FunctionTools;
import com.cyrifen.show.util.NumberUtils;
import com.cyrifen.show.util.PushRouteTools;
import com.cyrifen.show.util.ToastUtils;
import com.cyrifen.show.util2.StatisticsHelper;
import com.cyrifen.show.widget.banner.MZBannerView;
import com.cyrifen.show.widget.smart.SmartTabLayout;
import com.cyrifen.show.widget.smart.TabItem;
import com.cyrifen.show.widget.smart.TabPagerAdapter;
import com.scrollablelayout.ScrollableLayout;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class StoreFragment extends BaseFragment<StorePresenter> implements ViewContracts.StoreHomeView {

    /**
     * Filled by the component injection in setupComponent.
     */
    @Inject
    DataManager injectedManager;

    /**
     * These view fields are assigned by StoreFragment_ViewBinding and set back to null by its
     * unbind, so they must stay package-visible and can be null after the view is torn down.
     */
    @BindView(R.id.toolBar_Container)
    LinearLayout toolBar_Container;

    @BindView(R.id.statuBarView)
    View statuBarView;
    @BindView(R.id.toolBar_back)
    FrameLayout toolBar_back;
    @BindView(R.id.toolBar_title)
    TextView toolBar_title;
    @BindView(R.id.toolBar_line)
    View toolBar_line;
    @BindView(R.id.scrollableLayout)
    ScrollableLayout scrollableLayout;
    @BindView(R.id.mMZBannerView)
    MZBannerView mMZBannerView;
    @BindView(R.id.smartTabLayout)
    SmartTabLayout smartTabLayout;
    @BindView(R.id.gold_diamond_layout)
    LinearLayout gold_diamond_layout;
    @BindView(R.id.gold_text)
    TextView gold_text;
    @BindView(R.id.diamond_text)
    TextView diamond_text;
    @BindView(R.id.recharge_image)
    ImageView recharge_image;

    @BindView(R.id.tabViewPager)
    ViewPager tabViewPager;

    @BindView(R.id.unavailable_network_frame)
    FrameLayout unavailable_network_frame;
    @BindView(R.id.network_unavailable_layout)
    LinearLayout network_unavailable_layout;
    @BindView(R.id.network_unavailable_bttn)
    TextView network_unavailable_bttn;

    /**
     * Cached in initData because the listeners set up there use them after initData returns.
     */
    private Activity activity = null;
    private Context context = null;

    /**
     * Supplies the user token for every permission check and balance lookup, and is passed to each
     * presenter load.
     */
    private SnapShowApplication app = null;

    /**
     * The carousel first calls createView for a page view and then onBind to fill it, so
     * bannerImage is set before any bind uses it.
     */
    public class BannerHolder implements MZViewHolder<BannerInfo> {

        private ImageView bannerImage;

        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate
                    (R.layout.item_layout_banner, null);
            // Kept so that onBind has a target; each holder keeps the image of the view it last
            // created.
            bannerImage = (ImageView) view.findViewById(R.id.banner_image);
            return view;
        }

        /**
         * Loads image_url through Glide, caching the decoded resource on disk and showing the
         * banner placeholder until the image arrives.
         */
        @Override
        public void onBind(Context context, int position, BannerInfo data) {
            // 数据绑定
            GlideImageLoader.with(context)
                    .load(data.getImage_url())
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.mipmap.image_placeholder_banners))
                    .into(bannerImage);
        }
    }

    public static StoreFragment newInstance() {
        return new StoreFragment();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // The listeners below use context and app long after this method has finished.
        activity = getActivity();
        context = getContext();

        AppUtils.adjustViewHeight(activity, statuBarView);

        // The Application must be a SnapShowApplication, or this cast throws ClassCastException.
        this.app = (SnapShowApplication) this.activity.getApplication();

        // The toolbar becomes transparent with its back button, divider and title hidden; the
        // title text is set, but the title stays hidden.
        toolBar_Container.setBackgroundColor(Color.TRANSPARENT);
        toolBar_back.setVisibility(View.GONE);
        toolBar_line.setVisibility(View.GONE);
        toolBar_title.setText(getResources().getString(R.string.text_idol_channel));
        toolBar_title.setVisibility(View.GONE);

        // The balance row stays hidden until showBalance finds that the user is a base member.
        gold_diamond_layout.setVisibility(View.GONE);

        // Only the inner layout is made visible; whether the user sees it depends on
        // unavailable_network_frame, which showNetworkState toggles.
        network_unavailable_layout.setVisibility(View.VISIBLE);

        mMZBannerView.setBannerPageClickListener(new MZBannerView.OnBannerPageClickListener<BannerInfo>() {
            @Override
            public void onPageClick(View view, int i, BannerInfo bannerInfo) {
                // Null pages are ignored, and then clicks that ClickThrottle reports as fast
                // within 1000 ms are dropped before anything is logged.
                if (bannerInfo == null) {
                    return;
                }
                if (ClickThrottle.isFastClick(1000)) {
                    return;
                }
                Logger2.log(true, StoreFragment.this.tag, "onPageClick action_url: " + bannerInfo.getAction_url());
                // A banner whose action URL is about:blank opens nothing.
                if ("about:blank".equals(bannerInfo.getAction_url())) {
                    return;
                }
                // Banners whose extend type is wenjuan, or whose action URL equals the fixed URL
                // compared here, need the base_member permission; without it the user goes to the
                // login screen and the banner is not opened. A null extend counts as an empty
                // type.
                if ("wenjuan".equals(bannerInfo.getExtend() == null ? "" : bannerInfo.getExtend().getType()) || "https://app.shopfront.example/app/rmbgift".equals(bannerInfo.getAction_url())) {
                    if (!AppPermissions.getSinglePermission(AppUtils.getAuthType(StoreFragment.this.app.getUserToken()), AppPermissions.base_member)) {
                        ARouter.getInstance().build("/app/LoginActivity", "app").navigation();
                        return;
                    }
                }
                // Extend type and code are passed as empty strings when extend is null, so openUrl
                // never receives null for them here.
                PushRouteTools.openUrl(context, bannerInfo.getAction_url(),
                        bannerInfo.getExtend() == null ? "" : bannerInfo.getExtend().getType(),
                        bannerInfo.getExtend() == null ? "" : bannerInfo.getExtend().getCode());

                // The click is counted under the guide banner statistic, keyed by banner id, only
                // after the page has been opened.
                StatisticsHelper.sendStatistics(context, StatisticsHelper.guideBanner,
                        StatisticsHelper.guideSingleBannerClickCount, "" + bannerInfo.getId());
            }
        });

        recharge_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recharge needs a 500 ms gap since the last click, a network connection and the
                // base_member permission; a user without the permission is sent to login instead.
                if (ClickThrottle.isFastClick(500)) {
                    return;
                }
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    ToastUtils.showToastShortRes(context, R.string.toast_network_unavailable);
                    return;
                }
                if (AppPermissions.getSinglePermission(AppUtils.getAuthType(StoreFragment.this.app.getUserToken()), AppPermissions.base_member)) {
                    ARouter.getInstance().build("/app/rmbgift").navigation();
                } else {
                    ARouter.getInstance().build("/app/LoginActivity", "app").navigation();
                }
            }
        });

        tabViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps currentTab and the scrollable layout's container in step with whichever
                // page the pager shows.
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The empty listener makes the frame clickable, so taps on it are consumed instead of
        // reaching the views underneath.
        unavailable_network_frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        network_unavailable_bttn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the error frame first and reloads after 500 ms; if the load again yields
                // nothing, onStoreHome shows the frame again.
                showNetworkState(false);
                network_unavailable_bttn.postDelayed(()->{
                    StoreFragment.this.presenter.loadStoreMenu(app);
                }, 500);
            }
        });

        Logger2.log(true, tag, " initData " + "Bundle：" + savedInstanceState);

        // Starts the load chain; results come back through onStoreHome.
        presenter.loadStoreMenu(app);
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onAppExitEvent(AppExitEvent event) {
        Logger2.log(true, tag, "onAppExitEvent ：");

        // The null check covers the event arriving after the views have been unbound.
        if (tabViewPager != null) {
            tabViewPager.setCurrentItem(0);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMZBannerView != null)
            mMZBannerView.pause();//暂停轮播
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mMZBannerView != null)
            mMZBannerView.start();//开始轮播
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onUserTokenEvent(UserTokenEvent userTokenEvent){
        // User types 1 and 2 both refresh the balance from the token's user data; any other type,
        // or user data that cannot be read from the token, leaves the balance row unchanged.
        UserData userData = AppUtils.getUserData(app.getUserToken());
        Logger2.log(true,tag,"onUserTokenEvent 用户Token发生变化 userType："+userTokenEvent.getUserType());
        if(userTokenEvent.getUserType()==1 &&
                userData != null){
            showBalance(userData.getCoin(), userData.getMoney());
        }else if(userTokenEvent.getUserType()==2 &&
                userData != null){
            showBalance(userData.getCoin(), userData.getMoney());
        }
    }

    /**
     * Shows the row only to a base member; coin and money arrive as strings and are parsed to long
     * before formatting.
     */
    private void showBalance(String coin, String money) {
        gold_diamond_layout.setVisibility(AppPermissions.getSinglePermission(AppUtils.getAuthType(app.getUserToken()),
               AppPermissions.base_member)? View.VISIBLE : View.GONE);
        gold_text.setText(FunctionTools.formatCount(NumberUtils.parseLong(coin)));
        diamond_text.setText(FunctionTools.formatCount(NumberUtils.parseLong(money)));
    }

    @Override
    public void setupComponent(AppComponent appComponent) {
        // Builds the fragment component from the app component and this fragment's activity, then
        // fills the @Inject fields.
        FragmentComponentImpl.builder()
                .applicationComponent(appComponent)
                .fragmentModule(new FragmentModule(getActivity()))
                .build()
                .inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_store, container, false);
    }

    @Override
    public void setData(Object data) {
        Logger2.log(true, tag, " setData " + "data：" + data);

        // Runs only when neither menus nor banners have been loaded: it hides the error frame and
        // repeats the load after 500 ms, the same steps as the retry button.
        if(((homeMenus == null || homeMenus.size() <= 0) &&
                (banners == null || banners.size() <= 0)) &&
                unavailable_network_frame != null)  {
            unavailable_network_frame.setVisibility(View.GONE);
            // The delay is posted on a view, so the reload runs on the main thread.
            network_unavailable_bttn.postDelayed(()->{
                StoreFragment.this.presenter.loadStoreMenu(app);
            }, 500);
        }
    }

    @Override
    public View getScrollableView() {
        return null;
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
    public void launchActivity(Intent intent) {

    }

    @Override
    public void killMyself() {

    }

    @Override
    public void showSettings(String name) {

    }

    /**
     * Replaced on each onStoreHome; setData reads homeMenus and banners to tell whether anything
     * has loaded.
     */
    private List<TabItem> tabs = null;
    private List<HomeMenu> homeMenus = null;
    private List<BannerInfo> banners = null;

    /**
     * Stores the tab at the pager position and hands its fragment to the scrollable layout's
     * helper as the current scrollable container; with no tabs, the previous currentTab is kept.
     */
    private void selectTab(int position) {
        if (tabs != null && tabs.size() > 0) {
            currentTab = tabs.get(position);
        }
        if (currentTab != null)
            scrollableLayout.getHelper().setCurrentScrollableContainer(currentTab.fragment);
    }

    /**
     * The last selected tab; it stays null until selectTab runs with at least one tab.
     */
    TabItem currentTab = null;

    /**
     * True shows the error frame in place of the scrollable content; false does the reverse.
     */
    private void showNetworkState(boolean show) {
        scrollableLayout.setVisibility(show ? View.GONE : View.VISIBLE);
        unavailable_network_frame.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onStoreHome(List<BannerInfo> banners, StoreHome home) {

        // A null home gives null menus, as the presenter's offline and error paths deliver.
        homeMenus = home == null ? null : home.getFirst_classes();

        this.banners = banners;

        mMZBannerView.setVisibility(this.banners != null && this.banners.size() > 0 ? View.VISIBLE : View.GONE);

        // The balance is refreshed on every load, not only on token events.
        UserData userData = AppUtils.getUserData(app.getUserToken());

        if(userData != null){
            showBalance(userData.getCoin(), userData.getMoney());
        }

        // With one banner, the indicator and looping are off and autoplay is not started; with two
        // or more, all three are on. For example, three banners loop with an indicator, while a
        // single banner shows a static page.
        if(this.banners != null && this.banners.size() > 0){
            mMZBannerView.setIndicatorVisible(this.banners.size() > 1);
            mMZBannerView.setCanLoop(this.banners.size() > 1);
            mMZBannerView.setPages(this.banners, new MZHolderCreator<BannerHolder>() {
                @Override
                public BannerHolder createViewHolder() {
                    return new BannerHolder();
                }
            });
            if (this.banners.size() > 1) mMZBannerView.start();
        }

        // The pager and the tab strip are hidden when there are no menus.
        tabViewPager.setVisibility(homeMenus != null && homeMenus.size() > 0 ? View.VISIBLE : View.GONE);

        smartTabLayout.setVisibility(homeMenus != null && homeMenus.size() > 0 ? View.VISIBLE : View.GONE);

        if (homeMenus != null && homeMenus.size() > 0) {
            tabs = new ArrayList<>();

            // Each menu maps to a child fragment by its type: fuzhuang, qita, cuxiao and fudai
            // each pick their own fragment class, built with the menu id, and menus of any other
            // type get no tab. For example, three menus of types fuzhuang, xyz and fudai give two
            // tabs.
            for (HomeMenu menu : homeMenus) {
                if ("fuzhuang".equals(menu.getType())) {
                    tabs.add(new TabItem(menu.getName(), menu.getType(), GoodsCategoryFragment.newInstance(menu.getId())));
                } else if ("qita".equals(menu.getType())) {
                    tabs.add(new TabItem(menu.getName(), menu.getType(), GoodsOtherFragment.newInstance(menu.getId())));
                } else if ("cuxiao".equals(menu.getType())) {
                    tabs.add(new TabItem(menu.getName(), menu.getType(), GoodsPromotionFragment.newInstance(menu.getId())));
                } else if ("fudai".equals(menu.getType())) {
                    tabs.add(new TabItem(menu.getName(), menu.getType(), LuckyBagFragment.newInstance(menu.getId())));
                }
            }

            // The child fragment manager ties the tab fragments to this fragment's lifecycle.
            TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager(), tabs);

            tabViewPager.setAdapter(adapter);

            // An offscreen limit equal to the tab count keeps every tab fragment alive instead of
            // recreating tabs on swipes.
            tabViewPager.setOffscreenPageLimit(tabs.size());

            smartTabLayout.setViewPager(tabViewPager);

            // Selected explicitly because setting an adapter does not by itself raise
            // onPageSelected for page 0.
            selectTab(0);
        }

        // The error frame shows only when menus and banners are both empty; menus alone or banners
        // alone keep the content visible.
        showNetworkState((homeMenus == null || homeMenus.size() <= 0) &&
                (this.banners == null || this.banners.size() <= 0));
    }
}
