/*
 * Builds the world screen: a banner carousel above a one-tab pager, plus a network-error panel
 * that replaces the scrollable content when no banners arrive. initData sets up the toolbar and
 * the listeners, then asks the presenter to load banners and menus. onBannerMenus receives the
 * lists, fills the carousel, rebuilds the tab list, selects tab 0 and decides whether the error
 * panel shows. The retry button hides the panel and reloads after 500 ms. The selected tab's
 * fragment is handed to the ScrollableLayout helper, and the carousel is paused and restarted with
 * the fragment's pause and resume.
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

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cyrifen.base.util.ClickThrottle;
import com.cyrifen.mana.base.BaseFragment;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.di.component.AppComponent;
import com.cyrifen.mana.http.imageloader.glide.GlideImageLoader;
import com.cyrifen.mana.util.LogUtils;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.di.component.FragmentComponentImpl;
import com.cyrifen.show.di.module.FragmentModule;
import com.cyrifen.show.model.AppPermissions;
import com.cyrifen.show.model.entity.BannerInfo;
import com.cyrifen.show.model.entity.HomeMenu;
import com.cyrifen.show.model.event.AppExitEvent;
import com.cyrifen.show.ui.ViewContracts;
import com.cyrifen.show.ui.world.WorldChannelFragment;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.util.PushRouteTools;
import com.cyrifen.show.util2.StatisticsHelper;
import com.cyrifen.show.widget.banner.MZBannerView;
import com.cyrifen.show.widget.smart.SmartTabLayout;
import com.cyrifen.show.widget.smart.TabItem;
import com.cyrifen.show.widget.smart.TabPagerAdapter;
import com.scrollablelayout.ScrollableLayout;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class WorldFragment extends BaseFragment<WorldPresenter> implements ViewContracts.HomeBannerView {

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
    @BindView(R.id.tabViewPager)
    ViewPager tabViewPager;

    @BindView(R.id.unavailable_network_frame)
    FrameLayout unavailable_network_frame;
    @BindView(R.id.network_unavailable_layout)
    LinearLayout network_unavailable_layout;
    @BindView(R.id.network_unavailable_bttn)
    TextView network_unavailable_bttn;


    /**
     * Cached in initData; context is later used by banner clicks and by onBannerMenus for strings.
     */
    private Activity activity = null;
    private Context context = null;

    SnapShowApplication app = null;

    /**
     * Filled by the component built in setupFragmentComponent.
     */
    @Inject
    DataManager dataProvider;

    /**
     * selectedTab keeps its previous value when tabs is null or empty. tabs stays null until the
     * first onBannerMenus call.
     */
    TabItem selectedTab = null;
    List<TabItem> tabs = null;


    public WorldFragment() {

    }

    public static WorldFragment newInstance() {
        WorldFragment fragment = new WorldFragment();

        return fragment;
    }

    /**
     * The ScrollableLayout is what this fragment reports as its scrollable view.
     */
    @Override
    public View getScrollableView() {
        return scrollableLayout;
    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        // Builds a component from the app component and a FragmentModule for the host activity,
        // then fills this fragment's @Inject fields.
        FragmentComponentImpl.builder()
                .appComponent(appComponent)
                .fragmentModule(new FragmentModule(getActivity()))
                .build()
                .inject(this);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_world, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        activity = getActivity();
        context = getContext();

        AppUtils.adjustViewHeight(activity,statuBarView);

        // Casting requires the host application to be a SnapShowApplication; any other type throws
        // ClassCastException.
        app = (SnapShowApplication)activity.getApplication();


        toolBar_Container.setBackgroundColor(Color.TRANSPARENT);

        toolBar_back.setVisibility(View.GONE);
        toolBar_line.setVisibility(View.GONE);
        // The title text is set but then hidden, so the toolbar shows only the status-bar spacer
        // and its background.
        toolBar_title.setText(getResources().getString(R.string.text_idol_channel));

        toolBar_title.setVisibility(View.GONE);

        // Whether this inner layout is actually seen depends on unavailable_network_frame, which
        // showNetworkError toggles.
        network_unavailable_layout.setVisibility(View.VISIBLE);

        mMZBannerView.setBannerPageClickListener(new MZBannerView.BannerPageClickListener<BannerInfo>() {
            @Override
            public void onPageClick(View view, int position, BannerInfo bannerInfo) {
                // A tap is ignored when there is no data, when ClickThrottle reports a fast click
                // within 1000, or when the action URL is "about:blank".
                if(bannerInfo == null){
                    return;
                }
                if(ClickThrottle.isFastClick(1000)){
                    return;
                }
                LogUtils.debugInfo(true, TAG, "onPageClick action_url: " + bannerInfo.getAction_url());
                if("about:blank".equals(bannerInfo.getAction_url())){
                    return;
                }
                // A missing extend is treated as type "".
                String type = bannerInfo.getExtend() == null ? "" : bannerInfo.getExtend().getType();
                if( "wenjuan".equals(type) || "https://app.sample-host.example/app/rmbgift".equals(bannerInfo.getAction_url())){
                    // Banners of type "wenjuan", and the one fixed action URL, need base_member
                    // permission for the auth type of the current user token. Without that
                    // permission, the login route opens instead and nothing else happens.
                    if(!AppPermissions.getSinglePermission(AppUtils.getAuthType(app.getUserToken()), AppPermissions.base_member)){
                        ARouter.getInstance().build("/app/LoginActivity", "app").navigation();
                        return;
                    }
                }
                // Type and code default to "" when extend is missing. A statistics hit with the
                // banner id follows only after the URL is opened.
                PushRouteTools.openUrl(context,bannerInfo.getAction_url(),bannerInfo.getExtend() == null ? "" : bannerInfo.getExtend().getType(),bannerInfo.getExtend() == null ? "" : bannerInfo.getExtend().getCode());

                StatisticsHelper.sendStatistics(context, StatisticsHelper.guideBanner, StatisticsHelper.guideSingleBannerClickCount, ""+bannerInfo.getId());
            }
        });

        tabViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the scroll container in step with the page the user swipes to.
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        unavailable_network_frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //阻止点击事件向父Layout传递

            }
        });

        network_unavailable_bttn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panel is hidden first, so the content area shows while the reload waits 500
                // ms on the button's handler.
                showNetworkError(false);
                network_unavailable_bttn.postDelayed(() -> {
                    mPresenter.loadBannerMenus(app);
                }, 500);
            }
        });

        LogUtils.debugInfo(true, TAG, " initData Bundle："+savedInstanceState);

        mPresenter.loadBannerMenus(app);

    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onAppExitEvent(AppExitEvent event){
        // Only logs the exit event; the MAIN mode delivers it on the main thread.
        LogUtils.debugInfo(true, TAG, "onAppExitEvent ：");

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
        // The null checks cover calls made while the bound view is absent.
        if(mMZBannerView != null){
            mMZBannerView.pause();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        if(mMZBannerView != null){
            // Restarts the carousel even when only one banner is loaded.
            mMZBannerView.start();
        }
    }

    @Override
    public void showSettings(String message) {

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
    public void setData(Object data) {
        LogUtils.debugInfo(true, TAG, " setData data："+data);

        //关闭"网络服务不可用"的提示
        if (tabs!=null && tabs.size()<=0){
            if(unavailable_network_frame != null){
                unavailable_network_frame.setVisibility(View.GONE);

                //间隔0.5秒重试请求服务器
                network_unavailable_bttn.postDelayed(() -> mPresenter.loadBannerMenus(app), 500);
            }
        }
    }


    /**
     * One holder is made per page by the creator in onBannerMenus. createView must run before
     * onBind, because it sets bannerImage.
     */
    public class BannerHolder implements com.zhouwei.mzbanner.holder.MZViewHolder<BannerInfo> {
        private ImageView bannerImage;

        @Override
        public View createView(Context context) {
            // Inflated with no parent; the carousel attaches the view itself.
            View v = LayoutInflater.from(context).inflate(R.layout.item_layout_banner, null);
            bannerImage = (ImageView) v.findViewById(R.id.banner_image);
            return v;
        }

        @Override
        public void onBind(Context context, int position, BannerInfo data) {
            // The RESOURCE disk strategy caches the decoded image, and the placeholder shows until
            // it loads.
            GlideImageLoader.with(context).load(data.getImage_url())
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.mipmap.image_placeholder_banners))
                    .into(bannerImage);
        }

    }

    @Override
    public void onBannerMenus(List<BannerInfo> appBanners, List<HomeMenu> homeMenus) {
        // Example: 0 banners hides the carousel; 1 banner shows it without indicator, looping or
        // autoplay; 3 banners turn on all three.
        mMZBannerView.setVisibility((appBanners == null || appBanners.size()<=0) ? View.GONE : View.VISIBLE);
        if (appBanners!=null && appBanners.size()>0){
            mMZBannerView.setIndicatorVisible((appBanners==null || appBanners.size()<=1) ? false : true);
            mMZBannerView.setCanLoop((appBanners==null || appBanners.size()<=1) ? false : true);

            mMZBannerView.setPages(appBanners, new com.zhouwei.mzbanner.holder.MZHolderCreator<BannerHolder>() {
                @Override
                public BannerHolder createViewHolder() {
                    return new BannerHolder();
                }
            });

            if(appBanners.size()>1){
                mMZBannerView.start();
            }
        }


        // The list and the adapter are rebuilt on each call, so a reload replaces the previous tab
        // fragments. The list always holds exactly one tab.
        tabs = new ArrayList<>();
        tabs.add(new TabItem(context.getString(R.string.menu_world), "世界", WorldChannelFragment.newInstance(0)));

        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager(),tabs);
        tabViewPager.setAdapter(adapter);
        // Setting the limit to the tab count keeps every tab fragment alive off screen.
        tabViewPager.setOffscreenPageLimit(tabs.size());
        smartTabLayout.setViewPager(tabViewPager);

        // Called directly so that the scroll container is set without waiting for a page change.
        selectTab(0);

        // tabs was just filled with one item, so in effect the panel shows exactly when banners
        // are null or empty.
        showNetworkError((appBanners == null || appBanners.size()<=0) || (tabs==null || tabs.size()<=0));
    }


    /**
     * position must be a valid index into tabs. When tabs is null or empty, the previous selection
     * is reused.
     */
    private void selectTab(int position){
        if(tabs!=null && tabs.size()>0){
            selectedTab = tabs.get(position);
        }
        if(selectedTab!=null){
            scrollableLayout.getHelper().setCurrentScrollableContainer(selectedTab.fragment);
        }
    }


    /**
     * 网络服务不可用，显示或隐藏
     * @param isShow
     */
    private void showNetworkError(boolean isShow){
        // The content and the error frame are always set to opposite visibilities.
        scrollableLayout.setVisibility(isShow ? View.GONE : View.VISIBLE);
        unavailable_network_frame.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }


}
