/*
 * Shows a theatre room's details in a scrollable fragment whose views are bound by ButterKnife:
 * title, member count, remark, idol avatar and nickname, fan count and follow state. Room data can
 * arrive before the views exist, so setRoomData stores it in pendingRoomData. It binds at once
 * only after initData has set dataLoaded, and initData binds whatever is pending. A main-thread
 * event bus subscription refreshes the member count from UnityTheatreActivity.mTotalMember. A tap
 * on an unselected follow button goes to the TheatreActionListener.
 */
package com.cyrifen.show.ui.unity.theatre;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cyrifen.mana.base.BaseFragment;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.di.component.AppComponent;
import com.cyrifen.mana.http.imageloader.glide.GlideImageLoader;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.di.component.FragmentComponentImpl;
import com.cyrifen.show.di.module.FragmentModule;
import com.cyrifen.show.model.entity.IdolData;
import com.cyrifen.show.model.entity.RoomData;
import com.cyrifen.show.model.event.MimcInformationEvent;
import com.cyrifen.show.ui.ViewContracts.IdolSearchView;
import com.cyrifen.show.util.FunctionTools;

import java.util.List;

import javax.inject.Inject;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class TheareInformationFragment extends BaseFragment<TheareInformationPresenter> implements IdolSearchView {

    @BindView(R.id.mScrollView) ScrollView mScrollView;
    @BindView(R.id.title_text) TextView title_text;
    @BindView(R.id.total_member_text) TextView total_member_text;
    @BindView(R.id.header_head_image) ImageView header_head_image;
    @BindView(R.id.nickname_text) TextView nickname_text;
    @BindView(R.id.renqi_text) TextView renqi_text;
    @BindView(R.id.fensi_text) TextView fensi_text;
    @BindView(R.id.follow_text) TextView follow_text;
    @BindView(R.id.user_info_layout) LinearLayout user_info_layout;
    @BindView(R.id.user_info_text) TextView user_info_text;
    @BindView(R.id.null_data_text) TextView null_data_text;

    /**
     * Last bound room; while it is null, the next non-null bind fills the title, remark, avatar
     * and nickname.
     */
    RoomData roomData;
    /**
     * Latest room passed to setRoomData, kept so initData can bind it once the views exist.
     */
    RoomData pendingRoomData;
    private Activity activity  = null;
    private Context context = null;
    /**
     * Becomes true in initData; until then binding and member-count refreshes are skipped because
     * the views are not ready.
     */
    private boolean dataLoaded = false;
    private SnapShowApplication application;
    private TheatreActionListener eventListener;

    @Inject DataManager dataManager;

    public static TheareInformationFragment newInstance(int type) {
        return new TheareInformationFragment();
    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        FragmentComponentImpl.builder().appComponent(appComponent)
             .fragmentModule(new FragmentModule(getActivity())).build().inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger2.log(TAG + "initView mRoomData：" + roomData);
        return inflater.inflate(R.layout.fragment_theare_information, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Logger2.log(TAG + "initData mRoomData：" + roomData);
        activity = getActivity();
        context = getContext();
        // Relies on the host's application being a SnapShowApplication; any other type makes this
        // cast throw ClassCastException.
        application = (SnapShowApplication)activity.getApplication();

        follow_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // bindRoomData selects follow_text when the idol is followed, so only taps in the
                // unfollowed state reach the listener.
                if(!follow_text.isSelected()){
                    if (eventListener != null) eventListener.onFollowClick();
                }
            }
        });

        dataLoaded = true;
        roomData = null;
        bindRoomData(pendingRoomData);
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onMimcInformationEvent(MimcInformationEvent messageEvent) {
        Logger2.log(TAG + "onMimcInformationEvent MimcInformationEvent：");
        refreshTotalMember();

    }
    /**
     * 通过此方法可以使 Fragment 感知 ViewPager 的切换
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger2.log(TAG + "setUserVisibleHint isVisibleToUser：" + isVisibleToUser + " mRoomData：" + roomData);
    }

    @Override
    public View getScrollableView() {
        return mScrollView;
    }

    @Override
    public void setData(Object data) {
        Logger2.log(TAG + "setData mRoomData：" + roomData);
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
    public void showSettings(String errorMsg) {

    }
    
    @Override 
    public void onIdolSearchList(boolean isRefresh, int lastId, List<IdolData> idolDataList) {}
    @Override
    public void onIdolSearchEnd(boolean isRefresh) {}

    public void setEventListener(TheatreActionListener eventListener) {
        this.eventListener = eventListener;
    }

    //刷新数据
    public void setRoomData(RoomData data) {
        this.pendingRoomData = data;
        Logger2.log(TAG + "setMenuFollow mRoomData：" + this.roomData);
        if(dataLoaded) bindRoomData(this.pendingRoomData);
    }

    /**
     * Reads the static member total from UnityTheatreActivity; e.g. mTotalMember 35 formats
     * string_info_total with "35". Before initData, or once the view has been cleared, nothing is
     * updated.
     */
    private void refreshTotalMember() {
        if(total_member_text != null &&  dataLoaded) {
            total_member_text.setText(getString(R.string.string_info_total, ""  + UnityTheatreActivity.mTotalMember));
        }
    }

    private void bindRoomData(RoomData data) {
        // Exactly one of the details and the empty-data text is visible, chosen by whether data is
        // null.
        mScrollView.setVisibility(data == null ? View.GONE : View.VISIBLE);
        null_data_text.setVisibility(data == null ? View.VISIBLE : View.GONE);
        // Title, remark, cover and nickname are filled only on the first non-null bind for the current views; later
        // binds leave them as they were, even if the room changes.
        if(roomData == null && data != null) {
            title_text.setText(data.getRoom_name());
            refreshTotalMember();
            user_info_layout.setVisibility(TextUtils.isEmpty(data.getRemark()) ? View.GONE : View.VISIBLE);
            user_info_text.setText(data.getRemark());

            if(data.getIdol() != null) {
                // Loads the cover as a circle with the default head image as placeholder; a
                // missing cover or empty URL shows the default image directly.
                if(data.getIdol().getCover() != null && !TextUtils.isEmpty(data.getIdol().getCover().getUrl())) {
                    GlideImageLoader.with(context).load(data.getIdol().getCover().getUrl())
                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                    .placeholder(R.mipmap.image_head_photo_default)
                                    .circleCrop()).into(header_head_image);
                } else {
                    header_head_image.setImageResource(R.mipmap.image_head_photo_default);
                }

                nickname_text.setText(data.getIdol().getNickname());
            }

        }

        // Stored after the header check so later binds skip the header; storing null makes the
        // next non-null bind fill the header again.
        roomData = data;

        // Fan count and follow state refresh on every bind with a non-null room and idol, unlike
        // the header fields. The count is formatted with a unit by FunctionTools.
        if(data != null && data.getIdol() != null) {
            fensi_text.setText(getString(R.string.string_info_fensi, FunctionTools.formatCountWithUnit(data.getIdol().getFollow_user_count())));
            follow_text.setSelected(roomData.getIdol().isFollowed());
            // The label follows the selection just set, so a followed idol shows menu_concerned
            // and an unfollowed one menu_follow.
            follow_text.setText(getString(follow_text.isSelected() ? R.string.menu_concerned : R.string.menu_follow));
        }

    }

}
