/*
 * Shows a paged list of DatingIdol entries. When one is tapped, it confirms access, asks for
 * camera and then audio permission, gets an avatar from preferences or a dialog, and routes to
 * /app/UnityDatingActivity with the idol and the room. Paging starts in the refresh layout's
 * listener, which calls DatingHomePresenter.loadDatingIdols with lastId and pageLimit. The
 * presenter answers through onListIdolData or onNetworkUnAvailable, and lastId is re-read from the
 * adapter after every page. Taps reach onCheckFree either directly or after the presenter's
 * checkFree request. The event subscribers and the retry button make the same mSmartRefreshLayout
 * call that ends initData.
 */
package com.cyrifen.show.ui.world;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.telviza.base.baseutil.NetworkUtils;
import com.telviza.base.baseutil.ToastUtil2;
import com.cyrifen.base.util.ClickThrottle;
import com.cyrifen.mana.base.BaseActivity;
import com.cyrifen.mana.di.component.AppComponent;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.di.component.AppComponentImpl;
import com.cyrifen.show.di.module.ActivityModule;
import com.cyrifen.show.dialog.AvatarChoiceDialog;
import com.cyrifen.show.model.AppPermissions;
import com.cyrifen.show.model.HighPraiseType;
import com.cyrifen.show.model.entity.CheckFree;
import com.cyrifen.show.model.entity.DatingIdol;
import com.cyrifen.show.model.entity.RoomData;
import com.cyrifen.show.model.event.AppExitEvent;
import com.cyrifen.show.model.event.HightPraiseEvent;
import com.cyrifen.show.model.event.MenuChangeEvent;
import com.cyrifen.show.model.event.UserTokenEvent;
import com.cyrifen.show.ui.ViewContracts;
import com.cyrifen.show.ui.main.MainActivity;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.util.AvatarResourceLoader;
import com.cyrifen.show.util.ToastUtils;
import com.cyrifen.show.util2.AudioPermissionHelper;
import com.cyrifen.show.util2.CameraPermissionHelper;
import com.cyrifen.show.util2.StatisticsHelper;
import com.cyrifen.show.widget.BaseFooter;
import com.cyrifen.show.widget.BaseHeader;
import com.cyrifen.show.widget.LoadingLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import javax.inject.Inject;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

@Route(path = "/app/DatingHomeActivity")
public class DatingHomeActivity extends BaseActivity<DatingHomePresenter> implements ViewContracts.DatingListView {

    /**
     * Filled by setupActivityComponent. It is read for the stored avatar sex and index and for the
     * one-shot market flag in onResume.
     */
    @Inject
    DataManager preferences;
    @BindView(R.id.toolBar_title)
    TextView toolBar_title;

    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.data_none_layout)
    LinearLayout data_none_layout;
    @BindView(R.id.data_none_image)
    ImageView data_none_image;
    @BindView(R.id.data_text_layout)
    LinearLayout data_text_layout;

    @BindView(R.id.data_none_text)
    TextView data_none_text;
    @BindView(R.id.data_describe_text)
    TextView data_describe_text;
    @BindView(R.id.network_unavailable_layout)
    LinearLayout network_unavailable_layout;
    @BindView(R.id.network_unavailable_text)
    TextView network_unavailable_text;

    @BindView(R.id.mLoadingLayout)
    LoadingLayout mLoadingLayout;

    /**
     * Both this field and context hold this activity and are set at the start of initData;
     * listeners and callbacks read them instead of this.
     */
    private Activity activity = null;
    private Context context = null;

    /**
     * Owns the list items. lastId is always taken back from it after a page arrives rather than
     * computed here.
     */
    private DatingHomeAdapter idolAdapter;
    /**
     * Created once in initData and reused for every join without a stored avatar; its save
     * listener is replaced on each use.
     */
    private AvatarChoiceDialog avatarDialog;
    /**
     * Read from the "roomData" intent extra and passed unchanged to the Unity route; it stays null
     * if the extra is absent.
     */
    private RoomData roomData;
    /**
     * Set in onCheckFree before the permission requests, so the nested callbacks join with the
     * idol that passed the check; a later successful check overwrites it.
     */
    private DatingIdol selectedIdol;
    private SnapShowApplication application;

    /**
     * Cursor sent as "lastid". It is reset to 0 for a refresh and replaced by the adapter's last
     * id after each page.
     */
    private int lastId = 0;
    /**
     * Page size sent as "limit" and also handed to the adapter with every page.
     */
    private int pageLimit = 15;

    /**
     * Handles clicks on three views, which DatingHomeActivity_ViewBinding wires to this method.
     */
    @OnClick({R.id.toolBar_back, R.id.data_text_layout, R.id.network_unavailable_bttn})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.toolBar_back:
                finish();
                break;
            case R.id.data_text_layout:
                // Taps that ClickThrottle.isFastClick reports as too close together, checked with
                // an argument of 500, are dropped before any navigation.
                if (ClickThrottle.isFastClick(500))
                    return;
                // The same permission test (auth type from the user token, index 4) also picks the
                // empty-view text and gates joinChannel. When it passes, a MenuChangeEvent is
                // posted and the screen closes; when it fails, the login route opens.
                if (AppPermissions.getSinglePermission(AppUtils.getAuthType(application.getUserToken()), AppPermissions.base_member)) {
                    EventBus.getDefault().post(new MenuChangeEvent("menu_home_first"));
                    onBackPressed();
                } else {
                    ARouter.getInstance().build("/app/LoginActivity", "app").navigation(); // 登陆界面路由
                }
                break;
            case R.id.network_unavailable_bttn:
                if (ClickThrottle.isFastClick(500))
                    return;
                // Connectivity is checked first, so while still offline the error layout stays
                // visible and only a toast appears.
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    ToastUtils.showToastShortRes(context, R.string.toast_network_unavailable);
                    return;
                }
                // Hides the error layout, then makes the same layout call that initData ends with.
                network_unavailable_layout.setVisibility(View.GONE);
                mSmartRefreshLayout.autoRefresh();
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_dating_home;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Sets up the screen. Fields are assigned before the listeners are attached, because the
        // listeners read context, application and roomData.
        AppUtils.adjustViewHeight(this, findViewById(R.id.statuBarView)); // 头部状态栏的高度
        activity = this;
        context = this;
        application = (SnapShowApplication) getApplication();

        avatarDialog = new AvatarChoiceDialog(context);

        toolBar_title.setText(getString(R.string.text_dating_home));

        roomData = getIntent().getParcelableExtra("roomData");

        // The header and the footer, with d(100) applied, are attached before the listener.
        mSmartRefreshLayout.setRefreshHeader(new BaseHeader(context)); // 设置顶部刷新的Header
        BaseFooter footerView = new BaseFooter(context);
        footerView.setFinishDuration(100);
        mSmartRefreshLayout.setRefreshFooter(footerView); // 设置底部加载的Footer
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    ToastUtil2.showShortRes(context, R.string.toast_network_unavailable);
                    refreshLayout.finishRefresh();
                    return;
                }
                lastId = 0;
                mPresenter.loadDatingIdols(application, true, lastId, pageLimit);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPresenter.loadDatingIdols(application, false, lastId, pageLimit);
            }
        });

        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER); // 列表拉不过头
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        idolAdapter = new DatingHomeAdapter(context);
        mRecyclerView.setAdapter(idolAdapter);
        idolAdapter.setOnItemClickListener(new DatingHomeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, DatingIdol datingIdol) {
                // Entries that are null or have an id of 0 or less are ignored.
                if (datingIdol == null || datingIdol.getId() <= 0)
                    return;
                // With no expire time, the code builds a local CheckFree with auth true and calls
                // onCheckFree without a server round trip. Otherwise the presenter's check
                // decides, and it reaches onCheckFree only on error code 200.
                if (TextUtils.isEmpty(datingIdol.getExpire_time())) { // 未曾挑选过，过期时间为空。注意和过期状态的区分
                    CheckFree checkFree = new CheckFree();
                    checkFree.setAuth(true);
                    onCheckFree(datingIdol, checkFree);
                } else // 挑选过，判断是否过期
                    mPresenter.checkFree(application, datingIdol); // 获取选中的idol的过期信息
            }
        });

        // Called last, once the adapter and the listener are in place.
        mSmartRefreshLayout.autoRefresh(); // 自动刷新
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onAppExitEvent(AppExitEvent event) {
        Logger2.log(TAG + "onAppExitEvent ：");
        if (mSmartRefreshLayout != null)
            mSmartRefreshLayout.autoRefresh(); // 自动刷新
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onUserTokenEvent(UserTokenEvent event) {
        Logger2.log(TAG + "onUserTokenEvent 用户Token发生变化 userType：" + event.getUserType());
        // Only a UserTokenEvent with userType 1 leads to the refresh call; other types are only
        // logged.
        if (event.getUserType() == 1) {
            if (mSmartRefreshLayout != null)
                mSmartRefreshLayout.autoRefresh(); // 自动刷新
        }
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the activity component and injects this activity's @Inject fields, including
        // preferences.
        AppComponentImpl.builder().appComponent(appComponent).activityModule(new ActivityModule(this)).build().injectDatingHomeActivity(this);
    }

    /**
     * These contract methods are empty, so presenter calls to them have no effect on this screen.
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
    public void launchActivity(Intent intent) {
    }

    @Override
    public void killMyself() {
    }

    @Override
    public void showSettings(String deniedPermission) {
    }

    @Override
    public LoadingLayout getLoadLayout() {
        return mLoadingLayout;
    }

    @Override
    public void onListIdolData(boolean isReferesh, List<DatingIdol> datingIdols) {
        if (isReferesh)
            mSmartRefreshLayout.finishRefresh(); // 刷新完成
        else
            mSmartRefreshLayout.finishLoadMore(); // 加载完成
        if (isReferesh)
            idolAdapter.replaceData(application, datingIdols, pageLimit);
        else
            idolAdapter.appendData(application, datingIdols, pageLimit);
        lastId = idolAdapter.getLastId();
        network_unavailable_layout.setVisibility(View.GONE);
        updateEmptyView(idolAdapter.getItems().size() <= 0);
    }

    @Override
    public void onCheckFree(DatingIdol datingIdol, CheckFree checkFree) {
        if (checkFree == null || !checkFree.isAuth()) {
            ToastUtils.showToastShortRes(context, R.string.free_date_expired);
            return;
        }
        selectedIdol = datingIdol;
        StatisticsHelper.sendStatistics(context, StatisticsHelper.idolZoneStatus, StatisticsHelper.idolListClickCount, "" + datingIdol.getId());
        CameraPermissionHelper.requestCameraPermission(activity, new CameraPermissionHelper.ResultCallback() {
            @Override
            public void onResult(boolean isOpen) {
                if (isOpen) {
                    AudioPermissionHelper.requestRecordPermission(activity, new AudioPermissionHelper.ResultCallback() {
                        @Override
                        public void onResult(boolean isOpen) {
                            if (isOpen) {
                                if (!NetworkUtils.isNetworkAvailable(context)) {
                                    ToastUtils.showToastShortRes(context, R.string.toast_network_unavailable);
                                    return;
                                }
                                joinChannel(datingIdol, roomData);
                            } else {
                                ToastUtils.showToastShortRes(context, R.string.permissions_request_audio_fail);
                            }
                        }
                    });
                } else {
                    ToastUtils.showToastShortRes(context, R.string.permissions_request_camera_fail);
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        CameraPermissionHelper.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        AudioPermissionHelper.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        Logger2.log(TAG, "onRequestPermissionsResult " + (grantResults.length > 0 ? String.valueOf(grantResults[0]) : "") + " " + requestCode);
    }

    @Override
    public void onNetworkUnAvailable(boolean isReferesh) {
        network_unavailable_text.setText(getResources().getString(R.string.notice_network_unavailable));
        network_unavailable_layout.setVisibility(View.VISIBLE);
        if (isReferesh)
            mSmartRefreshLayout.finishRefresh(); // 刷新完成
        else
            mSmartRefreshLayout.finishLoadMore(); // 加载完成
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger2.log(TAG + "onResume. MainActivity.mUnityPlayer：" + MainActivity.mUnityPlayer + " isUnityCanPause：" + MainActivity.isUnityCanPause);
        if (preferences.getBoolean("ACTION_APP_TO_MARKET", false)) {
            preferences.putBoolean("ACTION_APP_TO_MARKET", false);
            EventBus.getDefault().post(new HightPraiseEvent(HighPraiseType.DIALOG_MARKET_SUCCESS, 0));
        }
        if (MainActivity.mUnityPlayer == null) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger2.log(TAG + "onPause. MainActivity.mUnityPlayer： " + MainActivity.mUnityPlayer);
    }

    // ------------------------------------------ private ------------------------------------------

    private void updateEmptyView(boolean isShowEmpty) {
        // Visibility follows the argument, but both texts are set on every call, even when the
        // layout stays hidden.
        data_none_layout.setVisibility(isShowEmpty ? View.VISIBLE : View.GONE);
        if (AppPermissions.getSinglePermission(AppUtils.getAuthType(application.getUserToken()), AppPermissions.base_member)) {
            data_none_text.setText("快去【剧场】购买剧集吧");
            data_describe_text.setText("之后就可以和小伙伴一起尽情地看片啦～");
        } else {
            data_none_text.setText("点击这里登陆");
            data_describe_text.setText("登陆后就可以查看拥有的剧集了");
        }
    }

    private void joinChannel(DatingIdol datingIdol, RoomData roomData) {
        // Rechecks the same permission as click. If it fails, the login route opens and nothing is
        // joined.
        Logger2.log(TAG, "joinChannel datingIdol：" + JSON.toJSONString(datingIdol) + " roomData：" + JSON.toJSONString(roomData));
        if (AppPermissions.getSinglePermission(AppUtils.getAuthType(application.getUserToken()), AppPermissions.base_member)) {
            // Both values default to -1 when nothing is stored.
            int avatarSex = preferences.getInt("ACTION_UNITY_AVATAR_SEX", -1);
            int avatarIndex = preferences.getInt("ACTION_UNITY_AVATAR_INDEX", -1);
            // A stored sex of 0 to 3 starts right away with avatar JSON from AvatarResourceLoader;
            // any other value, including the -1 default, opens the avatar dialog. For example, sex
            // 2 with index 5 goes straight through, while a missing sex shows the dialog. The
            // index is not checked here.
            if (avatarSex == 0 || avatarSex == 1
                    || avatarSex == 2 || avatarSex == 3) {
                startUnityDating(avatarSex, avatarIndex, AvatarResourceLoader.getAvatarItemData(context, avatarSex, avatarIndex), datingIdol, roomData);
            } else {
                // The dialog is filled from preferences and its save listener captures this call's
                // idol and room, so saving starts the same join.
                avatarDialog.setAvatarData(preferences);
                avatarDialog.setSaveButtonText(context.getString(R.string.menu_into_theatre));
                avatarDialog.setOnSaveListener(new AvatarChoiceDialog.AvatarSaveListener() {
                    @Override
                    public void onSave(int avatarSex, int avatarIndex, String avatarJsonData) {
                        startUnityDating(avatarSex, avatarIndex, avatarJsonData, datingIdol, roomData);
                    }
                });
                avatarDialog.show();
            }
        } else {
            ARouter.getInstance().build("/app/LoginActivity", "app").navigation(); // 登陆界面路由
        }
    }

    private void startUnityDating(int avatarSex, int avatarIndex, String avatarJsonData, DatingIdol datingIdol, RoomData roomData) {
        // The extra keys here must match what the target activity reads; roomData may be null.
        ARouter.getInstance().build("/app/UnityDatingActivity", "app")
                .withInt("avatarSex", avatarSex).withInt("avatarIndex", avatarIndex).withString("avatarData", avatarJsonData)
                .withParcelable("roomData", roomData).withParcelable("datingIdol", datingIdol).navigation(context);   // unity活动路由
    }
}
