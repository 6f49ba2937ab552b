/*
 * A gift-sending panel with three parts: a horizontal list of room members, a four-column gift
 * grid and the current diamond and coin totals. The member list is built from one of three static
 * user maps, picked by LifeGiftChooserView.mode, and leaves out the current user. The gift grid is
 * filled when the presenter's result arrives through onGiftList. Tapping a member or a gift stores
 * it in selectedUser or selectedGift. The send button checks both choices and the balance, then
 * either asks the presenter to post the gift or opens a recharge dialog. Event-bus subscribers
 * rebuild the member list or reread the balance when users, balance or token change.
 */
package com.cyrifen.show.ui.unity.life;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telviza.base.baseutil.NetworkUtils;
import com.cyrifen.aliyun.effects.control.OffsetItemDecoration;
import com.cyrifen.base.util.ClickThrottle;
import com.cyrifen.mana.base.BaseFragment;
import com.cyrifen.mana.di.component.AppComponent;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.dialog.MenuDialog;
import com.cyrifen.show.di.component.FragmentComponentImpl;
import com.cyrifen.show.di.module.FragmentModule;
import com.cyrifen.show.model.AppPermissions;
import com.cyrifen.show.model.entity.GiftItem;
import com.cyrifen.show.model.entity.GiftList;
import com.cyrifen.show.model.entity.GiftSendData;
import com.cyrifen.show.model.entity.RoomData;
import com.cyrifen.show.model.entity.RoomLiveData;
import com.cyrifen.show.model.entity.RoomUserItem;
import com.cyrifen.show.model.entity.UserData;
import com.cyrifen.show.model.event.GiftUserChanged;
import com.cyrifen.show.model.event.UserBalanceEvent;
import com.cyrifen.show.model.event.UserTokenEvent;
import com.cyrifen.show.ui.ViewContracts;
import com.cyrifen.show.ui.unity.dating.UnityDatingView;
import com.cyrifen.show.ui.unity.hearts.UnityHeartsView;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.util.GridDividerDecoration;
import com.cyrifen.show.util.NumberUtils;
import com.cyrifen.show.util.ToastUtils;
import com.cyrifen.show.util2.DensityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class LifeBarFragment extends BaseFragment<LifeBarPresenter> implements ViewContracts.GiftView, MemberAdapter.OnMemberClickListener, GiftAdapter.OnGiftClickListener {

    @Inject
    DataManager dataManager;

    @BindView(R.id.title_member_text)
    TextView title_member_text;

    @BindView(R.id.member_frame)
    FrameLayout member_frame;

    @BindView(R.id.memberRecyclerView)
    RecyclerView memberRecyclerView;

    @BindView(R.id.member_null_data_text)
    TextView member_null_data_text;

    @BindView(R.id.title_gift_text)
    TextView title_gift_text;

    @BindView(R.id.gift_frame)
    FrameLayout gift_frame;

    @BindView(R.id.giftRecyclerView)
    RecyclerView giftRecyclerView;

    @BindView(R.id.gift_null_data_text)
    TextView gift_null_data_text;

    @BindView(R.id.total_diamond_text)
    TextView total_diamond_text;

    @BindView(R.id.total_coin_text)
    TextView total_coin_text;

    @BindView(R.id.menu_send_text)
    TextView menu_send_text;
    /**
     * Captured in initData; null until then, and the other methods use them without checks.
     */
    private Activity activity = null;
    private Context context = null;
    private MenuDialog menuDialog = null;

    private LifeBarListener listener;
    private SnapShowApplication application;

    private UserData userData;
    private RoomData roomData;
    private RoomLiveData roomLiveData;
    private GiftList giftList;
    private MemberAdapter memberAdapter;
    private GiftAdapter giftAdapter;

    /**
     * Set by onMemberClick. Cleared when that user changes (onGiftUserChanged) or when the member
     * adapter is first created.
     */
    RoomUserItem selectedUser ;
    GiftItem selectedGift;
    /**
     * Becomes true only at the end of initData, so isInitialized tells callers the views and lists
     * are set up.
     */
    private boolean initialized = false;

    /**
     * Returns null when the mode matches none of the three modes; refreshMemberList then shows the
     * empty-member state.
     */
    private HashMap<String, UserData> selectUserMap(){
        if(LifeGiftChooserView.mode == LifeGiftChooserView.ChooserMode.Mode_Life){
            return UnityLifeView.getUserMap();
        }else if(LifeGiftChooserView.mode == LifeGiftChooserView.ChooserMode.Mode_Hearts){
            return UnityHeartsView.getUserMap();
        }else if(LifeGiftChooserView.mode == LifeGiftChooserView.ChooserMode.Mode_Dating){
            return UnityDatingView.getUserMap();
        }
        return null;
    }
    
    
    /**
     * Reads the user data stored for the current token rather than the userData field, so it
     * reflects the latest stored money and coin.
     */
    private void refreshBalance(){
        
        UserData userInfo = AppUtils.getUserData(application.getUserToken());
        total_diamond_text.setText(userInfo.getMoney()+"");
        total_coin_text.setText(userInfo.getCoin()+"");
    }

    public boolean isInitialized() {
        return initialized;
    }

    @OnClick({R.id.menu_diamond_image, R.id.menu_coin_image, R.id.menu_send_text})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.menu_diamond_image:
            case R.id.menu_coin_image:
                if (ClickThrottle.isFastClick(1000)) return;
                    if (!NetworkUtils.isNetworkAvailable(context)) {
                        ToastUtils.showToastShortRes(context, R.string.toast_network_unavailable);
                        return;
                    }
                    // Users with base_member permission for their auth type go to the recharge
                    // route; everyone else goes to login.
                    if (AppPermissions.getSinglePermission(AppUtils.getAuthType(application.getUserToken()), AppPermissions.base_member)) {
                        //充值页面
                        ARouter.getInstance().build( "/app/rmbgift").navigation();
                    } else {//无权限时进入登录页面
                        ARouter.getInstance().build( "/app/LoginActivity", "app").navigation();
                    }
                break;
            //发送礼物
            case R.id.menu_send_text:
                // The send view is marked selected only when the member list is non-empty, so taps
                // with no recipients are ignored.
                if (!menu_send_text.isSelected()) return;
                UserData data = AppUtils.getUserData(application.getUserToken());
                if (selectedUser == null) {
                    ToastUtils.showToastShortRes(context, R.string.toast_none_give_user);
                    return;
                }

                if (selectedGift == null) {
                    ToastUtils.showToastShortRes(context, R.string.toast_none_give_gift);
                    return;
                }
                // Diamond gifts are checked against money and other gifts against coin. Example:
                // price 50 against coin "30" parses to 30; since 50 > 30, the recharge dialog
                // opens. Gifts priced 0 skip the check.
                if (selectedGift.getPrice() > 0 &&
                        selectedGift.getPrice() > NumberUtils.parseLong(selectedGift.isDiamond() ? data.getMoney() : data.getCoin())) {
                    //余额不足
                    if (menuDialog != null) {
                        // Any earlier dialog is dismissed first, so menuDialog only ever refers to
                        // the one on screen.
                        menuDialog.dismiss();
                    }
                    MenuDialog.Builder builder = new MenuDialog.Builder(context);
                    builder.setTitle(context.getString(selectedGift.isDiamond() ? R.string.dialog_diamond_low_title : R.string.dialog_gold_low_title));
                    builder.setTopImage(R.mipmap.image_cat_walk);
                    builder.setContent(context.getString(selectedGift.isDiamond() ? R.string.dialog_diamond_low_into_recharge : R.string.dialog_gold_low_into_recharge));
                    builder.setContentGravity(Gravity.LEFT);
                    builder.setContentColor(R.color.color4a4a4a);
                    builder.setCancelable(false);
                    builder.setRightButton(context.getString(R.string.menu_recharge), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (menuDialog != null) menuDialog.dismiss();
                            ARouter.getInstance().build( "/app/rmbgift").navigation();
                        }
                    });
                    builder.setLeftButton(context.getString(R.string.menu_cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (menuDialog != null) menuDialog.dismiss();
                        }
                    });
                    menuDialog = builder.show();
                } else {
                    presenter.postGiftData(context, application, roomLiveData, selectedUser, selectedGift, menu_send_text);
                }
                break;
        }
    }

    /**
     * Clears the selected gift and every item's select flag. The same list is then handed back to
     * the adapter so the cleared highlights are redrawn.
     */
    public void updateGiftData() {
        Logger2.log(true, logTag, "updateGiftData ");
        // The selected gift is cleared too, so a gift chosen earlier is not sent.
        selectedGift = null;
        if (giftAdapter != null && giftAdapter.getGifts() != null && giftAdapter.getGifts().size() > 0) {
            for (GiftItem giftItem : giftAdapter.getGifts()) {
                giftItem.setSelect(false);
            }
            giftAdapter.setGifts(giftAdapter.getGifts());
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Logger2.log(true, logTag, "initData mRoomData：");
        activity = getActivity();
        context = getContext();
        // application must be set before refreshMemberList and the gift request below, since both
        // read the user token from it.
        application = (SnapShowApplication) activity.getApplication();
        title_member_text.setText(context.getString(R.string.string_send_anyone) + " (" + context.getString(R.string.string_user_diamond_coin_update) + ")");

        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        memberRecyclerView.setLayoutManager(manager);
        memberRecyclerView.addItemDecoration(new OffsetItemDecoration(getContext().getResources().getDimensionPixelSize(R.dimen.list_item_space)));

        // Four gifts per row; the decoration below adds 12dp spacing and 9dp dividers.
        GridLayoutManager giftManager = new GridLayoutManager(context, 4, LinearLayoutManager.VERTICAL, false);
        giftRecyclerView.setLayoutManager(giftManager);
        GridDividerDecoration gridDividerDecoration = new GridDividerDecoration(new GridDividerDecoration.Builder(context).setIncludeBottomEdge(true).setSpacing(DensityUtils.dpToPx(context, 12.0F), DensityUtils.dpToPx(context, 12.0F)).setVerticalWidth(DensityUtils.dpToPx(context, 9.0F)).setHorizontalSize(DensityUtils.dpToPx(context, 9.0F)));
        giftRecyclerView.addItemDecoration(gridDividerDecoration);

        // The member list is built right away from the current mode's map; gifts appear later,
        // when onGiftList is called.
        refreshMemberList(selectUserMap());
        presenter.getGiftListData(application);
        initialized = true;
    }

    @Override
    public void refreshGiftData() {
        if (presenter != null) {
            presenter.getGiftListData(application);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here means no dialog outlives the fragment.
        if (menuDialog != null) {
            menuDialog.dismiss();
            menuDialog = null;
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onGiftUserChanged(GiftUserChanged event) {
        Logger2.log(true, logTag, "onGiftUserChanged GiftUserChanged 礼物页面用户修改 ");
        // Ids are compared as strings because the event carries a String id while the member id is
        // converted with ""+. Only the matching selection is dropped; the list is rebuilt either
        // way.
        if(event != null && selectedUser != null && event.getUserid() != null &&
                event.getUserid().equals(""+selectedUser.getId()) ){
            selectedUser = null;
        }
        refreshMemberList(selectUserMap());
    }

    @Override
    public void onLoginOther() {
        if (presenter != null) {
            // listener must have been set through setListener or setOnLifeEventListener before
            // this runs.
            listener.dismissDialog();
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onUserBalanceEvent(UserBalanceEvent balanceEvent) {
        Logger2.log(true, logTag, "onUserBalanceEvent UserBalanceEvent ");
        presenter.getAccountBalanceData(application);
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onUserTokenEvent(UserTokenEvent userTokenEvent) {
        Logger2.log(true, logTag, "onUserTokenEvent 用户Token发生变化 userType：" + userTokenEvent.getUserType());
        // Only a userType of 2 triggers a balance reread; other token changes are ignored.
        if (userTokenEvent.getUserType() == 2) {
            refreshBalance();
        }
    }

    public static LifeBarFragment newInstance(int drawableResource) {
        // drawableResource is not used; a plain new fragment is returned.
        return new LifeBarFragment();
    }

    /**
     * An empty or null list hides the recycler, shows the empty text and disables send. A
     * non-empty list creates the adapter the first time, clearing any earlier selection, and
     * updates it in place after that.
     */
    private void updateMemberList(List<RoomUserItem> userlist) {
        Logger2.log(true, logTag, "updateGiftUserData userlist：" + userlist.size());
        menu_send_text.setSelected((userlist == null || userlist.size() <= 0) ? false : true);
        memberRecyclerView.setVisibility((userlist == null || userlist.size() <= 0) ? View.GONE : View.VISIBLE);
        member_null_data_text.setVisibility((userlist == null || userlist.size() <= 0) ? View.VISIBLE : View.GONE);
        if (userlist == null || userlist.size() <= 0) {
            return;
        }
        if (memberAdapter == null) {
            selectedUser = null;
            memberAdapter = new MemberAdapter(context, userlist);
            memberAdapter.setOnMemberClickListener(this);
            memberRecyclerView.setAdapter(memberAdapter);
        } else {
            memberAdapter.updateMembers(userlist);
        }
    }

    public void setListener(LifeBarListener listener) {
        this.listener = listener;
    }

    /**
     * Accepts a UnityLifeView2 and stores it as the LifeBarListener.
     */
    public void setOnLifeEventListener(UnityLifeView2 listener) {
        setListener(listener);
    }

    @Override
    public void setupComponent(AppComponent appComponent) {
        FragmentComponentImpl.builder()
                .appComponent(appComponent)
                .fragmentModule(new FragmentModule(getActivity()))
                .build().inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger2.log(true, logTag, "initView mRoomData：");
        return inflater.inflate(R.layout.fragment_life_bar, container, false);
    }

    @Override
    public void setData(Object data) {
        Logger2.log(true, logTag, "setData mRoomData：");
        refreshMemberList(selectUserMap());
        // The gift list is requested again only when none has been loaded yet, so repeated setData
        // calls don't refetch gifts.
        if (presenter != null && (giftList == null || giftList.getGifts() == null || giftList.getGifts().size() <= 0)) {
            presenter.getGiftListData(application);
        }
    }

    /**
     * Of these, roomLiveData is what the send path passes to postGiftData.
     */
    public void setRoomInfo(UserData userData, RoomData roomData, RoomLiveData liveData) {
        this.userData = userData;
        this.roomData = roomData;
        this.roomLiveData = liveData;
    }


    /**
     * Returns early while the views are unbound, before initView or after unbind, so events
     * arriving then change nothing.
     */
    private void refreshMemberList(HashMap<String, UserData> userMap) {
        if (memberRecyclerView == null) return;
        if (userMap == null) {
            memberRecyclerView.setVisibility(View.GONE);
            member_null_data_text.setVisibility(View.VISIBLE);
            menu_send_text.setSelected(false);
        } else {
            Logger2.log(true, logTag, "getUserMapList mUserMap：" + userMap.size());
            List<RoomUserItem> useritems = new ArrayList<>();
            UserData userInfo = AppUtils.getUserData(application.getUserToken());
            for (UserData user : userMap.values()) {
                Logger2.log(true, logTag, "getUserMapList userid：" + user.getId());
                // The current user is skipped by id, so nobody can pick themselves as the
                // recipient.
                if (userInfo != null && userInfo.getId() == user.getId()) continue;

                RoomUserItem useritem = new RoomUserItem();
                useritem.setId(user.getId());
                useritem.setNick_name(user.getNickname());
                // A missing avatar object or empty URL becomes "" instead of null.
                useritem.setAvatar((user.getAvatar() == null || TextUtils.isEmpty(user.getAvatar().getUrl())) ? "" : user.getAvatar().getUrl());
                useritem.setDeveloper(user.getDeveloper());
                // Carries the earlier selection into the rebuilt list, so the chosen member stays
                // highlighted.
                useritem.setSelect((selectedUser != null && selectedUser.getId() == user.getId()) ? true : false);
                useritems.add(useritem);
            }
            updateMemberList(useritems);
        }
    }

    @Override
    public void onGiftSent(RoomLiveData roomLiveData, RoomUserItem user, GiftItem gift, GiftSendData sendData) {
        // After a send, the totals are reread so the spent amount shows.
        refreshBalance();

    }

    @Override
    public void onMemberClick(int position, RoomUserItem user) {
        selectedUser = user;
    }

    @Override
    public void onGiftClick(int position, GiftItem gift) {
        selectedGift = gift;
    }

    @Override
    public View getScrollableView() {
        return null;
    }

    /**
     * This callback and the other empty ones below do nothing in this panel.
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

    @Override
    public void showSettings(String message) {

    }

    @Override
    public void onGiftList(GiftList list) {
        giftList = list;
        // Gift grid and empty text swap visibility on the same condition: a null list, null gifts
        // or zero gifts shows the empty text.
        giftRecyclerView.setVisibility(list == null || list.getGifts() == null || list.getGifts().size() <= 0 ? View.GONE : View.VISIBLE);
        gift_null_data_text.setVisibility(list == null || list.getGifts() == null || list.getGifts().size() <= 0 ? View.VISIBLE : View.GONE);
        if (list != null) {
            // The list's balance is passed to the application before refreshBalance runs below.
            if (application != null && list != null && list.getBalance() != null) {
                application.updateUserMoneyCoin(list.getBalance().getMoney(), list.getBalance().getCoin());
            }
            if (list != null && list.getGifts() != null && list.getGifts().size() > 0) {
                // Each non-empty list gets a new adapter, replacing the one from any earlier load.
                giftAdapter = new GiftAdapter(context, list.getGifts());
                giftAdapter.setOnGiftClickListener(this);
                giftRecyclerView.setAdapter(giftAdapter);
            }
            refreshBalance();
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {

    }
}
