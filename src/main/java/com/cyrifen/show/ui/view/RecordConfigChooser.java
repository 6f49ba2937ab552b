/*
 * Builds a chooser panel with a horizontal role list and two plan buttons, and reports the chosen
 * plan together with the chosen role to an OnRecordConfigListener. It can also host a banner ad in
 * a frame below them. init inflates the layout and wires the views. initRecordConfig is called
 * after init with the host activity and a DataManager: it reads the app config to build or extend
 * the role list, then reads stored flags to decide whether the banner is shown. Role taps arrive
 * through onRoleSelected, which records selectedRole and may disable the geji button; plan clicks
 * then hand that role to notifyPlanSelected. Banner callbacks remove the ad on failure, on close
 * (putting an AdNoticeView in its place) or on click when the once-close flag is set.
 */
package com.cyrifen.show.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ixdania.admobgensdk.ad.banner.ADMobGenBannerView;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenBannerAdListener;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telviza.base.baseutil.NetworkUtils;
import com.cyrifen.aliyun.effects.control.BaseChooser;
import com.cyrifen.aliyun.effects.control.OffsetItemDecoration;
import com.cyrifen.base.util.ClickThrottle;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.util.AppDataTools;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.util.GoodsPurchaseTools;
import com.cyrifen.show.util.ToastUtils;
import com.cyrifen.show.util2.StatisticsHelper;
import com.cyrifen.show.model.AppPermissions;
import com.cyrifen.show.model.entity.AppConfigData;
import com.cyrifen.show.model.entity.ConfigRole;
import com.cyrifen.show.widget.AdNoticeView;

import java.util.ArrayList;
import java.util.List;

public class RecordConfigChooser extends BaseChooser implements View.OnClickListener, RoleAdapter.RoleSelectListener {
    /**
     * Prefix for every Logger2 message written by this chooser, so its log lines can be filtered
     * together.
     */
    String logTag = "!!! ### " + RecordConfigChooser.class.getSimpleName() + " ";
    private Context appContext;
    private FrameLayout rootFrame, adFrame;
    private RecyclerView recyclerView;
    private AdNoticeView adNoticeView;
    private LinearLayout disguiseMenu, gejiMenu;
    private ADMobGenBannerView adBannerView;

    /**
     * Stays null until the first initRecordConfig call. After that the same list instance is
     * shared with roleAdapter, and later calls insert into it in place.
     */
    private List<ConfigRole> roleList = null;
    private RoleAdapter roleAdapter = null;

    /**
     * Last role reported by the adapter, whether checked or unchecked. Plan clicks pass it to
     * notifyPlanSelected, which reads its action, so a role must have been reported before a plan
     * button is used.
     */
    private ConfigRole selectedRole;

    /**
     * Optional receiver of plan and role choices; while it is null, notifyPlanSelected only logs.
     */
    OnRecordConfigListener recordConfigListener;

    public interface OnRecordConfigListener {
        void onRecordConfig(PlanType recordPlanMode, RoleType roleMode);
    }

    public RecordConfigChooser(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Dismisses any purchase dialog, detaches the banner from its parent, destroys it and clears
     * the field. Because the field is cleared, a later initBannerAdView with the flags on builds a
     * fresh banner instead of reusing a destroyed one.
     */
    public void destroyBannerAd() {
        GoodsPurchaseTools.dismissDialog();
        if (adBannerView != null) {
            ViewParent parent = adBannerView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(adBannerView);
            }
            adBannerView.destroy();//销毁广告
            adBannerView = null;
        }
    }

    @Override
    public void onClick(View v) {
        // rootFrame is also routed here but matches no case, so taps on the backdrop are consumed
        // and do nothing.
        switch (v.getId()) {
            case R.id.menu_plan_disguise://变装
                // A repeat tap within 500 ms, as judged by ClickThrottle, is ignored so the
                // listener is not fired twice.
                if (ClickThrottle.isFastClick(500))return;
                notifyPlanSelected(PlanType.Plan_Idol_Disguise, selectedRole);
                break;
            case R.id.menu_plan_geji://各级
                if (ClickThrottle.isFastClick(500))return;
                // The selected state of gejiMenu serves as its disabled flag; onRoleSelected sets
                // it for roles with action 2, 3 or 4.
                if (gejiMenu.isSelected()) {//各级被禁用，不能选择
                    return;
                }
                notifyPlanSelected(PlanType.Plan_Geji_Project, selectedRole);
                break;
        }
    }

    public void setOnRecordConfigListener(OnRecordConfigListener l) {
        recordConfigListener = l;
    }

    public RecordConfigChooser(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordConfigChooser(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        // Inflates layout_chooser_unity_config into this view and binds the role list, both plan
        // buttons and the ad frame. Roles and ads are not set up here; that waits for
        // initRecordConfig.
        appContext = getContext();
        Logger2.log(true, logTag, "init mContext：" + appContext);
        LayoutInflater.from(appContext).inflate(R.layout.layout_chooser_unity_config, this);

        rootFrame = findViewById(R.id.rootFrame);
        recyclerView = findViewById(R.id.mRecyclerView);
        disguiseMenu = findViewById(R.id.menu_plan_disguise);
        gejiMenu = findViewById(R.id.menu_plan_geji);
        adFrame = findViewById(R.id.init_ad_frame);

        rootFrame.setOnClickListener(this);
        disguiseMenu.setOnClickListener(this);
        gejiMenu.setOnClickListener(this);
        // Roles scroll horizontally, and OffsetItemDecoration spaces the items by the
        // list_item_space8 dimension.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        recyclerView.addItemDecoration(new OffsetItemDecoration(getContext().getResources().getDimensionPixelSize(R.dimen.list_item_space8)));
        Logger2.log(true, logTag, "init rolelist：" + roleList + " roleAdapter：" + roleAdapter + " mRecyclerView：" + recyclerView);
    }

    @Override
    public boolean isPlayerZoomNeeded() {
        return false;
    }

    @Override
    public boolean isHostPaddingNeeded() {
        return false;
    }

    @Override
    public void onRoleSelected(boolean isCheck, ConfigRole role) {
        // Statistics are sent only when a role becomes checked; an unchecked event still goes on
        // to update gejiMenu and selectedRole.
        if (isCheck) {
            StatisticsHelper.sendStatistics(getContext(), StatisticsHelper.guideSexChange, StatisticsHelper.sex, role.getName());
        }

        // 超自燃、至臻装扮、星空魅影角色下禁用歌姬
        gejiMenu.setSelected(role.getAction() == 2
                || role.getAction() == 3
                || role.getAction() == 4);
        // Stored even on an uncheck, so the last reported role, not necessarily a checked one, is
        // what the plan buttons send.
        selectedRole = role;
    }

    public void notifyPlanSelected(PlanType recordPlanMode, ConfigRole role) {
        // The role's integer action is mapped through RoleType.fromValue; for example, a role
        // built with action 3 yields RoleType.fromValue(3). The role must therefore be non-null.
        RoleType roleMode= RoleType.fromValue(role.getAction());
        Logger2.log(true, logTag, "setPlanStart. recordPlanMode：" + recordPlanMode.getLabel() + "/" + recordPlanMode.getValue()
                + " roleMode：" + roleMode.getLabel() + "/" + roleMode.getValue());
        if (recordConfigListener != null) {
            recordConfigListener.onRecordConfig(recordPlanMode, roleMode);
        }
    }

    /**
     * Roles are set up before the banner. The method can be called again: the first call builds
     * the list, and later calls only add extra roles that became enabled since.
     */
    public void initRecordConfig(Activity activity, DataManager mSharedPreferencesUtils) {
        Logger2.log(true, logTag, "initRecordConfig activity：" + activity + " mSharedPreferencesUtils:" + mSharedPreferencesUtils
                + " rolelist：" + roleList + " roleAdapter：" + roleAdapter);
        //先初始化角色相关
        AppConfigData config = AppDataTools.getAppConfig(mSharedPreferencesUtils);
        initRecordRoleView(activity, config);
        initBannerAdView(activity, mSharedPreferencesUtils);
    }

    private void initRecordRoleView(Activity activity, AppConfigData appConfig) {
        ConfigRole femaleMenu = null;
        // An extra role is made only when its config entry is exactly the string "1". A null
        // config or any other value leaves that role out.
        if (null != appConfig && "1".equals(appConfig.getU3d_entrance())) {
            femaleMenu = new ConfigRole(3, "至臻装扮", activity.getString(R.string.menu_role_generation_female),
                    R.drawable.selector_role_generation_female_drawable, false);
        }
        ConfigRole maleMenu = null;
        if (null != appConfig && "1".equals(appConfig.getU3d_entrance_man())) {
            maleMenu = new ConfigRole(4, "星空魅影", activity.getString(R.string.menu_role_generation_male),
                    R.drawable.selector_role_generation_male_drawable, false);
        }
        Logger2.log(true, logTag, "initRecordRoleView rolelist：" + roleList + " roleAdapter：" + roleAdapter + " activity："
                + activity
                + " appConfig：" + appConfig
                + " femaleRole：" + femaleMenu
                + " maleRole：" + maleMenu
        );
        // The first call builds the list in display order: action 1, action 0 (created checked),
        // optional 4, optional 3, then 2. For example, with both entries "1" the actions are 1, 0,
        // 4, 3, 2; with neither they are 1, 0, 2.
        if (roleAdapter == null) {
            roleList = new ArrayList<>();
            roleList.add(new ConfigRole(1, "男", appContext.getString(R.string.menu_role_male),
                    R.drawable.selector_role_male_drawable, false));
            roleList.add(new ConfigRole(0, "女", appContext.getString(R.string.menu_role_female),
                    R.drawable.selector_role_female_drawable, true));
            if (null != maleMenu) {
                roleList.add(maleMenu);
            }
            if (null != femaleMenu) {
                roleList.add(femaleMenu);
            }
            roleList.add(new ConfigRole(2, "超自燃", appContext.getString(R.string.menu_role_ip),
                    R.drawable.selector_role_ar_drawable, false));

            roleAdapter = new RoleAdapter(getContext(), roleList);
            roleAdapter.setRoleSelectListener(this);
            recyclerView.setAdapter(roleAdapter);
        } else {
            if (femaleMenu != null || maleMenu != null) {
                if (roleList != null && roleList.size() > 0) {
                    //用于去重判断
                    boolean needInsertFemaleRole = femaleMenu != null;
                    boolean needInsertMaleRole = maleMenu != null;
                    for (ConfigRole role : roleList) {
                        if (femaleMenu != null && role.getAction() == femaleMenu.getAction()) {
                            needInsertFemaleRole = false;
                        }
                        if (maleMenu != null && role.getAction() == maleMenu.getAction()) {
                            needInsertMaleRole = false;
                        }
                    }
                    // Index 2 is only used when the list already holds at least 3 roles; a shorter
                    // list gets no insert.
                    if (needInsertFemaleRole && roleList.size() >= 3) {
                        roleList.add(2, femaleMenu);
                    }
                    if (needInsertMaleRole && roleList.size() >= 3) {
                        roleList.add(2, maleMenu);
                    }
                    // Passes the same list instance back so the adapter redraws with the inserted
                    // roles.
                    roleAdapter.updateRoles(roleList);
                }
            }
        }
    }

    /**
     * The banner is shown only when adFrame exists and both ACTION_AD_UNITY_MODE and
     * ACTION_AD_USER are stored as true. Otherwise the frame is hidden and any existing banner is
     * destroyed.
     */
    private void initBannerAdView(Activity activity, DataManager mSharedPreferencesUtils) {
        Logger2.log(logTag + "initBannerAdView AD_UNITY_MODE："
                + (mSharedPreferencesUtils != null && mSharedPreferencesUtils.getBoolean("ACTION_AD_UNITY_MODE", false))
                + " AD_USER:" + (mSharedPreferencesUtils != null && mSharedPreferencesUtils.getBoolean("ACTION_AD_USER", false))
        );
        if (adFrame != null && mSharedPreferencesUtils != null && mSharedPreferencesUtils.getBoolean("ACTION_AD_UNITY_MODE", false)
                && mSharedPreferencesUtils.getBoolean("ACTION_AD_USER", false)) {
            // An existing banner is kept as is, so repeated initRecordConfig calls neither add a
            // second banner nor reload the current one.
            if (adBannerView == null) {
                adBannerView = new ADMobGenBannerView(activity, 7);
                adBannerView.setShowClose(true);  //设置是否展示 banner 关闭按钮
                adBannerView.setRefreshTime(30);
                adBannerView.setGdt2(true);// 设置支持广点通
                adBannerView.setRemoveTouTiaoBannerInXiaoMiUp8(true);
                adBannerView.setListener(new ADMobGenBannerAdListener() {
                    @Override
                    public void onADReceiv() {
                        Logger2.log(logTag + "ADMobGenBannerView 广告获取成功了");
                    }

                    @Override
                    public void onADExposure() {
                        Logger2.log(logTag + "ADMobGenBannerView 广告展示曝光回调，但不一定是曝光成功了，比如一些网络问题导致上报失败");
                    }

                    @Override
                    public void onADClick() {
                        Logger2.log(logTag + "ADMobGenBannerView 广告被点击了");
                        // When ACTION_AD_ONCE_CLOSE is set, a click turns ACTION_AD_UNITY_MODE off
                        // in storage. Later initBannerAdView calls then take the hide branch, and
                        // the current banner is removed and the frame hidden now.
                        if (mSharedPreferencesUtils.getBoolean("ACTION_AD_ONCE_CLOSE", false) && adBannerView != null) {
                            mSharedPreferencesUtils.putBoolean("ACTION_AD_UNITY_MODE", false);
                            adBannerView.destroy();
                            ViewParent parent = adBannerView.getParent();
                            if (parent != null) {
                                ((ViewGroup) parent).removeView(adBannerView);
                            }
                            adBannerView = null;
                            adFrame.setVisibility(GONE);
                        }
                    }

                    @Override
                    public void onADFailed(String errorMsg) {
                        Logger2.log(logTag + "ADMobGenBannerView 广告获取失败了 error：" + errorMsg);
                        // On failure the banner is removed and the frame hidden, but the stored
                        // flags are left alone, so the next initRecordConfig builds and loads a
                        // new banner.
                        if (adBannerView != null) {
                            adBannerView.destroy();
                            ViewParent parent = adBannerView.getParent();
                            if (parent != null) ((ViewGroup) parent).removeView(adBannerView);
                            adBannerView = null;
                            adFrame.setVisibility(GONE);
                        }
                    }

                    @Override
                    public void onAdClose() {
                        Logger2.log(logTag + "ADMobGenBannerView 广告被关闭了");
                        // Closing turns ACTION_AD_UNITY_MODE off in storage, so later
                        // initBannerAdView calls hide the frame instead of showing a banner.
                        mSharedPreferencesUtils.putBoolean("ACTION_AD_UNITY_MODE", false);
                        adNoticeView = new AdNoticeView(activity);
                        // The notice takes the banner's measured size, so this must run before the
                        // banner is destroyed and the field cleared further down.
                        adNoticeView.setViewSize(adBannerView.getMeasuredWidth(), adBannerView.getMeasuredHeight());
                        adNoticeView.setOnAdNoticeListener(new AdNoticeView.OnAdNoticeListener() {
                            @Override
                            public void onClose() {
                                // Removing the notice also hides adFrame, which holds nothing else
                                // by then.
                                if (adNoticeView != null) {
                                    ViewParent parent = adNoticeView.getParent();
                                    if (parent != null) {
                                        ((ViewGroup) parent).removeView(adNoticeView);
                                    }
                                    adNoticeView = null;
                                    adFrame.setVisibility(GONE);
                                }
                            }

                            @Override
                            public void onRemoveAdClick() {
                                // Taps within 1000 ms are ignored, and with no network only a
                                // toast is shown. A user whose token grants base_member gets store
                                // data fetched and the notice removed; anyone else is sent to the
                                // login route and the notice stays.
                                if (ClickThrottle.isFastClick(1000))return;
                                if (!NetworkUtils.isNetworkAvailable(activity)) {
                                    ToastUtils.showToastShortRes(activity, R.string.toast_network_unavailable);
                                    return;
                                }
                                SnapShowApplication app = SnapShowApplication.getSnapShowApplication();
                                boolean isLogined = AppPermissions.getSinglePermission(AppUtils.getAuthType(app.getUserToken()),
                                        AppPermissions.base_member);
                                if (isLogined) {
                                    GoodsPurchaseTools.fetchStoreData(activity, app);
                                    if (adNoticeView != null) {
                                        ViewParent parent = adNoticeView.getParent();
                                        if (parent != null) {
                                            ((ViewGroup) parent).removeView(adNoticeView);
                                        }
                                        adNoticeView = null;
                                        adFrame.setVisibility(GONE);
                                    }
                                } else {
                                    ARouter.getInstance().build("/app/LoginActivity", "app").navigation();
                                }
                            }
                        });
                        // The notice goes into adFrame before the banner is taken out, so the
                        // frame keeps content in the banner's size while switching.
                        adFrame.addView(adNoticeView);
                        if (adBannerView != null) {
                            adBannerView.destroy();//销毁广告
                            ViewParent parent = adBannerView.getParent();
                            if (parent != null) {
                                ((ViewGroup) parent).removeView(adBannerView);
                            }
                            adBannerView = null;
                        }
                    }
                });
                // The frame is made visible and the banner attached before loadAd, so the banner
                // has its place in the view tree when the load starts.
                adFrame.setVisibility(VISIBLE);
                adFrame.addView(adBannerView);
                adBannerView.loadAd();
            }
        } else {
            // adFrame is null-checked because the condition above may have failed on it;
            // destroyBannerAd handles a banner that is already null.
            if (adFrame != null) {
                adFrame.setVisibility(GONE);
            }
            destroyBannerAd();
        }
    }
}
