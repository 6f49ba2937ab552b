/*
 * Shows an idol election screen: a pull-to-refresh scroll view holding a banner of promoted
 * winners and a list of participants. initData wires up the refresh header, whose listener asks
 * IdolElectionPresenter to load, and then starts an automatic refresh. The presenter answers
 * through onElectionData, which fills both sections, or through onRefreshComplete when the request
 * fails. The last result is kept in electionData so the "more" links can read from it. Banner
 * pages and list rows both open an entry through openDetails, which checks the network first, and
 * a video-change event or refreshList repeats the same refresh cycle.
 */
package com.cyrifen.show.ui.square;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cyrifen.base.util.ClickThrottle;
import com.cyrifen.mana.base.BaseFragment;
import com.cyrifen.mana.di.component.AppComponent;
import com.cyrifen.mana.util.LogUtils;
import com.cyrifen.mana.http.imageloader.glide.GlideImageLoader;
import com.cyrifen.show.widget.WrapListView;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.di.component.FragmentComponentImpl;
import com.cyrifen.show.di.module.FragmentModule;
import com.cyrifen.show.model.entity.ElectionData;
import com.cyrifen.show.model.entity.ElectionParticipant;
import com.cyrifen.show.model.entity.ElectionWinner;
import com.cyrifen.show.model.entity.IdolInfo;
import com.cyrifen.show.model.event.VideoModifyEvent;
import com.cyrifen.show.ui.ViewContracts;
import com.cyrifen.show.util.FunctionTools;
import com.cyrifen.show.util.ToastUtils;
import com.cyrifen.show.util2.StatisticsHelper;
import com.cyrifen.show.widget.BaseHeader;
import com.cyrifen.show.widget.MarqueeTextView;
import com.cyrifen.show.widget.banner.MZBannerView;
import com.cyrifen.show.widget.round.RoundedImageView;
import com.telviza.base.baseutil.NetworkUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class IdolElectionFragment extends BaseFragment<IdolElectionPresenter> implements ViewContracts.ElectionView {
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.mScrollView)
    ScrollView mScrollView;
    @BindView(R.id.winners_layout)
    LinearLayout winners_layout;
    @BindView(R.id.mMZBannerView)
    MZBannerView mMZBannerView;
    @BindView(R.id.response_list_layout)
    LinearLayout response_list_layout;
    @BindView(R.id.mWrapListView)
    WrapListView mWrapListView;
    /**
     * Captured in initData; click handlers, openDetails and the list adapter read these, so they
     * are null until initData has run.
     */
    private Activity activity= null;
    private Context context = null;
    private SnapShowApplication application;
    /**
     * Filled from the "idolId" argument that newInstance writes.
     */
    int idolId = 0;
    /**
     * Last value given to onElectionData, possibly null; the participant-rank link reads
     * my_signup_id from it.
     */
    ElectionData electionData;
    /**
     * Created on the first non-empty participant list and reused afterwards, so later loads only
     * swap its list.
     */
    ParticipantAdapter participantAdapter;
    /**
     * IdolElectionFragment_ViewBinding routes both "more" links here; each branch drops fast
     * repeat clicks through ClickThrottle, records a statistics event and then routes to its
     * screen.
     */
    @OnClick({R.id.more_winners_text, R.id.more_response_list_text})
    public void click(View view) {
        switch (view.getId()){
            case R.id.more_winners_text:
                    if (ClickThrottle.isFastClick(1000)) return;
                    StatisticsHelper.sendStatistics(context,StatisticsHelper.idolElectionChannel,StatisticsHelper.idolElectionChannelLookMoreIdolClick,"0");
                    ARouter.getInstance().build("/app/ElectionWinnersActivity","app").navigation();
                break;
            case R.id.more_response_list_text:
                if (ClickThrottle.isFastClick(1000)) return;
                StatisticsHelper.sendStatistics(context,StatisticsHelper.idolElectionChannel,StatisticsHelper.idolElectionChannelLookIdolRankClick,"0");
                // The signup id comes from the last loaded electionData, so this link depends on
                // onElectionData having stored a result.
                ARouter.getInstance().build("/app/ElectionParticipantActivity","app").withInt("my_signup_id",electionData.getMy_signup_id()).navigation();
                break;
        }
    }
    @Override
    public View getScrollableView() {
        // Exposes mScrollView as this fragment's scrollable view.
        return mScrollView;
    }
    @Override
    public void setupComponent(AppComponent appComponent) {
        // Injects this fragment's dependencies through a fragment component built around the host
        // activity.
        FragmentComponentImpl.builder().appComponent(appComponent).fragmentModule(new FragmentModule(getActivity())).build().inject(this);
    }
    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_idol_election, container,false);
    }
    @Override
    public void initData(Bundle savedInstanceState) {
        // activity and context are read first because the application cast and the refresh header
        // below both need them.
        activity = getActivity();
        context = getContext();
        Bundle args = getArguments();
        // An empty bundle is treated like no arguments, leaving idolId at 0.
        if (args != null && args.size() > 0) {
            idolId=args.getInt("idolId");
        }
        application = (SnapShowApplication)activity.getApplication();
        smartRefreshLayout.setRefreshHeader((RefreshHeader)(new BaseHeader(context)));
        // Load-more is off: the whole page comes from one request, and each pull reloads it
        // through the presenter.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPresenter.loadElectionData(application);
            }
        });
        mMZBannerView.setIndicatorVisible(false);
        // Banner pages carry ElectionWinner items; a null item or a fast repeat is ignored, a
        // statistics event is sent only when the winner has an idol, and the winner's own id, not
        // the idol id, opens the details screen.
        mMZBannerView.setBannerPageClickListener(new MZBannerView.BannerPageClickListener<ElectionWinner>() {
            @Override
            public void onPageClick(View view, int position, ElectionWinner data) {
                if (data == null) return;
                if (ClickThrottle.isFastClick(1000)) return;
                if (data.getIdol()!=null) {
                    StatisticsHelper.sendStatistics(context, StatisticsHelper.idolElectionChannel, StatisticsHelper.idolElectionChannelIdolClick, data.getIdol().getId() + "");
                }
                openDetails(data.getId());
            }
        });
        // Fires the refresh listener above, so the first load takes the same path as a user pull.
        smartRefreshLayout.autoRefresh();
    }
    @Override
    public void onRefreshComplete() {
        // Called by the presenter when a request fails, to stop the refresh spinner without
        // touching the shown data.
        smartRefreshLayout.finishRefresh();
    }
    /**
     * Delivered on the main thread; the null check covers events that arrive after unbind has
     * cleared the bound views, and otherwise the whole page reloads.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onVideoModifyEvent(VideoModifyEvent event) {
        LogUtils.debug("!!! SpaceGridFragment  onVideoModifyEvent VideoModifyEvent：");
        if(smartRefreshLayout != null)smartRefreshLayout.autoRefresh();
    }
    /**
     * Stores idolId in the arguments so initData can read it back.
     */
    public static IdolElectionFragment newInstance(int idolId) {
        IdolElectionFragment fragment = new IdolElectionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("idolId", idolId);
        fragment.setArguments(bundle);
        return fragment;
    }
    public void refreshList(Object object) {
        // The argument is not read; any call simply reloads the page.
        smartRefreshLayout.autoRefresh();
    }
    /**
     * Shared by banner and participant clicks; without a network it shows a toast and does not
     * navigate, otherwise it opens the details screen for the given id from the host activity.
     */
    private void openDetails(int id){
        if (!NetworkUtils.isNetworkAvailable(context)){
            ToastUtils.showToastShortRes(context, R.string.toast_network_unavailable);
            return;
        }
        ARouter.getInstance().build("/app/ElectionDetailsActivity","app").withInt("id",id).navigation(activity);
    }
    @Override
    public void onElectionData(ElectionData data) {
        // Ending the refresh comes first so the spinner stops even for null data; each section is
        // shown only when its list is non-empty, and a null result hides both while leaving the
        // banner and list contents as they were.
        smartRefreshLayout.finishRefresh();
        winners_layout.setVisibility(data!=null && data.getPromoted()!=null && data.getPromoted().size()>0 ? View.VISIBLE:View.GONE);
        response_list_layout.setVisibility(data!=null && data.getPlayers()!=null && data.getPlayers().size()>0 ? View.VISIBLE:View.GONE);
        electionData = data;
        if (data!=null){
            // Appending the list to itself grows it in place: one winner becomes two, then four
            // pages, two winners become four, and three or more stay as they are; the change is
            // made to the list inside data, which electionData also holds.
            if (data.getPromoted()!=null && data.getPromoted().size()>0){
                // The banner needs at least three pages, so short lists are repeated
                if (data.getPromoted().size()<=1){
                    data.getPromoted().addAll(data.getPromoted());
                    data.getPromoted().addAll(data.getPromoted());
                } else if (data.getPromoted().size()<=2) {
                    data.getPromoted().addAll(data.getPromoted());
                }
                // Each banner page gets a fresh BannerViewHolder from this creator.
                mMZBannerView.setPages(data.getPromoted(), new com.zhouwei.mzbanner.holder.MZHolderCreator<BannerViewHolder>() {
                    @Override
                    public BannerViewHolder createViewHolder() {
                        return new BannerViewHolder();
                    }
                });
            }
            // A null or empty participant list leaves the adapter untouched, since the section is
            // already hidden above.
            if (data.getPlayers()!=null && data.getPlayers().size()>0){
                if (participantAdapter==null){
                    participantAdapter = new ParticipantAdapter(getLayoutInflater(),data.getPlayers());
                    mWrapListView.setAdapter(participantAdapter);
                }else{
                    participantAdapter.setParticipants(data.getPlayers());
                }
            }
            // Returns the page to the top after every non-null result.
            mScrollView.scrollTo(0,0);
        }
    }
    /**
     * Adapter over the participant list of the latest result; rows are inflated with the outer
     * fragment's context.
     */
    class ParticipantAdapter extends BaseAdapter {
        LayoutInflater inflater = null;
        List<ElectionParticipant> participants = null;
        public ParticipantAdapter(LayoutInflater inflater, List<ElectionParticipant> participants) {
            this.inflater = inflater;
            this.participants = participants;
        }
        public void setParticipants(List<ElectionParticipant> participants){
            // Replaces the list reference and asks the list view to redraw all rows.
            this.participants=participants;
            this.notifyDataSetChanged();
        }
        @Override
        public int getCount() {
            // Reads participants directly; the fragment only hands this adapter non-empty lists.
            return participants.size();
        }
        @Override
        public Object getItem(int position) {
            return null;
        }
        @Override
        public long getItemId(int position) {
            return 0;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ParticipantViewHolder participantViewHolder = null;
            // A new row inflates the item layout and caches its child views in a
            // ParticipantViewHolder tag; a recycled row takes them back from the tag.
            if (convertView==null){
                participantViewHolder = new ParticipantViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_election_participant,null);
                participantViewHolder.itemFrame=convertView.findViewById(R.id.item_frame);
                participantViewHolder.coverImage=convertView.findViewById(R.id.cover_image);
                participantViewHolder.videoCoverImage=convertView.findViewById(R.id.video_cover_image);
                participantViewHolder.marksLayout=convertView.findViewById(R.id.marks_layout);
                participantViewHolder.marksImage=convertView.findViewById(R.id.markes_image);
                participantViewHolder.marksText=convertView.findViewById(R.id.markes_text);
                participantViewHolder.titleText=convertView.findViewById(R.id.title_text);
                participantViewHolder.contentText=convertView.findViewById(R.id.content_text);
                participantViewHolder.assistanceValuesText=convertView.findViewById(R.id.assistance_values_text);
                participantViewHolder.bottomHomeView=convertView.findViewById(R.id.bottom_home_view);
                convertView.setTag(participantViewHolder);
            }else {
                participantViewHolder = (ParticipantViewHolder) convertView.getTag();
            }
            // Everything below is rebound on each call because a recycled row still shows its
            // previous participant.
            ElectionParticipant participant = participants.get(position);
            GlideImageLoader.with(context).load(participant.getBackground()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.mipmap.image_placeholder_election_cover)).into(participantViewHolder.coverImage);
            GlideImageLoader.with(context).load(participant.getVideo_cover()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.mipmap.image_placeholder_election_video)).into(participantViewHolder.videoCoverImage);
            // The rank marker depends only on the row position, not on data in the participant.
            FunctionTools.setRankMarker(position,participantViewHolder.marksLayout,participantViewHolder.marksImage,participantViewHolder.marksText);
            participantViewHolder.titleText.setText(participant.getTitle());
            participantViewHolder.contentText.setText(participant.getIntroduce());
            participantViewHolder.assistanceValuesText.setText(FunctionTools.formatGroupedNumber(participant.getStar_count(),",", 3,99999));
            // Only the last row shows the bottom view; in a list of five rows, row 4 does.
            participantViewHolder.bottomHomeView.setVisibility(position==(participants.size()-1)?View.VISIBLE:View.GONE);
            // A new listener is set on every bind so a recycled row opens the participant it now
            // shows, not the one it was first built for.
            participantViewHolder.itemFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openParticipantDetails(participant);
                }
            });
            return convertView;
        }
        private class ParticipantViewHolder {
            FrameLayout itemFrame;
            RoundedImageView coverImage,videoCoverImage;
            FrameLayout marksLayout;
            ImageView marksImage;
            TextView marksText,contentText,assistanceValuesText;
            MarqueeTextView  titleText;
            View bottomHomeView;
        }
    }
    /**
     * Banner page holder: createView inflates one page and keeps its image and text views, and
     * onBind fills them for each ElectionWinner.
     */
    public static class BannerViewHolder implements com.zhouwei.mzbanner.holder.MZViewHolder<ElectionWinner>{
        private RoundedImageView bannerImage;
        private TextView bannerText;
        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_layout_banner_transformer, null);
            bannerImage = view.findViewById(R.id.banner_image);
            bannerText = view.findViewById(R.id.banner_text);
            return view;
        }
        @Override
        public void onBind(Context context, int position, ElectionWinner electionWinner) {
            // A missing winner or idol shows the winners placeholder with empty text, so a reused
            // page does not keep an old name.
            if (electionWinner==null || electionWinner.getIdol()==null){
                bannerImage.setImageResource(R.mipmap.image_placeholder_election_winners);
                bannerText.setText("");
                return;
            }
            IdolInfo idol = electionWinner.getIdol();
            bannerText.setText(idol.getNickname());
            // The placeholder is set directly when the idol has no cover or an empty URL;
            // otherwise Glide loads the URL and shows the same placeholder while loading.
            if (idol.getCover()==null || TextUtils.isEmpty(idol.getCover().getUrl())){
                bannerImage.setImageResource(R.mipmap.image_placeholder_election_winners);
            }else {
                GlideImageLoader.with(context).load(idol.getCover().getUrl()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.mipmap.image_placeholder_election_winners)).into(bannerImage);
            }
        }
    }
    private void openParticipantDetails(ElectionParticipant participant){
        // Null participants are ignored; otherwise details open by the participant's id.
        if (participant==null) return;
        openDetails(participant.getId());
    }
    /**
     * This and the view-contract callbacks below are empty; this screen shows progress only
     * through the refresh layout.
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
    public void showSettings(String value) {

    }
}
