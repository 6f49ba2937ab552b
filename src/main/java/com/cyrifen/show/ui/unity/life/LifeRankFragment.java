/*
 * Shows two ranking lists on switchable pages, with receivers on page 0 and senders on page 1, and
 * keeps the tab highlight in step with the page shown. A pull or automatic refresh on either page
 * asks LifeRankPresenter for data, and the answer comes back through onRankList. One RankList
 * result fills both adapters, so a single request serves both pages. Bound views are only usable
 * after initData has run, and injection through setupComponent must come before any refresh so
 * that mPresenter is set.
 */
package com.cyrifen.show.ui.unity.life;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyrifen.mana.base.BaseFragment;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.di.component.AppComponent;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.di.component.FragmentComponentImpl;
import com.cyrifen.show.di.module.FragmentModule;
import com.cyrifen.show.model.entity.RankList;
import com.cyrifen.show.ui.ViewContracts.RankView;
import com.cyrifen.show.widget.BaseFooter;
import com.cyrifen.show.widget.BaseHeader;
import com.cyrifen.show.widget.PagesLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import javax.inject.Inject;

/**
 * Acts as the RankView for LifeRankPresenter; most view callbacks are left empty, and only
 * onLoginOther and onRankList do work.
 */
public class LifeRankFragment extends BaseFragment<LifeRankPresenter> implements RankView {
    @Inject
    DataManager dataManager;

    /**
     * activity, context and app are filled in initData; onRetry checks app, so it does nothing if
     * initData has not run.
     */
    private Activity activity = null;
    private Context context = null;
    private SnapShowApplication app;

    @BindView(R.id.menu_queen_frame)
    FrameLayout menu_queen_frame;
    @BindView(R.id.menu_queen_text)
    TextView menu_queen_text;

    @BindView(R.id.menu_prince_frame)
    FrameLayout menu_prince_frame;
    @BindView(R.id.menu_prince_text)
    TextView menu_prince_text;

    @BindView(R.id.mPagesLayout)
    PagesLayout mPagesLayout;

    @BindView(R.id.queenRefreshLayout)
    SmartRefreshLayout queenRefreshLayout;
    @BindView(R.id.queenRecyclerView)
    RecyclerView queenRecyclerView;
    @BindView(R.id.queen_null_data_text)
    TextView queen_null_data_text;
    private RankAdapter queenAdapter;

    @BindView(R.id.princeRefreshLayout)
    SmartRefreshLayout princeRefreshLayout;
    @BindView(R.id.princeRecyclerView)
    RecyclerView princeRecyclerView;
    @BindView(R.id.prince_null_data_text)
    TextView prince_null_data_text;
    private RankAdapter princeAdapter;

    /**
     * Latest result from onRankList, null before the first answer or after an error; page
     * switching checks it to decide whether to refresh.
     */
    private RankList rankList;
    /**
     * Taken from the "idolId" argument written by newInstance; stays 0 when there are no
     * arguments.
     */
    int idolId = 0;
    /**
     * Becomes true only at the end of initData, after both lists and their refresh listeners are
     * set up.
     */
    private boolean dataLoaded = false;
    /**
     * Set through setListener or setOnLifeEventListener; onLoginOther calls it.
     */
    private UnityLifeView2 listener;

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
    public void showMessage(String message) {

    }

    /**
     * The presenter calls this when the server answers with code 450.
     */
    @Override
    public void onLoginOther() {
        if(mPresenter!=null){
            listener.dismissDialog();
        }
    }

    @Override
    public void showSettings(String title) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        activity = getActivity();
        context = getContext();
        Bundle bundle = getArguments();
        // An empty bundle is skipped, so idolId keeps its default of 0.
        if(bundle!=null&&bundle.size()>0){
            idolId = bundle.getInt("idolId");
        }

        // The Application must be a SnapShowApplication, or this cast throws ClassCastException.
        app = (SnapShowApplication) activity.getApplication();

        // On each page change, the tab for the new page is marked selected and its text gets the
        // 60% white colour while the other gets 20%. Only the page now shown is refreshed, and
        // only if its list is missing or empty. For example, on first open rankList is null, so
        // page 0 refreshes, and that one request also fills the senders, so moving to page 1 later
        // starts no request.
        mPagesLayout.setOnPagesListener(new PagesLayout.OnPagesListener() {
            @Override
            public void onPageSelected(int position) {
                menu_queen_frame.setSelected(position==0);
                menu_prince_frame.setSelected(position==1);
                menu_queen_text.setTextColor(getResources().getColor(menu_queen_frame.isSelected() ? R.color.white_opacity_60pct : R.color.white_opacity_20pct));
                menu_prince_text.setTextColor(getResources().getColor(menu_prince_frame.isSelected() ? R.color.white_opacity_60pct : R.color.white_opacity_20pct));
                if(menu_queen_frame.isSelected()){
                    if(rankList==null||rankList.getTalents_receiver()==null||rankList.getTalents_receiver().size()<=0){
                        queenRefreshLayout.autoRefresh();
                    }
                }else {
                    if(rankList==null||rankList.getTalents_sender()==null||rankList.getTalents_sender().size()<=0){
                        princeRefreshLayout.autoRefresh();
                    }
                }
            }
        });
        mPagesLayout.setPosition(0);

        queenRefreshLayout.setRefreshHeader(new BaseHeader(context));
        queenRefreshLayout.setRefreshFooter(new BaseFooter(context));
        // Load-more is off because the whole ranking comes back from one request with no paging.
        queenRefreshLayout.setEnableLoadMore(false);
        queenRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Both pages call the same request, and onRankList updates both lists whichever
                // page pulled.
                mPresenter.loadRankData(app);
            }
        });
        queenRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        queenRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // The second argument selects the kind of list the adapter shows: TYPE_CAP here for
        // receivers, TYPE_LOVE below for senders.
        queenAdapter = new RankAdapter(context, RankAdapter.TYPE_CAP);
        queenRecyclerView.setAdapter(queenAdapter);

        princeRefreshLayout.setRefreshHeader(new BaseHeader(context));
        princeRefreshLayout.setRefreshFooter(new BaseFooter(context));
        princeRefreshLayout.setEnableLoadMore(false);
        princeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPresenter.loadRankData(app);
            }
        });
        princeRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        princeRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        princeAdapter = new RankAdapter(context, RankAdapter.TYPE_LOVE);
        princeRecyclerView.setAdapter(princeAdapter);
        // isDataLoaded reads this flag so callers can tell whether the views are set up.
        dataLoaded = true;
    }

    @Override
    public View getScrollableView() {
        return null;
    }

    /**
     * Tab clicks only move the pages; highlighting and refreshing then follow from the page
     * listener.
     */
    @OnClick({R.id.menu_queen_frame, R.id.menu_prince_frame})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.menu_queen_frame:
                mPagesLayout.setPosition(0);
                break;
            case R.id.menu_prince_frame:
                mPagesLayout.setPosition(1);
                break;
            default:
                break;
        }
    }

    /**
     * The id is stored in the arguments bundle so initData can read it back.
     */
    public static LifeRankFragment newInstance(int idolId) {
        LifeRankFragment lifeRankFragment = new LifeRankFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("idolId",idolId);
        lifeRankFragment.setArguments(bundle);
        return lifeRankFragment;
    }

    public boolean isDataLoaded() {
        return dataLoaded;
    }

    public void setListener(UnityLifeView2 listener) {
        this.listener = listener;
    }

    /**
     * Same as setListener.
     */
    public void setOnLifeEventListener(UnityLifeView2 listener) {
        setListener(listener);
    }

    /**
     * Builds the fragment's Dagger component from the shared AppComponent and injects dataManager
     * and the presenter into this fragment.
     */
    @Override
    public void setupComponent(AppComponent appComponent) {
        FragmentComponentImpl
                .builder()
                .appComponent(appComponent)
                .fragmentModule(new FragmentModule(getActivity()))
                .build()
                .inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_life_rank,container,false);
    }


    @Override
    public void onRetry(Object data) {
        if(mPresenter != null && app!=null) {
            mPresenter.loadRankData(app);
        }
    }

    /**
     *  请求排名：返回接口回调
     * @param rankList  返回数据：排名列表
     */
    @Override
    public void onRankList(RankList rankList) {
        // Both refresh layouts are finished because a single answer covers both pages.
        this.rankList = rankList;
        queenRefreshLayout.finishRefresh();
        princeRefreshLayout.finishRefresh();
        //没数据就显示空数据提示
        if(this.rankList==null){
            queen_null_data_text.setVisibility(View.VISIBLE);
            prince_null_data_text.setVisibility(View.VISIBLE);
        }else {
            // An empty list shows the empty text without replacing the adapter's rows.
            if(this.rankList.getTalents_receiver()!=null&&this.rankList.getTalents_receiver().size()>0){
                queen_null_data_text.setVisibility(View.GONE);
                queenAdapter.replaceRanks(this.rankList.getTalents_receiver());
            }else {
                queen_null_data_text.setVisibility(View.VISIBLE);
            }
            if(this.rankList.getTalents_sender()!=null&&this.rankList.getTalents_sender().size()>0){
                prince_null_data_text.setVisibility(View.GONE);
                princeAdapter.replaceRanks(this.rankList.getTalents_sender());
            }else {
                prince_null_data_text.setVisibility(View.VISIBLE);
            }
        }
    }
}
