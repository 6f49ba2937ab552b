/*
 * A fragment with two pull-to-refresh participant lists, today and cumulative, shown as pages of a
 * PagesLayout and loaded page by page through the presenter. Tapping a tab moves the page.
 * Selecting a page whose list is empty triggers autoRefresh, whose onRefresh asks the presenter
 * for the first page. Results return through the view-contract callbacks. onParticipantPage and
 * onVoteFinish serve the today list; onParticipantList and onParticipantEnd serve the cumulative
 * list. After each result the next request's cursor becomes the adapter's getLastId, not an
 * incremented page number.
 */
package com.cyrifen.show.ui.unity.theatre;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telviza.base.baseutil.NetworkUtils;
import com.telviza.base.baseutil.ToastUtil2;
import com.cyrifen.base.util.ClickThrottle;
import com.cyrifen.mana.base.BaseFragment;
import com.cyrifen.mana.di.component.AppComponent;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.di.component.FragmentComponentImpl;
import com.cyrifen.show.di.module.FragmentModule;
import com.cyrifen.show.dialog.ExplainDialog;
import com.cyrifen.show.model.entity.ElectionParticipant;
import com.cyrifen.show.ui.ViewContracts;
import com.cyrifen.show.widget.BaseFooter;
import com.cyrifen.show.widget.BaseHeader;
import com.cyrifen.show.widget.PagesLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class TheareFettersFragment extends BaseFragment<TheareFettersPresenter>
    implements ViewContracts.ElectionVoteView {
  /**
   * Filled by injectComponent through the fragment component.
   */
  @Inject DataManager sharedPreferencesUtils;
  @BindView(R.id.menu_today_text) TextView menu_today_text;
  @BindView(R.id.menu_cumulative_text) TextView menu_cumulative_text;
  @BindView(R.id.fetters_notice_text) TextView fetters_notice_text;
  @BindView(R.id.mPagesLayout) PagesLayout mPagesLayout;
  @BindView(R.id.todayRefreshLayout) SmartRefreshLayout todayRefreshLayout;
  @BindView(R.id.todayRecyclerView) RecyclerView todayRecyclerView;
  @BindView(R.id.cumulativeRefreshLayout) SmartRefreshLayout cumulativeRefreshLayout;
  @BindView(R.id.cumulativeRecyclerView) RecyclerView cumulativeRecyclerView;

  ElectionParticipantAdapter todayAdapter;
  ElectionParticipantAdapter cumulativeAdapter;

  private SnapShowApplication application;
  private ExplainDialog tipDialog;

  private Activity activity = null;
  private Context context = null;
  /**
   * Sent as 0 on refresh; afterwards it holds the last id reported by the adapter. The page sizes
   * decide whether a result counts as a short, final page.
   */
  int todayPage = 0;
  int todayPageSize = 15;
  int cumulativePage = 0;
  int cumulativePageSize = 15;

  /**
   * Read from the "idolId" argument set by newInstance; stays 0 when arguments are missing or
   * empty.
   */
  int idolId = 0;

  @Override public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_theare_fetters, container, false);
  }

  @Override public void initData(Bundle savedInstanceState) {

    activity = getActivity();
    context = getContext();

    Bundle arguments = getArguments();
    if (arguments != null && arguments.size() > 0) {
      idolId = arguments.getInt("idolId");
    }

    // Cast to SnapShowApplication, which is passed to every presenter request.
    application = (SnapShowApplication) activity.getApplication();
    tipDialog = new ExplainDialog(context);

    // Registered before setPosition(0) so the first page selection goes through it. The adapters
    // are created further down, which is why the null checks below are needed.
    mPagesLayout.setOnPagesListener(new PagesLayout.OnPagesListener() {
      @Override public void onPageSelected(int position) {
        menu_today_text.setSelected(position == 0);
        menu_cumulative_text.setSelected(position == 1);
        if (position == 0) {
          // Reloads only when the list has no data, so switching back to a filled tab keeps its
          // rows.
          if (todayAdapter == null || todayAdapter.getParticipants().size() <= 0) {
            todayRefreshLayout.autoRefresh();
          }
        } else {
          if (cumulativeAdapter == null || cumulativeAdapter.getParticipants().size() <= 0) {
            cumulativeRefreshLayout.autoRefresh();
          }
        }
      }
    });
    mPagesLayout.setPosition(0);

    //today
    todayRefreshLayout.setRefreshHeader(new BaseHeader(context));
    todayRefreshLayout.setRefreshFooter(new BaseFooter(context));
    todayRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
      @Override public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Offline: shows a toast and ends the refresh at once, because no presenter call will be
        // made to end it.
        if (!NetworkUtils.isNetworkAvailable(context)) {
          ToastUtil2.showShortRes(context, R.string.toast_network_unavailable);
          refreshLayout.finishRefresh();
          return;
        }
        // A refresh always restarts from cursor 0.
        todayPage = 0;
        presenter.getFettersTodayData(application, true, todayPage, todayPageSize);
      }

      // Load-more reuses the cursor set by the last result. There is no network check on this
      // path.
      @Override public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        presenter.getFettersTodayData(application, false, todayPage, todayPageSize);
      }
    });
    todayRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    todayRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
    todayAdapter = new ElectionParticipantAdapter(context);
    todayRecyclerView.setAdapter(todayAdapter);


    //cumulativeRefreshLayout
    cumulativeRefreshLayout.setRefreshHeader(new BaseHeader(context));
    cumulativeRefreshLayout.setRefreshFooter(new BaseFooter(context));
    cumulativeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
      @Override public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
          ToastUtil2.showShortRes(context, R.string.toast_network_unavailable);
          refreshLayout.finishRefresh();
          return;
        }
        cumulativePage = 0;
        presenter.getFettersCumulativeData(application, true, cumulativePage, cumulativePageSize);
      }

      @Override public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
          presenter.getFettersCumulativeData(application, false, cumulativePage, cumulativePageSize);
      }
    });
    cumulativeRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    cumulativeRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
    cumulativeAdapter = new ElectionParticipantAdapter(context);
    cumulativeRecyclerView.setAdapter(cumulativeAdapter);
  }

  @Override public void showLoading() {

  }

  @Override public void hideLoading() {

  }

  @Override public void showMessage(String message) {

  }

  @Override public void showSettings(String message) {

  }

  @Override public void launchActivity(Intent intent) {

  }

  @Override public void killMyself() {

  }

  @Override public void setData(Object object) {

  }

  @Override public View getScrollableView() {
    return null;
  }

  /**
   * Builds the fragment component from the app component and a FragmentModule for the host
   * activity, then injects this fragment's fields.
   */
  @Override public void injectComponent(AppComponent appComponent) {
    FragmentComponentImpl.builder().appComponent(appComponent).fragmentModule(new FragmentModule(getActivity())).build()
        .inject(this);
  }

  /**
   * Today list results. A refresh replaces the rows, with null treated as an empty list. A
   * load-more appends only non-null rows. The second argument is true when fewer rows than
   * todayPageSize arrived: 15 rows give false, 9 give true. The cursor is re-read from the adapter
   * in both cases.
   */
  @Override public void onParticipantPage(boolean isRefresh, int totalCount,
      List<ElectionParticipant> participants) {
    if (isRefresh) {
      todayRefreshLayout.finishRefresh();
      if(participants==null){
        participants = new ArrayList<>();
      }
      todayAdapter.replaceParticipants(participants, participants.size() >= todayPageSize ? false : true);

    } else {
      todayRefreshLayout.finishLoadMore();
      if(participants!=null){
        todayAdapter.appendParticipants(participants, participants.size() >= todayPageSize ? false : true);
      }

    }
    todayPage = todayAdapter.getLastId();
  }

  /**
   * Same flow as onParticipantPage, but for the cumulative list and its page size.
   */
  @Override public void onParticipantList(boolean isRefresh, int totalCount, List<ElectionParticipant> participants) {
    if (isRefresh) {
      cumulativeRefreshLayout.finishRefresh();
      if(participants==null){
        participants = new ArrayList<>();
      }
      cumulativeAdapter.replaceParticipants(participants, participants.size() >= cumulativePageSize ? false : true);
    } else {
      cumulativeRefreshLayout.finishLoadMore();
      if(participants!=null){
        cumulativeAdapter.appendParticipants(participants, participants.size() >= cumulativePageSize ? false : true);
      }
    }
    cumulativePage = cumulativeAdapter.getLastId();
  }

  /**
   * Ends the cumulative list's refresh or load-more indicator without touching its rows.
   */
  @Override public void onParticipantEnd(boolean isRefresh) {
    if (isRefresh) {
      cumulativeRefreshLayout.finishRefresh();
    } else {
      cumulativeRefreshLayout.finishLoadMore();
    }
  }

  /**
   * Ends the today list's refresh or load-more indicator without touching its rows.
   */
  @Override public void onVoteFinish(boolean isRefresh) {
    if (isRefresh) {
      todayRefreshLayout.finishRefresh();
    } else {
      todayRefreshLayout.finishLoadMore();
    }
  }

  /**
   * The only place the "idolId" argument is written; initData reads it back.
   */
  static public TheareFettersFragment newInstance(int idolId) {
    TheareFettersFragment theareFettersFragment = new TheareFettersFragment();
    Bundle args = new Bundle();
    args.putInt("idolId", idolId);
    theareFettersFragment.setArguments(args);
    return theareFettersFragment;
  }

  /**
   * Each branch returns early when ClickThrottle.isFastClick(1000) reports true. The two tab texts
   * move PagesLayout to page 0 or 1. The notice text fills tipDialog with a fixed title and an
   * explanation resource, then shows it.
   */
  @OnClick({ R.id.menu_today_text, R.id.menu_cumulative_text, R.id.fetters_notice_text}) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.menu_today_text:
        if (ClickThrottle.isFastClick(1000)) {
          return;
        }
        mPagesLayout.setPosition(0);
        break;
      case R.id.menu_cumulative_text:
        if (ClickThrottle.isFastClick(1000)) {
          return;
        }
        mPagesLayout.setPosition(1);
        break;
      case R.id.fetters_notice_text:
        if (ClickThrottle.isFastClick(1000)) {
          return;
        }
        tipDialog.setTitleText("羁绊值说明");
        tipDialog.setExplanationRes(R.string.string_pay_ad_message);
        tipDialog.show();
        break;
    }
  }
}
