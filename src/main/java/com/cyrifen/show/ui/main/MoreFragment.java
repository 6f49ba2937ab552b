/*
 * Builds and drives the "more" profile page: it shows either a signed-in member panel or a
 * signed-out placeholder, and routes each menu tap to a screen, an event or a presenter query.
 * initData caches the context, activity and application, renders at once from the locally stored
 * token through refreshUserInfo, then asks the presenter for fresh user data, which comes back
 * through onUserTokenData and re-renders the page. Tap handling in onViewClicked mostly passes a
 * 500 ms ClickThrottle check and, for member-only items, a base_member permission check that
 * otherwise redirects to the login route. EventBus subscribers on the main thread re-request or
 * re-render the page when token, video, follow, exit, message or task state changes. Cache
 * clearing runs on a worker thread and reports back through CacheHandler on the main thread;
 * initData must run before any tap or event, because app, context, cacheHandler and avatarDialog
 * are only set there.
 */
package com.cyrifen.show.ui.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.telviza.base.baseutil.NetworkUtils;
import com.telviza.base.baseutil.ToastUtil2;
import com.cyrifen.base.util.ClickThrottle;
import com.cyrifen.mana.base.AppCacheEvent;
import com.cyrifen.mana.base.BaseFragment;
import com.cyrifen.mana.di.component.AppComponent;
import com.cyrifen.mana.http.imageloader.glide.ImageConfig;
import com.cyrifen.mana.image.loader.ImageLoader;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.rongcloud.model.NamedCounter;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.di.component.FragmentComponentImpl;
import com.cyrifen.show.di.module.FragmentModule;
import com.cyrifen.show.model.AppPermissions;
import com.cyrifen.show.model.entity.AppConfigData;
import com.cyrifen.show.model.entity.DeveloperQuery;
import com.cyrifen.show.model.entity.IdolInfo;
import com.cyrifen.show.model.entity.UserData;
import com.cyrifen.show.model.entity.UserToken;
import com.cyrifen.show.model.event.AppExitEvent;
import com.cyrifen.show.model.event.AppMessageEvent;
import com.cyrifen.show.model.event.AppTaskEvent;
import com.cyrifen.show.model.event.GiftUserChanged;
import com.cyrifen.show.model.event.IdolFollowEvent;
import com.cyrifen.show.model.event.MenuChangeEvent;
import com.cyrifen.show.model.event.UserTokenEvent;
import com.cyrifen.show.model.event.VideoModifyEvent;
import com.cyrifen.show.ui.ViewContracts;
import com.cyrifen.show.ui.browseimg.JBrowseImgActivity;
import com.cyrifen.show.ui.browseimg.util.ViewRectUtils;
import com.cyrifen.show.ui.square.EmptyStub;
import com.cyrifen.show.util.AppDataTools;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.util.CacheUtils;
import com.cyrifen.show.util.FunctionTools;
import com.cyrifen.show.util.StringUtils;
import com.cyrifen.show.util.ToastUtils;
import com.cyrifen.show.dialog.AvatarChoiceDialog;
import com.cyrifen.show.widget.LoadingLayout;
import com.cyrifen.show.widget.ReboundScrollView;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Besides the page logic, implements the AnonymousLoginView callbacks that the injected presenter
 * uses to return idol lists, user data, developer status and anonymous login tokens.
 */
public class MoreFragment extends BaseFragment<MorePresenter> implements ViewContracts.AnonymousLoginView {

    /**
     * Request codes passed with the follow, fans and creator-authentication navigations;
     * onActivityResult compares its requestCode against each of them to decide whether to reload
     * user info.
     */
    private static final int REQUEST_FOLLOW = 2;
    private static final int REQUEST_FANS = 3;
    private static final int REQUEST_CREATOR = 4;

    /**
     * context and activity are filled in initData and stay null until then, so any code that runs
     * before initData must not rely on them.
     */
    private Context context = null;
    private Activity activity = null;
    // 应用程序上下文
    private SnapShowApplication app = null;
    // 配置信息
    private AppConfigData appConfig = null;

    // 未读消息数量
    private int unreadCount = 0;

    /**
     * Filled by setupFragmentComponent; read for the keys ACTION_UNITY_AVATAR_SEX,
     * ACTION_TASK_COMPLETE and ACTION_AD_GAME_CENTER, passed to the avatar dialog, and used to
     * load the app config.
     */
    @Inject
    DataManager preferences;

    /**
     * Loads the circular avatar in refreshUserInfo, and ClearCacheTask uses it to wipe both the
     * memory and the disk image caches.
     */
    @Inject
    ImageLoader imageLoader;

    /******************************************** Tag View & Init *************************************/

    public static MoreFragment newInstance() {
        // Takes no arguments; everything the page shows comes from the application token and the
        // injected preferences.
        MoreFragment fragment = new MoreFragment();
        return fragment;
    }

    /**
     * Height is adjusted in initData by AppUtils.adjustViewHeight so the layout content sits below
     * the status bar.
     */
    @BindView(R.id.statuBarView)
    View statuBarView;

    // 加载页面
    @BindView(R.id.mLoadingLayout)
    LoadingLayout mLoadingLayout;

    /**
     * Returned from getLoadImage so the base fragment can reach the loading image.
     */
    @BindView(R.id.loadImage)
    ImageView loadImage;

    // 滚动视图
    @BindView(R.id.reboundScrollView)
    ReboundScrollView reboundScrollView;

    // 用户板块
    @BindView(R.id.user_image)
    ImageView user_image;

    @BindView(R.id.user_sex_image)
    ImageView user_sex_image;

    @BindView(R.id.user_name)
    TextView user_name;

    @BindView(R.id.userinfo_change_image)
    ImageView userinfo_change_image;

    @BindView(R.id.user_content)
    TextView user_content;

    /*******************************任务中心****************************************/

    @BindView(R.id.menu_task_frame)
    FrameLayout menu_task_frame;

    /**
     * Red dot on the task entry; it is shown only for a signed-in member when the stored
     * ACTION_TASK_COMPLETE flag is true.
     */
    @BindView(R.id.task_red_view)
    View task_red_view;

    /*******************************签到****************************************/

    @BindView(R.id.daily_sign_image)
    ImageView daily_sign_image;

    /*******************************我的作品等信息面板*******************************/

    @BindView(R.id.my_fate_text)
    TextView my_fate_text;

    /**
     * Work, love, diamond and coin labels are filled from UserData in the signed-in branch of
     * refreshUserInfo.
     */
    @BindView(R.id.my_works_text)
    TextView my_works_text;

    @BindView(R.id.my_love_text)
    TextView my_love_text;

    @BindView(R.id.my_diamond_text)
    TextView my_diamond_text;

    @BindView(R.id.my_goldcoin_text)
    TextView my_goldcoin_text;

    /**
     * Gets its badge from FunctionTools.setCreatorBadge when signed in, and is hidden when signed
     * out.
     */
    @BindView(R.id.creator_level_image)
    ImageView creator_level_image;

    /*******************************捏人神器****************************************/

    // 选择捏人弹窗
    private AvatarChoiceDialog avatarDialog;

    @BindView(R.id.menu_avatar_group)
    FrameLayout menu_avatar_group;

    @BindView(R.id.avatar_group_image)
    ImageView avatar_group_image;

    @BindView(R.id.avatar_group_text)
    TextView avatar_group_text;

    /*******************************好友关系****************************************/

    @BindView(R.id.line_goup_relation)
    View line_goup_relation;

    @BindView(R.id.menu_goup_relation)
    LinearLayout menu_goup_relation;

    @BindView(R.id.relation_follow_text)
    TextView relation_follow_text;

    @BindView(R.id.relation_fans_text)
    TextView relation_fans_text;

    /**
     * Shown only while UserData reports a new-fans number greater than zero.
     */
    @BindView(R.id.relation_fans_red_view)
    View relation_fans_red_view;


    /*******************************更多功能****************************************/

    @BindView(R.id.menu_goup_tab)
    LinearLayout menu_goup_tab;

    @BindView(R.id.menu_message_frame)
    FrameLayout menu_message_frame;

    /**
     * Visibility follows unreadCount: visible when it is above zero, gone otherwise.
     */
    @BindView(R.id.message_red_view)
    View message_red_view;

    @BindView(R.id.menu_more_creator)
    FrameLayout menu_more_creator;

    @BindView(R.id.menu_exchange_cdkey)
    FrameLayout menu_exchange_cdkey;

    /*******************************更多玩法****************************************/

    @BindView(R.id.menu_game_center)
    FrameLayout menu_game_center;

    /*******************************我要创作****************************************/

    @BindView(R.id.menu_manager_text)
    TextView menu_manager_text;

    @BindView(R.id.qq_group_text)
    TextView qq_group_text;

    @BindView(R.id.menu_scan_frame)
    FrameLayout menu_scan_frame;

    /*******************************我的****************************************/

    @BindView(R.id.menu_app_setting)
    FrameLayout menu_app_setting;

    @BindView(R.id.menu_cache_clear)
    FrameLayout menu_cache_clear;

    /**
     * Holds the formatted cache size; it is refreshed in initData, on AppCacheEvent and by
     * CacheHandler after a clear.
     */
    @BindView(R.id.cache_clear_text)
    TextView cache_clear_text;

    @BindView(R.id.menu_feed_back)
    FrameLayout menu_feed_back;

    @BindView(R.id.menu_app_about)
    FrameLayout menu_app_about;

    @BindView(R.id.app_version_text)
    TextView app_version_text;

    @BindView(R.id.menu_app_exit)
    TextView menu_app_exit;

    @BindView(R.id.menu_qq_group)
    FrameLayout menu_qq_group;

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        FragmentComponentImpl.builder().appComponent(appComponent)
                .fragmentModule(new FragmentModule(getActivity())).build().inject(this);
    }

    /**
     * May be called by the host before initData; the avatar group refresh checks preferences
     * itself, and the user-info request is skipped while presenter or app is still null.
     */
    @Override
    public void setData(Object data) {
        Logger2.log(TAG + "setData data：" + data);
        updateAvatarGroup();
        if (mPresenter != null && app != null) {
            mPresenter.requestUserInfo(app);
        }
    }

    /**
     * Runs on a plain Thread started from the cache-clear tap, so it must not touch views; it
     * clears app and image caches and then posts message 0 so CacheHandler updates the label on
     * the main thread.
     */
    class ClearCacheTask implements Runnable {
        @Override
        public void run() {
            Logger2.log(TAG + "mHandler 缓清理存：clearCache");
            // Any exception ends the task inside the catch before sendEmptyMessage, so in that
            // case the size label keeps its old value.
            try {
                CacheUtils.clearCache(context);
                imageLoader.clear(context, ImageConfig.builder().isClearMemory(true).isClearDiskCache(true).build());
                Thread.sleep(10);
                cacheHandler.sendEmptyMessage(0);
            } catch (Exception e) {
            }
        }
    }

    // 缓存清理结果处理
    private CacheHandler cacheHandler;

    /**
     * Static with a WeakReference so a queued message does not keep the fragment alive; if the
     * fragment has been collected, the message is dropped.
     */
    static class CacheHandler extends Handler {
        private WeakReference<MoreFragment> fragmentRef;

        CacheHandler(MoreFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MoreFragment fragment = fragmentRef.get();
            if (fragment != null) {
                // Measures the cache again after clearing. For example, a result of 0 bytes
                // removes any other pending message 0, shows the cleared toast and writes
                // formatSize(0); a positive remainder only updates the label, with no toast.
                long cacheSize = CacheUtils.getCacheSize(fragment.context);
                Logger2.log(fragment.TAG + "mHandler 缓清理存：" + cacheSize);
                if (cacheSize <= 0) {
                    fragment.cacheHandler.removeMessages(0);
                    ToastUtil2.showShortRes(fragment.context, R.string.toast_cache_clear);
                }
                fragment.cache_clear_text.setText(CacheUtils.formatSize(cacheSize));
            }
        }
    }

    /**
     * The order matters: context and activity come first, app is read from the activity,
     * cacheHandler and avatarDialog must exist before their taps, and the stored token is rendered
     * before the network request so the page is never blank while waiting.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        Logger2.log(true, TAG, "initData Bundle：" + savedInstanceState);
        // 初始化数据
        context = getContext();
        activity = getActivity();
        // 沉浸状态栏
        AppUtils.adjustViewHeight(context, statuBarView);
        // 获取应用程序数据上下文
        app = (SnapShowApplication) activity.getApplication();
        // Created here on the main thread, so the Handler binds to the main looper and
        // handleMessage may update views.
        cacheHandler = new CacheHandler(this);
        // 捏人弹窗
        avatarDialog = new AvatarChoiceDialog(context);

        menu_manager_text.setText("管理员");
        app_version_text.setText("2.1.29(200812)");
        // Shows the current cache size as soon as the page opens.
        cache_clear_text.setText(CacheUtils.formatSize(CacheUtils.getCacheSize(context)));

        // Renders from the locally held token first; fresh data from the request below arrives in
        // onUserTokenData and renders again.
        refreshUserInfo(app.getUserToken());

        Logger2.log(TAG + "initData ：");

        // Unlike setData, this call has no null check on mPresenter; injection is expected to have
        // completed before initData.
        mPresenter.requestUserInfo(app);
    }

    /**
     * All three known request codes lead to the same user-info reload, and resultCode is not
     * checked, so the page reloads even when the opened screen was cancelled; other request codes
     * do nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger2.log(true, TAG, "onActivityResult requestCode：" + requestCode + " resultCode：" + resultCode + " data：" + data);
        if (requestCode == REQUEST_FOLLOW && mPresenter != null && app != null) {
            // 触发用户信息刷新数据
            mPresenter.requestUserInfo(app);
        }
        if (requestCode == REQUEST_FANS && mPresenter != null && app != null) {
            // 触发用户信息刷新数据
            mPresenter.requestUserInfo(app);
        }
        if (requestCode == REQUEST_CREATOR && mPresenter != null && app != null) {
            // 触发用户信息刷新数据
            mPresenter.requestUserInfo(app);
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
    public void onStart() {
        super.onStart();
        Logger2.log(true, TAG, "onStart ");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger2.log(true, TAG, "onResume ");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger2.log(true, TAG, "onDestroyView ");
    }

    /**
     * Drops queued cache messages before destruction so CacheHandler does not update this
     * fragment's views after it is destroyed.
     */
    @Override
    public void onDestroy() {
        if (cacheHandler != null) {
            cacheHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
        Logger2.log(true, TAG, "onDestroy ");
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Single handler for every listed view id; the switch dispatches on the clicked id. Most cases
     * first call ClickThrottle.isFastClick(500) and break out when it returns true, and
     * member-only items send users without base_member permission to the login route.
     */
    @OnClick({R.id.user_idolspace_layout,           // 用户空间
            R.id.user_image,                        // 用户头像
            R.id.daily_sign_image,                  // 签到
            R.id.userinfo_change_image,             // 个人资料
            R.id.creator_level_image,               // 创作者等级说明
            R.id.menu_task_frame,                   // 任务中心
            R.id.menu_my_fate,                      // 我关注的
            R.id.menu_my_works,                     // 我的作品
            R.id.menu_my_love,                      // 我喜爱的
            R.id.menu_my_recharge,                  // 我的钻石
            R.id.menu_avatar_group,                 // 捏人神器
            R.id.menu_relation_follow,              // 我的关注
            R.id.menu_relation_fans,                // 我的粉丝
            R.id.menu_group_user,                   // 群成员
            R.id.menu_ad_clear,                     // 去广告
            R.id.menu_message_frame,                // 消息中心
            R.id.menu_more_creator,                 // 我要创作
            R.id.menu_game_center,                  // 游戏中心
            R.id.menu_exchange_cdkey,               // 兑换码
            R.id.menu_scan_frame,                   // 扫一扫
            R.id.menu_cache_clear,                  // 清除缓存
            R.id.menu_manager_text,                 // 作品管理
            R.id.menu_feed_back,                    // 意见反馈
            R.id.menu_app_about,                    // 关于TA
            R.id.menu_app_setting,                  // 设置
            R.id.menu_app_exit,                     // 退出登录
            R.id.menu_qq_group})                    // QQ群
    public void onViewClicked(View view) {
        /*实现父类接口,控件的点击事件*/
        switch (view.getId()) {

            // 用户空间
            case R.id.user_idolspace_layout:
                // 连击判断处理
                if (ClickThrottle.isFastClick(500)) break;
                // The idol list comes back asynchronously in onIdolListLoaded, which decides
                // whether to open an idol page.
                mPresenter.requestIdolList(app);
                break;
            // 用户头像
            case R.id.user_image:
                // 连击判断处理
                if (ClickThrottle.isFastClick(500)) break;
                // 获取用户数据
                UserData userData = AppUtils.getUserData(app.getUserToken());
                // 相册模式打开
                boolean single = AppPermissions.getSinglePermission(AppUtils.getAuthType(app.getUserToken()), AppPermissions.base_member);
                // Needs both base_member permission and a UserData object; it then opens the image
                // browser on a single URL at index 0, passing the avatar's on-screen rect. A
                // missing avatar object becomes an empty URL rather than null.
                if (single && userData != null) {
                    // 显示图片查看
                    List<Rect> imageLocation = new ArrayList<>();
                    imageLocation.add(ViewRectUtils.getViewRect(user_image));
                    ArrayList<String> imageUrls = new ArrayList<>();
                    imageUrls.add(userData.getAvatar() == null ? "" : userData.getAvatar().getUrl());
                    JBrowseImgActivity.start(context, imageUrls, 0, imageLocation);
                } else {
                    // 未登录，跳转登录页面
                    ARouter.getInstance().build("/app/LoginActivity", "app").navigation();
                }
                break;
            //签到
            case R.id.daily_sign_image:
                if (ClickThrottle.isFastClick(500)) break;
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    ToastUtils.showToastShortRes(context, R.string.toast_network_unavailable);
                    break;
                }
                // Sign-in does not open a screen here; it posts a MenuChangeEvent key for another
                // subscriber to handle, and only after the network check passes.
                EventBus.getDefault().post(new MenuChangeEvent("menu_daily_sign_click"));
                break;
            // 个人资料
            case R.id.userinfo_change_image:
                // 连击判断处理
                if (ClickThrottle.isFastClick(500)) break;
                // 某项权限是否存在,登陆按钮和用户资料显示
                boolean userinfoPerm = AppPermissions.getSinglePermission(AppUtils.getAuthType(app.getUserToken()), AppPermissions.base_member);
                if (userinfoPerm) {
                    // 完善资料
                    ARouter.getInstance().build("/app/PerfectInformationActivity", "app").navigation();
                } else {
                    // 未登录，跳转登录页面
                    ARouter.getInstance().build("/app/LoginActivity", "app").navigation();
                }
                break;
            // 创作者等级说明
            case R.id.creator_level_image:
                // 连击判断处理
                if (ClickThrottle.isFastClick(500)) break;
                ARouter.getInstance().build("/app/CreatorAboutActicity", "app").navigation();
                break;

            /*******************************任务中心****************************************/

            // 任务中心
            case R.id.menu_task_frame:
                // 连击判断处理
                if (ClickThrottle.isFastClick(500)) break;
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    ToastUtils.showToastShortRes(context, R.string.toast_network_unavailable);
                    break;
                }
                // Like sign-in, the task centre is handled by whichever subscriber listens for the
                // posted "menu_task_click" key.
                EventBus.getDefault().post(new MenuChangeEvent("menu_task_click"));
                break;

            /*******************************我的数据****************************************/

            // 我的关注
            case R.id.menu_my_fate:
                // 连击判断处理
                if (ClickThrottle.isFastClick(500)) break;
                ARouter.getInstance().build("/app/MyFateActivity", "app").navigation();
                break;
            // 我的作品
            case R.id.menu_my_works:
                // 连击判断处理
                if (ClickThrottle.isFastClick(500)) break;
                // Whether the works screen opens depends on the developer query;
                // onDeveloperQueried matches the "menu_works" action key used here.
                mPresenter.queryDeveloper(app, "menu_works");
                break;
            // 我的喜爱
            case R.id.menu_my_love:
                // 连击判断处理
                if (ClickThrottle.isFastClick(500)) break;
                ARouter.getInstance().build("/app/MyLoveActivity", "app").navigation();
                break;
            // 我的钻石
            case R.id.menu_my_recharge:
                // 连击判断处理
                if (ClickThrottle.isFastClick(500)) break;
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    ToastUtils.showToastShortRes(context, R.string.toast_network_unavailable);
                    break;
                }
                // 某项权限是否存在,登陆按钮和用户资料显示
                boolean rechargePerm = AppPermissions.getSinglePermission(AppUtils.getAuthType(app.getUserToken()), AppPermissions.base_member);
                // This route is built without the "app" group argument that the other navigations
                // pass.
                if (rechargePerm) {
                    (ARouter.getInstance().build("/app/rmbgift")).navigation();
                } else {
                    // 未登录，跳转登录页面
                    ARouter.getInstance().build("/app/LoginActivity", "app").navigation();
                }
                break;

            /*******************************捏人神器****************************************/

            // 捏人神器
            case R.id.menu_avatar_group:
                // 连击判断处理
                if (ClickThrottle.isFastClick(500)) break;
                // 某项权限是否存在,登陆按钮和用户资料显示
                boolean avatarGroupPerm = AppPermissions.getSinglePermission(AppUtils.getAuthType(app.getUserToken()), AppPermissions.base_member);
                if (avatarGroupPerm) {
                    // The dialog is refilled from preferences on every open, and its save callback
                    // re-runs updateAvatarGroup so the entry reflects the newly stored avatar sex.
                    avatarDialog.setAvatarData(preferences);
                    avatarDialog.setSaveButtonText(context.getString(R.string.menu_avatar_choice));
                    avatarDialog.setOnSaveListener(new AvatarChoiceDialog.AvatarSaveListener() {
                        @Override
                        public void onSave(int sex, int avaGroup, String avatarIdol) {
                            updateAvatarGroup();
                        }
                    });
                    avatarDialog.show();
                } else {
                    // 未登录，跳转登录页面
                    ARouter.getInstance().build("/app/LoginActivity", "app").navigation();
                }
                break;

            /*******************************好友关系****************************************/

            // 我的关注
            case R.id.menu_relation_follow:
                // 连击判断处理
                if (ClickThrottle.isFastClick(500)) break;
                // Started with REQUEST_FOLLOW so that returning leads onActivityResult to reload
                // the counts.
                ARouter.getInstance().build("/app/MyFollowActivity", "app")
                        .navigation(activity, REQUEST_FOLLOW);
                break;
            // 我的粉丝
            case R.id.menu_relation_fans:
                // 连击判断处理
                if (ClickThrottle.isFastClick(500)) break;
                // Uses REQUEST_FANS for the same reload on return.
                ARouter.getInstance().build("/app/MyFansActivity", "app")
                        .navigation(activity, REQUEST_FANS);
                break;
            // 群成员
            case R.id.menu_group_user:
                // 连击判断处理
                if (ClickThrottle.isFastClick(500)) break;
                // The only action here is the login redirect when permission or UserData is
                // missing; a signed-in member's tap does nothing further in this method.
                boolean multiple = AppPermissions.getSinglePermission(AppUtils.getAuthType(app.getUserToken()), AppPermissions.base_member);
                if (!multiple || AppUtils.getUserData(app.getUserToken()) == null) {
                    // 未登录，跳转登录页面
                    ARouter.getInstance().build("/app/LoginActivity", "app").navigation();
                }
                break;

            /*******************************更多功能****************************************/

            // 意见反馈
            case R.id.menu_feed_back:
                // 连击判断处理
                if (ClickThrottle.isFastClick(500)) break;
                ARouter.getInstance().build("/app/FeedBackActivity", "app").navigation();
                break;
            // 关于TA
            case R.id.menu_app_about:
                // 连击判断处理
                if (ClickThrottle.isFastClick(500)) break;
                ARouter.getInstance().build("/app/AppAboutActivity", "app").navigation();
                break;

            // 设置
            case R.id.menu_app_setting:
                // 连击判断处理
                if (ClickThrottle.isFastClick(500)) break;
                ARouter.getInstance().build("/app/SettingActivity", "app").navigation();
                break;
            // 消息中心
            case R.id.menu_message_frame:
                // 连击判断处理
                if (ClickThrottle.isFastClick(500)) break;
                ARouter.getInstance().build("/app/UserMessageActivity", "app").navigation();
                // Opens the message screen and also posts "menu_message_click" so other listeners
                // can react to the visit.
                EventBus.getDefault().post(new MenuChangeEvent("menu_message_click"));
                break;
            // 我要创作
            case R.id.menu_more_creator:
                // 连击判断处理
                if (ClickThrottle.isFastClick(500)) break;
                // Sends the "menu_creator" key; onDeveloperQueried either opens authentication or
                // shows the already-a-developer toast.
                mPresenter.queryDeveloper(app, "menu_creator");
                break;
            // QQ群
            case R.id.menu_qq_group:
                // 连击判断处理
                if (ClickThrottle.isFastClick(500)) break;
                try {
                    Intent qqIntent = new Intent();
                    // appConfig is set by refreshUserInfo, which initData calls, so the group key
                    // is already loaded at this point. If no installed app handles the URI,
                    // startActivity throws and the catch shows the not-installed toast.
                    qqIntent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D"
                            + appConfig.getQq_group_key()));
                    startActivity(qqIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil2.showShort(context, getString(R.string.apk_installed_QQ));
                }
                break;
            // 退出登录
            case R.id.menu_app_exit:
                // 连击判断处理
                if (ClickThrottle.isFastClick(500)) break;
                // 创建退出对话框
                AlertDialog.Builder exitDialog = new AlertDialog.Builder(context);
                exitDialog.setMessage(context.getString(R.string.app_exit_message));
                // Not cancelable, so only the two buttons close the dialog; the negative button's
                // null listener just dismisses it.
                exitDialog.setCancelable(false);
                exitDialog.setPositiveButton(context.getString(R.string.menu_confirm),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Dismisses first, then asks the presenter to log out.
                                dialogInterface.dismiss();
                                // 退出登录
                                mPresenter.logout(app);
                            }
                        });
                exitDialog.setNegativeButton(context.getString(R.string.menu_cancel), null);
                exitDialog.create().show();
                break;
            /*******************************更多玩法****************************************/

            // 游戏中心
            case R.id.menu_game_center:
                // 连击判断处理
                if (ClickThrottle.isFastClick(500)) break;
                // Unlike the other network-dependent items, this case does not break early; the
                // route opens or the toast shows depending on the network check.
                if (NetworkUtils.isNetworkAvailable(context)) {
                    ARouter.getInstance().build("/app/AdGameCenterActivity", "app").navigation();
                } else {
                    // 无网络可用
                    ToastUtils.showToastShortRes(context, R.string.toast_network_unavailable);
                }
                break;
            // 广告赞助
            case R.id.menu_ad_clear:
                // 连击判断处理
                if (ClickThrottle.isFastClick(500)) break;
                if (NetworkUtils.isNetworkAvailable(context)) {
                    // Passes payment_ad_userinfo = true to the payment screen; the value is only
                    // set here.
                    ARouter.getInstance().build("/app/PaymentAdActivity", "app")
                            .withBoolean("payment_ad_userinfo", true).navigation();
                } else {
                    // 无网络可用
                    ToastUtils.showToastShortRes(context, R.string.toast_network_unavailable);
                }
                break;
            // 兑换码
            case R.id.menu_exchange_cdkey:
                // 连击判断处理
                if (ClickThrottle.isFastClick(500)) break;
                // 某项权限是否存在,登陆按钮和用户资料显示
                boolean cdkeyPerm = AppPermissions.getSinglePermission(AppUtils.getAuthType(app.getUserToken()), AppPermissions.base_member);
                if (cdkeyPerm) {
                    // Built without the group argument, like the recharge route.
                    ARouter.getInstance().build("/app/ExchangeCdkeyActivity").navigation();
                } else {
                    // 未登录，跳转登录页面
                    ARouter.getInstance().build("/app/LoginActivity", "app").navigation();
                }
                break;
            /*******************************我要创作****************************************/

            // 扫一扫
            case R.id.menu_scan_frame:
                // 连击判断处理
                if (ClickThrottle.isFastClick(500)) break;
                // 某项权限是否存在,登陆按钮和用户资料显示
                boolean pSingle = AppPermissions.getSinglePermission(AppUtils.getAuthType(app.getUserToken()), AppPermissions.base_member);
                // Scanning is member-only; others go to the login route.
                if (pSingle) {
                    // 打开二维码扫描
                    (ARouter.getInstance().build("/app/QRCodeScanActivity", "app")).navigation();
                } else {
                    // 未登录，跳转登录页面
                    ARouter.getInstance().build("/app/LoginActivity", "app").navigation();
                }
                break;
            // 作品管理
            case R.id.menu_manager_text:
                // 连击判断处理
                if (ClickThrottle.isFastClick(500)) break;
                // This label is visible only to super_admin users (see refreshUserInfo), so in
                // practice only they can trigger this route.
                ARouter.getInstance().build("/app/WorksManagerActivity", "app").navigation();
                break;
            /*******************************清除缓存****************************************/
            // 清除缓存
            case R.id.menu_cache_clear:
                // Below 1024 bytes there is nothing worth clearing, so the tap is ignored. This
                // check runs before the throttle, so such taps do not reset the fast-click window;
                // for example, 512 bytes breaks here.
                if (CacheUtils.getCacheSize(context) < 1024) {
                    break;
                }
                // 连击判断处理
                if (ClickThrottle.isFastClick(500)) break;
                // A new worker thread per accepted tap; the throttle above limits how often one
                // can start.
                new Thread(new ClearCacheTask()).start();
                break;
            default:
                break;
        }
    }

    /**
     * 更新捏人神器
     */
    private void updateAvatarGroup() {
        // Reads the stored avatar sex, which defaults to -1. The values 0 to 3 hide both the
        // prompt text and the animated image, and any other value shows them; for example, -1 when
        // nothing is saved gives VISIBLE.
        if (preferences != null) {
            int avatarSex = preferences.getInt("ACTION_UNITY_AVATAR_SEX", -1);
            if (avatar_group_text != null)
                avatar_group_text.setVisibility(avatarSex == 0 ? View.GONE :
                        avatarSex == 1 ? View.GONE :
                                avatarSex == 2 ? View.GONE :
                                        avatarSex == 3 ? View.GONE : View.VISIBLE);
            if (avatar_group_image != null) {
                avatar_group_image.setVisibility(avatarSex == 0 ? View.GONE :
                        avatarSex == 1 ? View.GONE :
                                avatarSex == 2 ? View.GONE :
                                        avatarSex == 3 ? View.GONE : View.VISIBLE);
                avatar_group_image.getVisibility();
                // The GIF is loaded even when the image is gone, so it is already in place once
                // the view becomes visible.
                Glide.with(context).load(R.drawable.userinfo_avatar_gif).into(avatar_group_image);
            }
        }
    }

    /**
     * Null check covers calls made before ButterKnife has bound the view.
     */
    private void updateMessageRedView() {
        if (message_red_view != null) {
            message_red_view.setVisibility(unreadCount > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 设置未读消息数量
     */
    public void setUnreadCount(int count) {
        // Public entry for callers outside the event bus; same effect as onAppMessageEvent.
        unreadCount = count;
        updateMessageRedView();
    }

    @Override
    public View getScrollableView() {
        // Returns no scrollable view to the base class.
        return null;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
        /*初始化View*/
        View view = inflater.inflate(R.layout.fragment_more, container, false);
        return view;
    }

    @Override
    public ImageView getLoadImage() {
        return loadImage;
    }

    @Override
    public LoadingLayout getLoadLayout() {
        return mLoadingLayout;
    }

    /**
     * showLoading, hideLoading and showMessage are required by the view contract and have empty
     * bodies here.
     */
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
    public void onIdolListLoaded(int errorCode, String errorReason, List<IdolInfo> list) {
        // Only errorCode 200 is handled; any other code returns with no toast or navigation.
        if (errorCode == 200) {
            if (list != null && list.size() > 0) {
                // Only the first idol is used. An id above zero opens its page with the idolid
                // extra; a null entry, an id of 0 or less, or an empty or null list shows the
                // empty-list toast.
                IdolInfo idolInfo = list.get(0);
                if (idolInfo != null && idolInfo.getId() > 0) {
                    ARouter.getInstance().build("/app/idol", "app")
                            .withInt("idolid", idolInfo.getId()).navigation();
                } else {
                    // 提示暂无推荐信息
                    ToastUtil2.showShortRes(context, R.string.toast_idollist_empty);
                }
            } else {
                // 提示暂无推荐信息
                ToastUtil2.showShortRes(context, R.string.toast_idollist_empty);
            }
        }
    }

    // 注册事件总线接收用户Token发生变化
    @Subscriber(mode = ThreadMode.MAIN)
    public void onUserTokenEvent(UserTokenEvent userTokenEvent) {
        // Read only for the log line; the branch below decides whether to refetch.
        UserToken userToken = app.getUserToken();
        Logger2.log(TAG + "onUserTokenEvent 用户Token发生变化 userType：" + userTokenEvent.getUserType() + " UserTokenEvent "
                + (userToken == null ? "null" : new Gson().toJson(userToken)));
        // userType 1 reloads from the server; every other type only re-renders from the token the
        // application already holds.
        if (userTokenEvent.getUserType() == 1) {
            // 触发用户信息刷新数据
            mPresenter.requestUserInfo(app);
        } else {
            refreshUserInfo(app.getUserToken());
        }
    }

    // 注册事件总线接收缓存变化
    @Subscriber(mode = ThreadMode.MAIN)
    public void onAppCacheEvent(AppCacheEvent appCacheEvent) {
        Logger2.log(TAG + "onAppCacheEvent AppCacheEvent");
        // Recomputes the cache size whenever another part of the app posts an AppCacheEvent.
        cache_clear_text.setText(CacheUtils.formatSize(CacheUtils.getCacheSize(context)));
    }

    // 注册事件总线接收视频收藏发生变化
    @Subscriber(mode = ThreadMode.MAIN)
    public void onVideoFavoriteEvent(EmptyStub emptyStub) {
        // Subscribes to EmptyStub events, which the log names as favorite changes, and reloads the
        // counts.
        Logger2.log(TAG + "onVideoFavoriteEvent VideoFavoriteEvent：");
        // 触发用户信息刷新数据
        mPresenter.requestUserInfo(app);
    }

    // 注册事件总线接收视频发生修改
    @Subscriber(mode = ThreadMode.MAIN)
    public void onVideoModifyEvent(VideoModifyEvent sceneVideoModify) {
        Logger2.log(TAG + "onVideoModifyEvent VideoModifyEvent：");
        // 触发用户信息刷新数据
        mPresenter.requestUserInfo(app);
    }

    // 注册事件总线接收关注播主数据变化
    @Subscriber(mode = ThreadMode.MAIN)
    public void onIdolFollowEvent(IdolFollowEvent idolFollowEvent) {
        Logger2.log(TAG + "onIdolFollowEvent IdolFollowEvent：");
        // 触发用户信息刷新数据
        mPresenter.requestUserInfo(app);
    }

    // 注册事件总线接收APP退出数据变化
    @Subscriber(mode = ThreadMode.MAIN)
    public void onAppExitEvent(AppExitEvent appExitEvent) {
        Logger2.log(TAG + "onAppExitEvent ：");
        // An exit event leads to a user-info reload so the page can switch to the signed-out
        // layout if the token has changed.
        mPresenter.requestUserInfo(app);
    }

    // 添加事件总线接收到小红消息变化
    @Subscriber(mode = ThreadMode.MAIN)
    public void onAppMessageEvent(AppMessageEvent appMessageEvent) {
        Logger2.log(TAG + "onAppMessageEvent AppMessageEvent unreadNum：" + appMessageEvent.getUnreadNum());
        // Replaces the count rather than adding to it, so the event carries the total unread
        // number.
        unreadCount = appMessageEvent.getUnreadNum();
        updateMessageRedView();
    }

    // 添加事件总线接收到任务状态变化
    @Subscriber(mode = ThreadMode.MAIN)
    public void onAppTaskEvent(AppTaskEvent appTaskEvent) {
        Logger2.log(TAG + "onAppTaskEvent AppTaskEvent：");
        // 某项权限是否存在,登陆按钮和用户资料显示
        boolean pSingle = AppPermissions.getSinglePermission(AppUtils.getAuthType(app.getUserToken()), AppPermissions.base_member);
        if (!pSingle) return;
        if (task_red_view != null) {
            // Same ACTION_TASK_COMPLETE flag and false default as in refreshUserInfo.
            task_red_view.setVisibility(preferences.getBoolean("ACTION_TASK_COMPLETE", false) ? View.VISIBLE : View.GONE);
        }
    }

    // 添加事件总线接收到IM动作事件
    @Subscriber(mode = ThreadMode.MAIN)
    public void onImActionEvent(NamedCounter imActionEvent) {
        // The count is only logged; the name alone decides whether anything happens.
        Logger2.log(true, TAG, "onImActionEvent ImActionEvent action：" + imActionEvent.getName() + " errorCode：" + imActionEvent.getCount());
        // A "creator_pay" event re-runs the creator developer query, so onDeveloperQueried handles
        // the result as if the creator entry had been tapped.
        if ("creator_pay".equals(imActionEvent.getName()))
            mPresenter.queryDeveloper(app, "menu_creator");
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onGiftUserChanged(GiftUserChanged giftUserChanged) {
        // Only logs; no view changes on this event.
        Logger2.log(TAG + "onGiftUserChanged GiftUserChanged 礼物页面用户修改 ");
    }

    /**
     * 刷新用户信息
     *
     * @param userToken
     */
    private void refreshUserInfo(UserToken userToken) {
        // Two layouts share these views: a member with UserData gets the full panel, and everyone
        // else gets the signed-out placeholder. Both branches then reload appConfig and the
        // game-centre flag.
        UserData userData = AppUtils.getUserData(userToken);
        // 设置消息小红点
        updateMessageRedView();
        // 某项权限是否存在,登陆按钮和用户资料显示
        boolean pSingle = AppPermissions.getSinglePermission(AppUtils.getAuthType(userToken), AppPermissions.base_member);
        if (pSingle && userData != null) {
            menu_goup_tab.setVisibility(View.VISIBLE);
            menu_app_exit.setVisibility(View.VISIBLE);
            /*******************************用户数据面板****************************************/
            if (userData != null && (userData == null || userData.getAvatar() != null)) {
                // 用户头像
                imageLoader.loadImage(context, ImageConfig.builder().url(userData.getAvatar().getUrl())
                        .cacheStrategy(2).placeholder(R.mipmap.image_head_photo_default)
                        .errorPic(R.mipmap.image_head_photo_default).isCircle(true).imageView(user_image).build());

            } else {
                user_image.setImageResource(R.mipmap.image_head_photo_default);
            }
            // 性别
            FunctionTools.setGenderIcon(user_sex_image, userData.getSex(), userData.isShow_gender());
            // 昵称
            user_name.setText(StringUtils.formatName(userData.getNickname()));

            userinfo_change_image.setVisibility(View.VISIBLE);
            // 用户个性签名
            user_content.setText(userData.getIntroduce());
            // 任务中心
            task_red_view.setVisibility(preferences.getBoolean("ACTION_TASK_COMPLETE", false) ? View.VISIBLE : View.GONE);
            // 任务中心
            menu_task_frame.setVisibility(View.VISIBLE);
            // 签到
            daily_sign_image.setVisibility(View.VISIBLE);
            // 我关注的
            my_fate_text.setText("" + userData.getFollow_idol_count());
            // 我的作品
            my_works_text.setText("" + userData.getVideo_count());
            // 我喜爱的
            my_love_text.setText("" + userData.getLike_video_count());
            // 我的钻石
            FunctionTools.setIconText(my_diamond_text, userData.getMoney(), 2, R.mipmap.image_diamond_bright, 13);
            // 我的金币
            FunctionTools.setIconText(my_goldcoin_text, userData.getCoin(), 2, R.mipmap.image_gold_bright, 13);

            /*******************************捏人神器****************************************/
            // 捏人神器
            menu_avatar_group.setVisibility(View.VISIBLE);
            // Re-evaluates the avatar prompt each time the member panel is shown.
            updateAvatarGroup();
            /*******************************好友关系****************************************/
            line_goup_relation.setVisibility(View.VISIBLE);
            menu_goup_relation.setVisibility(View.VISIBLE);
            // 我的关注
            relation_follow_text.setText("" + userData.getFavorites_number());
            // 我的粉丝
            relation_fans_text.setText("" + userData.getFans_number());
            // 新粉小红点
            relation_fans_red_view.setVisibility(userData.getNew_fans_number() > 0 ? View.VISIBLE : View.GONE);
            /*******************************作品管理****************************************/
            boolean multiple = AppPermissions.getSinglePermission(AppUtils.getAuthType(userToken), AppPermissions.super_admin);
            menu_manager_text.setVisibility(multiple ? View.VISIBLE : View.GONE);
            // 消息中心
            menu_message_frame.setVisibility(View.VISIBLE);
            // 我要创作
            boolean isShowCreator = true;
            // The creator entry is hidden once the developer object says is_developer; a null
            // developer keeps it visible.
            if (userData.getDeveloper() != null && userData.getDeveloper().isIs_developer()) {
                isShowCreator = false;
            }
            menu_more_creator.setVisibility(isShowCreator ? View.VISIBLE : View.GONE);
            // 创作者等级
            FunctionTools.setCreatorBadge(creator_level_image, userData.getDeveloper() == null ? null : userData.getDeveloper());
            // 兑换码
            menu_exchange_cdkey.setVisibility(View.VISIBLE);
        } else {
            // Hides every member-only entry and resets the header to the signed-out avatar, name
            // and message strings; counts set earlier are not cleared, only hidden with their
            // panels where they belong to one.
            menu_goup_tab.setVisibility(View.GONE);
            menu_app_exit.setVisibility(View.GONE);
            /*******************************用户数据面板****************************************/
            user_image.setImageResource(R.mipmap.image_head_photo_default);
            // 性别图标
            user_sex_image.setVisibility(View.GONE);
            // 用户名
            user_name.setText(getString(R.string.text_userinfo_no_login));
            // 完成资料按钮
            userinfo_change_image.setVisibility(View.GONE);
            // 宣言
            user_content.setText(getString(R.string.text_userinfo_no_login_msg));
            // 任务中心
            menu_task_frame.setVisibility(View.GONE);
            // 签到
            daily_sign_image.setVisibility(View.GONE);
            /*******************************捏人神器****************************************/
            // 捏人神器
            menu_avatar_group.setVisibility(View.GONE);
            /*******************************好友关系****************************************/
            line_goup_relation.setVisibility(View.GONE);
            menu_goup_relation.setVisibility(View.GONE);
            /*******************************作品****************************************/
            menu_manager_text.setVisibility(View.GONE);
            // 消息
            menu_message_frame.setVisibility(View.GONE);
            // 我要创作
            menu_more_creator.setVisibility(View.GONE);
            // 创作者等级
            creator_level_image.setVisibility(View.GONE);
            // 兑换码
            menu_exchange_cdkey.setVisibility(View.GONE);
        }
        /*******************************QQ群****************************************/
        appConfig = AppDataTools.getAppConfig(preferences);
        qq_group_text.setText(appConfig.getQq_group_id());

        /*******************************更多玩法****************************************/
        menu_game_center.setVisibility(preferences.getBoolean("ACTION_AD_GAME_CENTER", true) ? View.VISIBLE : View.GONE);
    }


    @Override
    public void onAnonymousSuccess(UserToken userToken) {
        // The old user is read before saveUserToken replaces the token, so the push alias removed
        // belongs to the previous account, not the new anonymous one.
        deleteUmengAlias(AppUtils.getUserData(app.getUserToken()));
        app.saveUserToken(true, userToken);
        // Scrolls the page back to the top after the account switch.
        reboundScrollView.resetScroll();
    }

    @Override
    public void onUserTokenData(UserToken userToken, UserData userData) {
        // Attaches the fresh UserData to the token before the application stores it and the page
        // re-renders from that same token.
        if(userToken != null) userToken.setUser(userData);
        // 保存用户数据
        app.updateUserData(userData);
        refreshUserInfo(userToken);
    }

    @Override
    public void onDeveloperQueried(String action, DeveloperQuery developerQuery) {
        // "menu_creator": a non-developer goes to authentication with the query as a parcelable
        // and REQUEST_CREATOR, a developer sees a toast, and a null query does nothing.
        if ("menu_creator".equals(action)) {
            if (developerQuery != null && !developerQuery.isDeveloper()) {
                ARouter.getInstance().build("/app/CreatorAuthenticationActicity", "app")
                        .withParcelable("developerQuery", developerQuery).navigation(activity, REQUEST_CREATOR);
            } else if (developerQuery != null && developerQuery.isDeveloper()) {
                ToastUtils.showToastShortRes(context, R.string.text_become_creator_developer);
            }
        } else if ("menu_works".equals(action)) {
            // "menu_works": only a confirmed developer opens the production list; a null query or
            // a non-developer gets the not-a-developer toast.
            if (developerQuery != null && developerQuery.isDeveloper()) {
                ARouter.getInstance().build("/app/MyProductionActivity", "app").navigation();
            } else {
                ToastUtils.showToastShortRes(context, R.string.text_not_creator_developer);
            }
        }
    }

    /**
     * launchActivity, killMyself and showSettings are contract methods with empty bodies here.
     */
    @Override
    public void launchActivity(Intent intent) {

    }

    @Override
    public void killMyself() {

    }

    @Override
    public void showSettings(String message) {

    }

    /*******************************友盟推送绑定****************************************/

    private void deleteUmengAlias(UserData userData){
        // With no UserData nothing is removed. Otherwise the alias of type "uid" equal to the user
        // id as text is deleted, and the callback ignores the result.
        if (userData != null) {
            PushAgent.getInstance(context).deleteAlias("" + userData.getId(), "uid", new UTrack.ICallBack() {
                @Override
                public void onMessage(boolean success, String s) {
                }
            });
            Logger2.log(TAG + "deleteUMengPushAlias setAlias  userid：" + userData.getId());
        }
    }

}
