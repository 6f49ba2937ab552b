package com.cyrifen.show.ui.world;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.cyrifen.mana.base.BaseActivity;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.di.component.AppComponent;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.di.component.AppComponentImpl;
import com.cyrifen.show.di.module.ActivityModule;
import com.cyrifen.show.model.entity.CheckFree;
import com.cyrifen.show.model.entity.DatingIdol;
import com.cyrifen.show.ui.ViewContracts;
import com.cyrifen.show.util.ToastUtils;
import com.cyrifen.show.widget.LoadingLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import javax.inject.Inject;

/**
 * Picks the idol for a dating call from a chat (action com.cyrifen.intent.action.CallSelectIdol,
 * extra other_userid): lists the idols both users may date and, once the pick's free time is
 * confirmed, returns RESULT_OK with idol_id and datingIdol (JSON) to the caller.
 */
public class SelectIdolActivity extends BaseActivity<SelectIdolPresenter> implements ViewContracts.DatingView {
    private static final int PAGE_LIMIT = 20;

    @Inject
    DataManager dataManager;

    private SnapShowApplication application;
    private SmartRefreshLayout refreshLayout;
    private LoadingLayout loadingLayout;
    private LinearLayout networkLayout;
    private DatingAdapter adapter;
    private String otherUserId;
    private int lastId = 0;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        AppComponentImpl.builder().appComponent(appComponent).activityModule(new ActivityModule(this)).build().injectSelectIdolActivity(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_dating_home;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        application = (SnapShowApplication) getApplication();
        otherUserId = getIntent().getStringExtra("other_userid");
        ((TextView) findViewById(R.id.toolBar_title)).setText(getString(R.string.text_dating_home));
        findViewById(R.id.toolBar_back).setOnClickListener(v -> finish());
        loadingLayout = findViewById(R.id.mLoadingLayout);
        networkLayout = findViewById(R.id.network_unavailable_layout);
        findViewById(R.id.network_unavailable_bttn).setOnClickListener(v -> {
            networkLayout.setVisibility(View.GONE);
            refreshLayout.autoRefresh();
        });
        RecyclerView recyclerView = findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new DatingAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((position, idol) -> {
            if (idol == null || idol.getId() <= 0) {
                return;
            }
            // An idol never picked before has no expire time and is free to date.
            if (TextUtils.isEmpty(idol.getExpire_time())) {
                CheckFree free = new CheckFree();
                free.setAuth(true);
                onCheckFree(idol, free);
            } else {
                mPresenter.loadCheckFree(application, idol);
            }
        });
        refreshLayout = findViewById(R.id.mSmartRefreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                lastId = 0;
                mPresenter.loadDatingIdols(application, otherUserId, true, lastId, PAGE_LIMIT);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                mPresenter.loadDatingIdols(application, otherUserId, false, lastId, PAGE_LIMIT);
            }
        });
        refreshLayout.autoRefresh();
    }

    @Override
    public void onListIdolData(boolean refresh, List<DatingIdol> idols) {
        if (refresh) {
            refreshLayout.finishRefresh();
            adapter.setData(application, idols, PAGE_LIMIT);
        } else {
            refreshLayout.finishLoadMore();
            adapter.addData(application, idols, PAGE_LIMIT);
        }
        lastId = adapter.getLastId();
        networkLayout.setVisibility(View.GONE);
        findViewById(R.id.data_none_layout).setVisibility(adapter.getItems().isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCheckFree(DatingIdol idol, CheckFree free) {
        if (free == null || !free.isAuth()) {
            ToastUtils.showToastShortRes(this, R.string.free_date_expired);
            return;
        }
        Intent data = new Intent();
        data.putExtra("idol_id", String.valueOf(idol.getId()));
        data.putExtra("datingIdol", JSON.toJSONString(idol));
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onNetworkUnAvailable(boolean refresh) {
        networkLayout.setVisibility(View.VISIBLE);
        if (refresh) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public LoadingLayout getLoadLayout() {
        return loadingLayout;
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showToastShort(this, message);
    }

    @Override
    public void launchActivity(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void showSettings(String message) {
    }
}
