/*
 * Shows the participant feed as a pull-to-refresh, pageable list. A refresh resets the cursor
 * lastId to 0, and load-more sends the current lastId; both call the presenter's loadParticipants
 * with a page size of 15. The presenter answers through onAvailableNetwork, onHttpSuccess or
 * onHttpFail, which close the spinner, toggle the empty and offline layouts, and fill the adapter.
 * After each success lastId is taken from the adapter, so the next load-more continues after the
 * last shown item. Tapping an item opens the details screen, and the offline retry button or a
 * VideoModifyEvent starts a new refresh.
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

/**
 * 人气选美--参与动态   --ParticipantNewsFragment
 */
public class ParticipantNewsFragment
    extends BaseFragment<ParticipantNewsPresenter>
    implements ViewContracts.ElectionParticipantView {

  /**
   * These views are assigned by ParticipantNewsFragment_ViewBinding and become null again after
   * unbind.
   */
  @BindView(R.id.smartRefreshLayout) SmartRefreshLayout smartRefreshLayout;
  @BindView(R.id.recyclerView) RecyclerView recyclerView;
  @BindView(R.id.data_none_layout) LinearLayout data_none_layout;
  @BindView(R.id.data_none_image) ImageView data_none_image;
  @BindView(R.id.data_none_text) TextView data_none_text;
  @BindView(R.id.data_describe_text) TextView data_describe_text;
  @BindView(R.id.network_unavailable_layout) LinearLayout network_unavailable_layout;
  @BindView(R.id.network_unavailable_bttn) TextView network_unavailable_bttn;

  private Activity activity = null;
  private Context context = null;
  private SnapShowApplication application;
  ElectionParticipantAdapter adapter;
  /**
   * The paging cursor sent as lastid. A refresh resets it to 0, and each successful load sets it
   * from the adapter.
   */
  int lastId = 0;
  /**
   * Sent as limit, and also used to judge whether more pages exist: a reply with fewer than 15
   * items passes true to the adapter, while exactly 15 passes false.
   */
  int pageSize = 15;

  /**
   * Taken from the "idolId" argument that newInstance stores; it stays 0 when the fragment has no
   * arguments.
   */
  int idolId = 0;

//region 常规代码

  @Override
  public View getScrollableView() {
    return recyclerView;
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    activity = getActivity();
    context = getContext();

    Bundle bundle = getArguments();
    // An empty bundle is skipped, so idolId keeps its default of 0.
    if (bundle != null && bundle.size() > 0) {
      idolId = bundle.getInt("idolId");
    }
    // The cast needs the host's application to be a SnapShowApplication, because the presenter
    // reads the user token from it for every request.
    application = (SnapShowApplication) activity.getApplication();

    //region smartRefreshLayout
    smartRefreshLayout.setRefreshHeader(new BaseHeader(context));
    smartRefreshLayout.setRefreshFooter(new BaseFooter(context));

    smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
      @Override
      public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        //清理上次加载的id
        lastId = 0;
        presenter
            .loadParticipants(application,true, lastId, pageSize);
      }

      @Override
      public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Load-more sends the cursor left by the previous success unchanged.
        presenter.loadParticipants(application,false, lastId, pageSize);
      }
    });
    //endregion

    //region recyclerView
    recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
    adapter = new ElectionParticipantAdapter(context, true);
    recyclerView.setAdapter(adapter);


    adapter.setItemClickListener(new ElectionParticipantAdapter.OnParticipantClickListener() {
      @Override
      public void onParticipantClick(ElectionParticipant electionParticipant) {
        // A null item is ignored; when offline, a toast is shown instead of navigating.
        if (electionParticipant == null) return;
        if (!NetworkUtils.isConnected(context)) {
          ToastUtils.showToastShortRes(context, R.string.toast_network_unavailable);
          return;
        }

        // Opens the details route in the "app" group and passes the participant's id under the key
        // "id"; navigating with the activity starts the screen from that activity's context.
        ARouter.getInstance()
            .build("/app/ElectionDetailsActivity", "app")
            .withInt("id",electionParticipant.getId())
            .navigation(activity);
      }
    });


    //endregion

    //region network_unavailable_bttn

    network_unavailable_bttn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Repeated taps reported as too fast by ClickThrottle are ignored, so at most one delayed
        // reload gets queued for them.
        if (ClickThrottle.isFastClick(1000)) return;
        if (!NetworkUtils.isConnected(context)) {
          ToastUtils.showToastShortRes(context, R.string.toast_network_unavailable);
          return;
        }
        //手动刷新一次http

        network_unavailable_layout.setVisibility(View.GONE);
        smartRefreshLayout.autoRefreshAnimationOnly();
        // The request goes out after 500 ms; its callbacks call finishRefresh, which stops the
        // animation started above.
        network_unavailable_layout.postDelayed(new Runnable() {
          @Override
          public void run() {
            lastId = 0;
            presenter
                .loadParticipants(application, true, lastId, pageSize);
          }
        }, 500);

      }
    });

    //endregion

    smartRefreshLayout.autoRefresh();
  }


  @Override
  public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_participant_news, container, false);
  }

  @Override
  public void setupComponent(AppComponent appComponent) {
    FragmentComponentImpl.builder().appComponent(appComponent)
        .fragmentModule(new FragmentModule(getActivity()))
        .build()
        .inject(this);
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

//endregion

//region newInstance

  public static ParticipantNewsFragment newInstance(int idolId) {
    // idolId travels in the arguments bundle, where initData reads it back.
    ParticipantNewsFragment fragment = new ParticipantNewsFragment();
    Bundle bundle = new Bundle();
    bundle.putInt("idolId", idolId);
    fragment.setArguments(bundle);
    return fragment;
  }

//endregion

//region onAvailableNetwork onHttpSuccess onHttpFail

  @Override
  public void onAvailableNetwork(boolean available, boolean isRefresh) {
    //没网络就一直显示上次加载的数据，如果加载的数据为0，就显示网络不可用
    if (adapter == null || adapter != null && adapter.getParticipants().size() <= 0) {
      // With an empty list the offline notice follows the connection state; with items already
      // shown it is left unchanged, so old data stays visible.
      network_unavailable_layout.setVisibility(available ? View.GONE : View.VISIBLE);
    }
    // Offline the presenter returns right after this call without sending a request, so the
    // matching spinner is closed here; online the data callbacks close it.
    if (available) {
      return;
    }
    // Offline, the presenter sends nothing, so the refresh or load-more spinner must be closed
    // here or it would keep spinning.
    if (isRefresh) {
      smartRefreshLayout.finishRefresh();
    } else {
      smartRefreshLayout.finishLoadMore();
    }
  }

  @Override
  public void onHttpFail(boolean isRefresh) {
    // isRefresh selects which spinner to close, matching the action that started the request.
    if (isRefresh) {
      smartRefreshLayout.finishRefresh();
    } else {
      smartRefreshLayout.finishLoadMore();
    }
  }

  @Override
  public void onHttpSuccess(boolean isRefresh, int lastId, List<ElectionParticipant> participants) {
    if (isRefresh) {
      smartRefreshLayout.finishRefresh();
      if (participants != null) {
        if (lastId == 0) {
          data_none_layout.setVisibility(participants.size() <= 0 ? View.VISIBLE : View.GONE);
        }
        // The second argument is true when the page is short; for example, 9 of 15 gives true and
        // 15 of 15 gives false.
        adapter.replaceData(participants, participants.size() >= pageSize ? false : true);
      }
    } else {
      smartRefreshLayout.finishLoadMore();
      if (participants != null) {
        // A null list leaves the adapter as it was, but the spinner has already been closed above.
        adapter.appendItems(participants, participants.size() >= pageSize ? false : true);
      }
    }
    // The cursor comes from the adapter's current contents, so it is updated even when the reply
    // carried no list.
    this.lastId = adapter.getLastId();
  }
//endregion

  public void onRefresh(Object message) {
    // Starts the same pull-to-refresh as the user's gesture, which reloads from cursor 0.
    smartRefreshLayout.autoRefresh();
  }

  /**
   * Delivered on the main thread, so it can touch the refresh layout directly; every
   * VideoModifyEvent reloads the first page.
   */
  @Subscriber(mode = ThreadMode.MAIN)
  public void onVideoModifyEvent(VideoModifyEvent event) {
    Logger2.log("!!! IdolChannelFragment  onVideoModifyEvent VideoModifyEvent：");

    smartRefreshLayout.autoRefresh();
  }


}
