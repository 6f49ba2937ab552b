package com.cyrifen.show.ui.world;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.telviza.base.baseutil.NetworkUtils;
import com.cyrifen.base.util.ClickThrottle;
import com.cyrifen.mana.base.BaseFragment;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.di.component.AppComponent;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.di.component.FragmentComponentImpl;
import com.cyrifen.show.di.module.FragmentModule;
import com.cyrifen.show.dialog.AvatarChoiceDialog;
import com.cyrifen.show.dialog.LoadingDialog;
import com.cyrifen.show.ui.UnityCameraUtil;
import com.cyrifen.show.ui.ViewContracts.RoomListView;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.util.AvatarResourceLoader;
import com.cyrifen.show.util.ToastUtils;
import com.cyrifen.show.util2.AudioPermissionHelper;
import com.cyrifen.show.util2.CameraPermissionHelper;
import com.cyrifen.show.model.AppPermissions;
import com.cyrifen.show.model.entity.GameServer;
import com.cyrifen.show.model.entity.RoomData;
import com.cyrifen.show.model.entity.RoomLiveData;
import com.cyrifen.show.model.event.AppExitEvent;
import com.cyrifen.show.model.event.IdolFollowEvent;
import com.cyrifen.show.model.event.UnityResounceDownloadedEvent;
import com.cyrifen.show.model.event.UnityResounceEvent;
import com.cyrifen.show.model.event.VideoModifyEvent;
import com.cyrifen.show.widget.BaseFooter;
import com.cyrifen.show.widget.BaseHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

import javax.inject.Inject;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Paged list of world-channel rooms; routes a tapped room by its room_type to the dating flow, a
 * lucky-bag screen, or a permission-gated Unity room.
 */
public class WorldChannelFragment extends BaseFragment<WorldChannelPresenter> implements RoomListView {
    @Inject
    DataManager dataManager;

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.network_unavailable_layout)
    LinearLayout network_unavailable_layout;
    @BindView(R.id.network_unavailable_bttn)
    TextView network_unavailable_bttn;

    /**
     * Paging cursor sent as the next request's offset; it is reset to 0 on pull-to-refresh and set
     * from the adapter's last id after each page, not from an item count.
     */
    private int offset = 0;
    private int pageSize = 15;
    private WorldChannelAdapter roomAdapter;


    private Activity activity = null;
    private AvatarChoiceDialog menuDialog;
    private Context context = null;
    private SnapShowApplication app;
    private LoadingDialog loadDialog;
    private int idolId = 0;
    private RoomData selectedRoom;

    public static WorldChannelFragment newInstance(int idolId) {
        WorldChannelFragment fragment = new WorldChannelFragment();
        final Bundle bundle = new Bundle();
        bundle.putInt("idolId", idolId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        FragmentComponentImpl.builder().appComponent(appComponent).fragmentModule(new FragmentModule(getActivity())).build().inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_world_channel, container, false);
    }

    @Override
    public void setData(Object data) {
        // Triggers a refresh, which resets offset and reloads the first page.
        smartRefreshLayout.autoRefresh();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        activity = getActivity();
        context = getContext();
        Bundle arguments = getArguments();
        // Without arguments idolId stays 0.
        if (arguments != null && arguments.size() > 0) {
            idolId = arguments.getInt("idolId");
        }
        app = (SnapShowApplication) activity.getApplication();
        loadDialog = new LoadingDialog(context);
        menuDialog = new AvatarChoiceDialog(context);

        smartRefreshLayout.setRefreshHeader(new BaseHeader(context));
        smartRefreshLayout.setRefreshFooter(new BaseFooter(context));
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // Refresh always restarts from 0 so replaceItems gets the first page.
                offset = 0;
                presenter.loadChannel(app, true, offset, pageSize);
            }

            @Override
            public void onLoadMore(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                presenter.loadChannel(app, false, offset, pageSize);
            }
        });

        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        roomAdapter = new WorldChannelAdapter(context);
        recyclerView.setAdapter(roomAdapter);
        roomAdapter.setListener(new WorldChannelAdapter.OnRoomClickListener() {

            @Override
            public void onRoomClick(final RoomData roomData) {
                if (roomData == null) {
                    return;
                }
                // The room is stored before the throttle check, so a throttled tap still changes
                // selectedRoom for later events and permission callbacks.
                WorldChannelFragment.this.selectedRoom = roomData;
                // Taps closer than 500 ms are ignored.
                if (ClickThrottle.isFastClick(500)) {
                    return;
                }
                if ("date".equals(roomData.getRoom_type())) {
                    presenter.postSupportVersion(app, roomData);
                } else if ("xingmeng".equals(roomData.getRoom_type())) {
                    ARouter.getInstance().build("/app/newLuckBag", "app").navigation(context);
                } else {
                    // camera first, then audio, before entering the room
                    CameraPermissionHelper.requestCameraPermission(activity, new CameraPermissionHelper.ResultCallback() {
                        @Override
                        public void onResult(boolean granted) {
                            if (granted) {
                                AudioPermissionHelper.requestRecordPermission(activity, new AudioPermissionHelper.ResultCallback() {
                                    @Override
                                    public void onResult(boolean granted) {
                                        if (granted) {
                                            // The network is checked only after both grants, since
                                            // permission dialogs may take long enough for
                                            // connectivity to change.
                                            if (!NetworkUtils.isNetworkAvailable(context)) {
                                                ToastUtils.showToastShortRes(context, R.string.toast_network_unavailable);
                                                return;
                                            }
                                            // Uses the tapped roomData rather than the field, so a
                                            // tap on another room during the permission dialogs
                                            // does not change which room is entered.
                                            enterRoom(roomData);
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
            }
        });

        network_unavailable_bttn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isFastClick(500)) {
                    return;
                }
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    ToastUtils.showToastShortRes(context, R.string.toast_network_unavailable);
                    return;
                }
                network_unavailable_layout.setVisibility(View.GONE);
                smartRefreshLayout.autoRefresh();
            }
        });
        // Initial load once the view is set up.
        smartRefreshLayout.autoRefresh();
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onAppExitEvent(AppExitEvent event) {
        Logger2.log(logTag + "onAppExitEvent \uff1a");
        if (smartRefreshLayout != null) {
            smartRefreshLayout.autoRefresh();
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onIdolFollowEvent(IdolFollowEvent event) {
        Logger2.log(logTag + "onIdolFollowEvent IdolFollowEvent\uff1a");
        if (event.getRoomData() != null && roomAdapter != null) {
            // Every matching room id is updated in place, then the whole list is redrawn once.
            for (RoomData temp : roomAdapter.getItems()) {
                if (temp != null && temp.getIdol() != null && event.getRoomData().getId() == temp.getId()) {
                    temp.getIdol().setFollow_user_count(event.getRoomData().getIdol().getFollow_user_count());
                    temp.getIdol().setFollowed(event.getRoomData().getIdol().isFollowed());
                }
            }
            roomAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both helpers receive every result; each presumably ignores request codes it did not
        // issue.
        CameraPermissionHelper.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        AudioPermissionHelper.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        // The result array is empty when a request is cancelled.
        Logger2.log(logTag, "onRequestPermissionsResult " + (grantResults.length > 0 ? String.valueOf(grantResults[0]) : "") + " " + requestCode);
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onUnityResounceDownloadedEvent(UnityResounceDownloadedEvent event) {
        Logger2.log(logTag + "onUnityResounceDownloadedEvent UnityResounceDownloadedEvent\uff1a");
        // selectedRoom is read without a null check, so this event must only arrive after a room
        // has been tapped.
        if ("date".equals(selectedRoom.getRoom_type())) {
            presenter.postSupportVersion(app, selectedRoom);
        } else {
            enterRoom(selectedRoom);
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onVideoModifyEvent(VideoModifyEvent event) {
        Logger2.log(logTag + "IdolChannelFragment  onVideoModifyEvent VideoModifyEvent\uff1a");
        smartRefreshLayout.autoRefresh();
    }

    @Override
    public void onRoomListEnd(boolean isRefresh) {
        if (isRefresh) {
            smartRefreshLayout.finishRefresh();
        } else {
            smartRefreshLayout.finishLoadMore();
        }
        // The empty-state layout shows only after a refresh that left the list empty; a failed
        // load-more never shows it.
        network_unavailable_layout.setVisibility((isRefresh && roomAdapter.getItems().size() <= 0) ? View.VISIBLE : View.GONE);
    }

    @Override
    public LoadingDialog getLoadDialog() {
        return loadDialog;
    }

    @Override
    public View getScrollableView() {
        return recyclerView;
    }

    @Override
    public void onRoomList(final boolean isRefresh, final int liveCnt, final List<RoomData> rooms) {
        if (isRefresh) {
            smartRefreshLayout.finishRefresh();
            roomAdapter.replaceItems(rooms, pageSize);
        } else {
            smartRefreshLayout.finishLoadMore();
            roomAdapter.appendItems(rooms, pageSize);
        }
        // The next load-more continues from the last item's id held by the adapter.
        offset = roomAdapter.getLastId();
        network_unavailable_layout.setVisibility((isRefresh && roomAdapter.getItems().size() <= 0) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRoomSelected(int sex, RoomData roomData) {
        EventBus.getDefault().post(new UnityResounceEvent(sex, roomData));
    }

    private void enterRoom(final RoomData roomData) {
        // Permission bit 4 of the user's token gates entering any room; without it the user is
        // sent to login.
        if (AppPermissions.getSinglePermission(AppUtils.getAuthType(app.getUserToken()), AppPermissions.base_member)) {
            if ("pet".equals(roomData.getRoom_type())) {
                presenter.postPetRoom(context, app, roomData);
            } else {
                int sex = dataManager.getInt("ACTION_UNITY_AVATAR_SEX", -1);
                int index = dataManager.getInt("ACTION_UNITY_AVATAR_INDEX", -1);
                // Only sex values 0 to 3 count as a saved avatar; the default -1 means none has
                // been chosen yet.
                if (sex == 0 || sex == 1 || sex == 2 || sex == 3) {
                    if ("heart".equals(roomData.getRoom_type())) {
                        presenter.postHeartsGame(context, app, sex, index, AvatarResourceLoader.getAvatarItemData(context, sex, index), roomData);
                    } else {
                        presenter.postLiveRoom(context, app, sex, index, AvatarResourceLoader.getAvatarItemData(context, sex, index), roomData);
                    }
                } else {
                    // no saved avatar yet: let the user pick one first
                    menuDialog.setAvatarData(dataManager);
                    menuDialog.setSaveButtonText(context.getString(R.string.menu_into_theatre));
                    menuDialog.setOnSaveListener(new AvatarChoiceDialog.AvatarSaveListener() {
                        @Override
                        public void onSave(int mSexIndex, int mCurrentIndex, String mAvatar) {
                            if ("heart".equals(roomData.getRoom_type())) {
                                presenter.postHeartsGame(context, app, mSexIndex, mCurrentIndex, mAvatar, roomData);
                            } else {
                                presenter.postLiveRoom(context, app, mSexIndex, mCurrentIndex, mAvatar, roomData);
                            }
                        }
                    });
                    menuDialog.show();
                }
            }
        } else {
            ARouter.getInstance().build("/app/LoginActivity", "app").navigation();
        }
    }

    @Override
    public void onRoomEnter(final int sex, final int index, RoomData roomData, RoomLiveData roomLiveData) {
        // All server fields and the stage metadata must be present before Unity is started; any
        // gap shows a one-second error toast.
        if (roomLiveData == null || roomLiveData.getServer() == null || TextUtils.isEmpty(roomLiveData.getServer().getPip())
                || TextUtils.isEmpty(roomLiveData.getServer().getToken())
                || roomLiveData.getLive() == null || TextUtils.isEmpty(roomLiveData.getLive().getMeta_data())) {
            ToastUtils.showToastDuration(context, R.string.toast_server_error, 1000);
            return;
        }
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("aStageData", roomLiveData.getLive().getMeta_data());
            // The living URL is always sent empty for this scene.
            paramJson.put("aLivingUrl", "");
            paramJson.put("aRoomUrl", roomLiveData.getServer().getPip());
            paramJson.put("aRoomToken", roomLiveData.getServer().getToken());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Unity state is set before navigating so the new activity finds it on start.
        UnityCameraUtil.setConnetBroadcastServerStatus(paramJson.toString());
        UnityCameraUtil.setLoadSceneStatus("start_idoltheatre");
        Logger2.log(logTag + "roomData\uff1a" + JSON.toJSONString(roomData) + "\nroomLiveData\uff1a" + JSON.toJSONString(roomLiveData) + "\ntheatre_param\uff1a" + paramJson.toString());

        ARouter.getInstance().build("/app/UnityLifeActivity", "app")
                .withInt("avatarSex", sex)
                .withInt("avatarIndex", index)
                .withParcelable("roomData", roomData)
                .withParcelable("roomLiveData", roomLiveData)
                .navigation(context);
    }

    @Override
    public void onRoomServer(final int sex, final int index, String avatar, RoomData roomData, GameServer gameServer) {
        if (gameServer == null || TextUtils.isEmpty(gameServer.getHost()) || TextUtils.isEmpty(gameServer.getToken())) {
            ToastUtils.showToastDuration(context, R.string.toast_server_error, 1000);
            return;
        }
        JSONObject paramJson = new JSONObject();
        try {
            // Host and port are joined as "host:port", for example "h" and 9000 give "h:9000"; the
            // port is not validated.
            paramJson.put("aRoomUrl", gameServer.getHost() + ":" + gameServer.getPort());
            paramJson.put("aRoomToken", gameServer.getToken());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        UnityCameraUtil.setGameServerStatus(paramJson.toString());
        UnityCameraUtil.setLoadSceneStatus("start_gameline");
        Logger2.log(logTag + "roomData\uff1a" + JSON.toJSONString(roomData) + "\ngameServer\uff1a" + JSON.toJSONString(gameServer) + "\ntheatre_param\uff1a" + paramJson.toString());
        ARouter.getInstance().build("/app/UnityHeartsActivity", "app")
                .withInt("avatarSex", sex)
                .withInt("avatarIndex", index)
                .withString("avatarData", avatar)
                .withParcelable("roomData", roomData)
                .navigation(context);
    }

    @Override
    public void onRoomInfo(RoomData roomData, String data) {
        UnityCameraUtil.setLoadSceneStatus("start_virtualpet_home");
        Logger2.log(logTag, "roomData\uff1a" + JSON.toJSONString(roomData) + " data\uff1a" + data);
        ARouter.getInstance().build("/app/UnityDogActivity", "app")
                .withParcelable("roomData", roomData)
                .navigation(context);
    }

    @Override
    public void onRoomShareData(RoomData roomData, String data) {
        Logger2.log(logTag, "onSupportVersion roomData\uff1a" + JSON.toJSONString(roomData) + " data\uff1a" + data);
        // This route navigates without the fragment's context, so it uses the router's default
        // context.
        ARouter.getInstance().build("/app/DatingHomeActivity", "app")
                .withParcelable("roomData", roomData)
                .navigation();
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
    public void showSettings(String message) {

    }
}
