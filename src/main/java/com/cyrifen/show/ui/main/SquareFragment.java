/*
 * Shows a banner carousel above a tab bar whose pages are one channel fragment per menu entry,
 * with a full-screen panel for when nothing could be loaded. initData styles the toolbar, wires
 * the click and page listeners, then asks the presenter to load data. The presenter answers
 * through onHomeBannerMenus with both lists at once; that method fills the carousel, builds the
 * tabs and shows the error panel only when both lists are empty. The last delivered lists stay in
 * fields so that setData and the retry button can tell whether a reload is needed. selectTab keeps
 * the scrollable layout pointed at the fragment of the current page.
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
import com.cyrifen.show.model.event.AppExitEvent;
import com.cyrifen.show.ui.ViewContracts;
import com.cyrifen.show.ui.square.IdolChannelFragment;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.util.PushRouteTools;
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

public class SquareFragment extends BaseFragment<SquarePresenter> implements ViewContracts.HomeView {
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
     * Cached in initData; until then these stay null.
     */
    private Activity activity = null;
    private Context context = null;
    /**
     * Set by casting the host activity's application, so the fragment needs an app whose
     * Application is SnapShowApplication, or the cast throws ClassCastException.
     */
    SnapShowApplication application = null;
    @Inject
    DataManager dataManager;
    /**
     * Last tab picked by selectTab; it keeps its old value when tabItems is null or empty.
     */
    TabItem selectedTab = null;
    /**
     * The menus and banners from the latest onHomeBannerMenus call; either may be null. setData
     * reloads only when both are null or empty.
     */
    private List<HomeMenu> homeMenus;
    private List<BannerInfo> banners;
    /**
     * One entry per menu, rebuilt on each non-empty menu delivery; selectTab indexes into it by
     * pager position.
     */
    private List<TabItem> tabItems = null;

    public static SquareFragment newInstance() {
        SquareFragment fragment = new SquareFragment();
        return fragment;
    }

    @Override
    public View getScrollableView() {
        return scrollableLayout;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        activity = getActivity();
        context = getContext();
        // Resizes the status bar spacer for this activity before the toolbar is styled.
        AppUtils.adjustViewHeight(activity, statuBarView);
        application = (SnapShowApplication) activity.getApplication();
        toolBar_Container.setBackgroundColor(Color.TRANSPARENT);
        toolBar_back.setVisibility(View.GONE);
        toolBar_line.setVisibility(View.GONE);
        toolBar_title.setText(getResources().getString(R.string.text_idol_channel));
        toolBar_title.setVisibility(View.GONE);
        // Only the inner layout is made visible; whether the error panel shows at all depends on
        // its outer frame, set by showNetworkUnavailable.
        network_unavailable_layout.setVisibility(View.VISIBLE);
        mMZBannerView.setBannerPageClickListener(new MZBannerView.OnBannerPageClickListener<BannerInfo>() {
            @Override
            public void onPageClick(View view, int position, BannerInfo bannerInfo) {
                // A null item is ignored. Taps within 1000 ms of the previous one are dropped, so
                // one tap cannot open the target twice.
                if (bannerInfo == null) return;
                if (ClickThrottle.isFastClick(1000)) {
                    return;
                }
                Logger2.log(true, tag, "onPageClick action_url: " + bannerInfo.getAction_url());
                // A banner whose action URL is about:blank has nothing to open.
                if ("about:blank".equals(bannerInfo.getAction_url())) return;
                // Banners whose extend type is "wenjuan", or whose URL is a fixed shop address,
                // need base_member permission for the current token's auth type. Without it the
                // user is sent to the login route and the banner is not opened.
                if ("wenjuan".equals(bannerInfo.getExtend() == null ? "" : bannerInfo.getExtend().getType())
                        || "https://shop.example/app/rmbgift".equals(bannerInfo.getAction_url())) {
                    boolean checkPermissions = AppPermissions.getSinglePermission(AppUtils.getAuthType(application.getUserToken()), AppPermissions.base_member);
                    if (!checkPermissions) {
                        ARouter.getInstance().build("/app/LoginActivity", "app").navigation();
                        return;
                    }
                }
                // A missing extend becomes an empty type and an empty code instead of a null
                // dereference. A click statistic with the banner id is sent only after the banner
                // was opened.
                PushRouteTools.openUrl(context, bannerInfo.getAction_url(), bannerInfo.getExtend() == null ? "" : bannerInfo.getExtend().getType(), bannerInfo.getExtend() == null ? "" : bannerInfo.getExtend().getCode());
                StatisticsHelper.sendStatistics(context, StatisticsHelper.guideBanner, StatisticsHelper.guideSingleBannerClickCount, bannerInfo.getId() + "");
            }
        });
        tabViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the scroll container in step with the page the user swiped to.
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Registering a listener makes the frame clickable, so taps on the error panel are
        // consumed instead of reaching the views under it.
        unavailable_network_frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // 无网络重新加载
        network_unavailable_bttn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The content is shown again first, then the reload starts 500 ms later.
                showNetworkUnavailable(false);
                network_unavailable_bttn.postDelayed(() -> {
                    presenter.loadMenus(application);
                }, 500);
            }
        });
        Logger2.log(true, tag, " initData Bundle：" + savedInstanceState);
        // First load; the reply arrives later through onHomeBannerMenus.
        presenter.loadMenus(application);
    }

    /**
     * Delivered on the main thread because it touches the pager. It sends the pager back to the
     * first tab, and the null check covers events that arrive after the views were unbound.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onAppExitEvent(AppExitEvent event) {
        Logger2.log(true, tag, "onAppExitEvent ：");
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
        // Stops the carousel's automatic paging while the fragment is not visible. The null check
        // covers calls after the views were unbound.
        if (mMZBannerView != null) mMZBannerView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mMZBannerView != null) mMZBannerView.start();
    }

    @Override
    public void onHomeBannerMenus(List<BannerInfo> banners, List<HomeMenu> homeMenus) {
        this.homeMenus = homeMenus;
        this.banners = banners;
        mMZBannerView.setVisibility(this.banners != null && this.banners.size() > 0 ? View.VISIBLE : View.GONE);
        if (this.banners != null && this.banners.size() > 0) {
            mMZBannerView.setIndicatorVisible(this.banners.size() > 1);
            mMZBannerView.setCanLoop(this.banners.size() > 1);
            mMZBannerView.setPages(this.banners, new MZHolderCreator<BannerViewHolder>() {
                @Override
                public BannerViewHolder createViewHolder() {
                    return new BannerViewHolder();
                }
            });
            if (this.banners.size() > 1) {
                mMZBannerView.start();
            }
        }
        tabViewPager.setVisibility(this.homeMenus != null && this.homeMenus.size() > 0 ? View.VISIBLE : View.GONE);
        smartTabLayout.setVisibility(this.homeMenus != null && this.homeMenus.size() > 0 ? View.VISIBLE : View.GONE);
        if (this.homeMenus != null && this.homeMenus.size() > 0) {
            tabItems = new ArrayList<>();
            for (HomeMenu tab : this.homeMenus) {
                // Each menu id becomes both the tab's id and the argument of its channel fragment.
                tabItems.add(new TabItem(tab.getId(), tab.getTitle(), IdolChannelFragment.newInstance(tab.getId())));
            }
            TabPagerAdapter viewPagerAdapter = new TabPagerAdapter(getChildFragmentManager(), tabItems);
            tabViewPager.setAdapter(viewPagerAdapter);
            // The limit equals the menu count, so all channel fragments stay alive and keep their
            // state while the user switches tabs.
            tabViewPager.setOffscreenPageLimit(this.homeMenus.size());
            smartTabLayout.setViewPager(tabViewPager);
            // Selecting page 0 here sets the scroll container for the first page without waiting
            // for a page-change event.
            selectTab(0);
        }
        // The panel shows only when both lists are null or empty. If either list has items, the
        // content is shown.
        showNetworkUnavailable((this.homeMenus == null || this.homeMenus.size() <= 0) && (this.banners == null || this.banners.size() <= 0));
    }

    @Override
    public void injectComponent(AppComponent appComponent) {
        // Builds the Dagger component with the host activity in the fragment module and injects
        // this fragment's @Inject fields, such as dataManager.
        FragmentComponentImpl
                .builder()
                .appComponent(appComponent)
                .fragmentModule(new FragmentModule(getActivity()))
                .build()
                .inject(SquareFragment.this);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_square, container, false);
    }

    @Override
    public void setData(Object data) {
        Logger2.log(true, tag, " setData data：" + data);
        // Reloads only if nothing has been shown yet, that is, both lists null or empty. The frame
        // null check skips this before the views are bound or after they are unbound. The error
        // frame is hidden and the menus are requested 500 ms later.
        if ((homeMenus == null || homeMenus.size() <= 0) && (banners == null || banners.size() <= 0) && unavailable_network_frame != null) {
            unavailable_network_frame.setVisibility(View.GONE);
            network_unavailable_bttn.postDelayed(() -> {
                presenter.loadMenus(application);
            }, 500);
        }
    }

    private void selectTab(int position) {
        // The position comes from the pager, whose adapter holds the same tabItems list, so it
        // indexes the matching tab.
        if (tabItems != null && tabItems.size() > 0) {
            selectedTab = tabItems.get(position);
        }
        if (selectedTab != null) {
            // The scrollable layout's helper is given the selected channel fragment as its current
            // scroll container.
            scrollableLayout.getHelper().setCurrentScrollableContainer(selectedTab.fragment);
        }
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
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showSettings(String title) {

    }

    /**
     * The carousel makes one holder per page through the creator passed to setPages. createView
     * must run before onBind, because onBind loads into the ImageView that createView stored.
     */
    public class BannerViewHolder implements MZViewHolder<BannerInfo> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_layout_banner, null);
            imageView = view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, BannerInfo data) {
            // Glide caches the decoded image on disk with the RESOURCE strategy and shows the
            // placeholder until the image loads.
            GlideImageLoader.with(context).load(data.getImage_url()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.mipmap.image_placeholder_banners)).into(imageView);
        }
    }

    private void showNetworkUnavailable(boolean isVisible) {
        // The scrollable content and the error frame are toggled opposite to each other, so
        // exactly one of them is visible after each call.
        scrollableLayout.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        unavailable_network_frame.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }
}
