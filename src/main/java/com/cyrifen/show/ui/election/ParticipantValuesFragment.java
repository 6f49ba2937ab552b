/*
 * Shows a paged list of election participants with pull-to-refresh and opens a details screen when
 * a row is tapped. A refresh resets the cursor lastId to 0 and asks the presenter for the first
 * page, while load-more asks for the page after lastId. The presenter calls onAvailableNetwork
 * before each request and onHttpSuccess or onHttpFail afterwards. onHttpSuccess replaces or
 * appends rows and reads the next cursor back from the adapter, so lastId, pageSize and the
 * adapter contents together decide where the next page starts. An offline panel with a retry
 * button and an empty-data panel are toggled around these calls.
 */
package com.cyrifen.show.ui.election;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telviza.base.baseutil.NetworkUtils;
import com.cyrifen.base.util.ClickThrottle;
import com.cyrifen.mana.base.BaseFragment;
import com.cyrifen.mana.di.component.AppComponent;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.di.component.FragmentComponentImpl;
import com.cyrifen.show.di.module.FragmentModule;
import com.cyrifen.show.model.entity.ElectionParticipant;
import com.cyrifen.show.model.event.VideoModifyEvent;
import com.cyrifen.show.ui.ViewContracts;
import com.cyrifen.show.util.ToastUtils;
import com.cyrifen.show.widget.BaseFooter;
import com.cyrifen.show.widget.BaseHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class ParticipantValuesFragment extends BaseFragment<ParticipantValuesPresenter> implements ViewContracts.ElectionParticipantListView {
    /**
     * Captured in initData and used by the listeners; both stay null until initData runs.
     */
    private Activity activity = null;
    private Context context = null;

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Created in initData; onAvailableNetwork treats a null adapter like an empty list.
     */
    ElectionParticipantAdapter participantAdapter;

    //数据被清空时显示的布局
    @BindView(R.id.data_none_layout)
    LinearLayout data_none_layout;
    @BindView(R.id.data_none_image)
    ImageView data_none_image;
    @BindView(R.id.data_none_text)
    TextView data_none_text;
    @BindView(R.id.data_describe_text)
    TextView data_describe_text;

    @BindView(R.id.network_unavailable_layout)
    LinearLayout network_unavailable_layout;
    @BindView(R.id.network_unavailable_bttn)
    TextView network_unavailable_bttn;

    private SnapShowApplication application;
    /**
     * Paging cursor sent as the request's lastid; 0 asks for the first page. After each successful
     * response it is reset from participantAdapter.getLastId(), not from the response.
     */
    int lastId = 0;
    /**
     * Used both as the request limit and as the full-page threshold: a response with fewer than 15
     * rows tells the adapter there is nothing more to load.
     */
    int pageSize = 15;
    /**
     * Taken from the "idolId" argument in initData; it stays 0 when no arguments are set.
     */
    int idolId = 0;
    @Override
    public void setupComponent(AppComponent appComponent) {
        // Builds the fragment component around the hosting activity and injects this fragment; the
        // listeners set up in initData call mPresenter, so it has to be set before they fire.
        FragmentComponentImpl.builder()
                .applicationComponent(appComponent)
                .fragmentModule(new FragmentModule(getActivity()))
                .build()
                .inject(this);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_participant_values, container, false);
    }

    /**
     * The id travels in the arguments Bundle under "idolId", so it is still there when the
     * fragment is recreated from its arguments.
     */
    public static ParticipantValuesFragment newInstance(int idolId) {
        ParticipantValuesFragment fragment = new ParticipantValuesFragment();
        Bundle args = new Bundle();
        args.putInt("idolId", idolId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        activity = getActivity();
        context = getContext();
        Bundle bundle = this.getArguments();
        // The size check skips a Bundle with no entries and leaves idolId at 0; getInt would also
        // return 0 for a missing key.
        if (bundle != null && bundle.size() > 0) {
            this.idolId = bundle.getInt("idolId");
        }
        // The cast requires the host's Application to be a SnapShowApplication; the presenter
        // reads the user token from it.
        application = (SnapShowApplication) activity.getApplication();
        smartRefreshLayout.setRefreshHeader(new BaseHeader(context));
        smartRefreshLayout.setRefreshFooter(new BaseFooter(context));
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            // pull to refresh: reload from the first page
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                lastId = 0;
                mPresenter.loadParticipants(application, true, lastId, pageSize);
            }

            // load the next page
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPresenter.loadParticipants(application, false, lastId, pageSize);
            }
        });
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // The adapter starts empty; rows arrive only through onHttpSuccess.
        participantAdapter = new ElectionParticipantAdapter(context, false);
        recyclerView.setAdapter(participantAdapter);

        participantAdapter.setItemClickListener(new ElectionParticipantAdapter.OnParticipantClickListener() {
            @Override
            public void onParticipantClick(ElectionParticipant electionParticipant) {
                // A click without a row object does nothing.
                if (electionParticipant == null) {
                    return;
                }
                // Offline taps show a toast and do not open the details screen.
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    ToastUtils.showToastShortRes(context, R.string.toast_network_unavailable);
                    return;
                }
                // Opens the details route in group "app" with the participant's id as the int
                // extra "id".
                ARouter.getInstance()
                        .build("/app/ElectionDetailsActivity", "app")
                        .withInt("id", electionParticipant.getId())
                        .navigation(activity);
            }
        });

        network_unavailable_bttn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isFastClick(1000)) {
                    return;
                }
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    ToastUtils.showToastShortRes(context, R.string.toast_network_unavailable);
                    return;
                }
                // Hides the offline panel and plays only the refresh animation. The reload itself
                // is issued 500 ms later by the posted runnable, which resets lastId so that the
                // first page is fetched again.
                network_unavailable_layout.setVisibility(View.GONE);
                smartRefreshLayout.autoRefreshAnimationOnly();

                network_unavailable_layout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        lastId = 0;
                        mPresenter.loadParticipants(application, true, lastId, pageSize);
                    }
                }, 500);

            }
        });

        // Starts the first load once everything above is wired, by triggering the refresh
        // listener.
        smartRefreshLayout.autoRefresh();
    }

    @Override
    public View getScrollableView() {
        return recyclerView;
    }

    /**
     * Called before every request. The offline panel is only touched while the list is empty, so
     * rows already loaded stay visible when the network drops. When offline the matching refresh
     * or load-more indicator is finished here, as no request is sent; online the data callbacks
     * finish it.
     */
    @Override
    public void onAvailableNetwork(boolean netAvailable, boolean isRefresh) {
        if (participantAdapter == null || (participantAdapter != null && participantAdapter.getParticipants().size() <= 0)) {
            network_unavailable_layout.setVisibility(netAvailable ? View.GONE : View.VISIBLE);
        }
        if (netAvailable) {
            return;
        }
        if (isRefresh) {
            smartRefreshLayout.finishRefresh();
        }
        else {
            smartRefreshLayout.finishLoadMore();
        }
    }

    /**
     * Reloads the list as if the user had pulled to refresh; the argument is ignored.
     */
    public void onRefreshRequested(Object data) {
        smartRefreshLayout.autoRefresh();
    }

    @Override
    public void launchActivity(Intent intent) {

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
    public void showSettings(String message) {

    }

    @Override
    public void killMyself() {

    }

    @Override
    public void onHttpFail(boolean isRefresh) {
        // Only the indicator for the failed kind of request is closed. Existing rows and lastId
        // are left as they were, so a later load-more asks for the same page again.
        if (isRefresh) {
            smartRefreshLayout.finishRefresh();
        }
        else {
            smartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onHttpSuccess(boolean isRefresh, int lastId, List<ElectionParticipant> participantList) {
        if (isRefresh) {
            smartRefreshLayout.finishRefresh();
            if (participantList != null) {
                // Only a first-page response decides the empty panel: an empty list shows it, and
                // one or more rows hide it.
                if (lastId == 0) {
                    data_none_layout.setVisibility(participantList.size() <= 0 ? View.VISIBLE : View.GONE);
                }
                // The second argument is true when fewer than pageSize rows came back: with
                // pageSize 15, 15 rows give false (more may follow) and 12 give true.
                participantAdapter.replaceData(participantList, participantList.size() >= pageSize ? false : true);
            }
        }
        else {
            smartRefreshLayout.finishLoadMore();
            if (participantList != null) {
                // Load-more appends with the same rule, so a final page of, say, 3 rows marks the
                // end of the list.
                participantAdapter.appendItems(participantList, participantList.size() >= pageSize ? false : true);
            }
        }
        // Runs in both branches and also when the list is null, so the cursor always follows what
        // the adapter now holds rather than the request's lastId.
        this.lastId = participantAdapter.getLastId();
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onVideoModifyEvent(VideoModifyEvent videoModifyEvent) {
        Logger2.log("!!! IdolChannelFragment  onVideoModifyEvent VideoModifyEvent：");
        smartRefreshLayout.autoRefresh();
    }


}
