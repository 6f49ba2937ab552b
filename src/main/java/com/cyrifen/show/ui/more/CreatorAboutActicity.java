/*
 * Shows three fixed questions and answers about the creator role in a vertical RecyclerView under
 * a titled toolbar. initData sets the status bar, the title, a divider and an adapter filled by
 * createAboutItems. The back button finishes the activity, and the view-contract callbacks do
 * nothing here. Dependencies arrive through setupActivityComponent.
 */
package com.cyrifen.show.ui.more;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyrifen.mana.base.BaseActivity;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.di.component.AppComponent;
import com.cyrifen.show.R;
import com.cyrifen.show.di.component.AppComponentImpl;
import com.cyrifen.show.di.module.ActivityModule;
import com.cyrifen.show.ui.main.BaseActivityPresenter;
import com.cyrifen.show.ui.ViewContracts;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.util.ItemDivider;
import com.cyrifen.show.util2.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@Route(path = "/app/CreatorAboutActicity")
public class CreatorAboutActicity extends BaseActivity<BaseActivityPresenter> implements ViewContracts.BaseStubView {

    @Inject
    DataManager appManager;

    @BindView(R.id.toolBar_title)
    TextView toolBar_title;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_creator_about;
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
    public void initData(Bundle savedInstanceState) {
        AppUtils.adjustViewHeight(this, this.findViewById(R.id.statuBarView));
        toolBar_title.setText(getString(R.string.text_creator));


        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The divider is drawn before the first item and after the last one. Margins of 8dp and a
        // thickness of 16dp are turned into pixels for the current screen, for example 16dp
        // becomes 48px at density 3.
        ItemDivider.Builder builder = new ItemDivider.Builder(this)
                .setOrientation(LinearLayoutManager.VERTICAL)
                .setShowFirst(true)
                .setShowLast(true)
                .setMargins(DensityUtils.dp2px(CreatorAboutActicity.this, 8f), DensityUtils.dp2px(CreatorAboutActicity.this, 8f))
                .setSize(DensityUtils.dp2px(CreatorAboutActicity.this, 16f));
        mRecyclerView.addItemDecoration(builder.build());
        AboutAdapter mAdapter = new AboutAdapter(this, createAboutItems());
        mRecyclerView.setAdapter(mAdapter);

    }

    @Override
    public void showSettings(String url) {

    }

    /**
     * All three entries share the same icon and title background. Only the text differs, and it is
     * written here as literal strings rather than string resources.
     */
    private List<AboutItem> createAboutItems() {
        List<AboutItem> items = new ArrayList<>();
        AboutItem about1 = new AboutItem(R.mipmap.image_creator_selected,
                R.mipmap.image_creator_title,
                "什么是创作者？",
                "创作者是一种用户身份，拥有这个身份 的用户可以上传自制的视频内容。一旦 视频通过审核就会发布到平台上被其他 用户看到。");
        items.add(about1);
        AboutItem about2 = new AboutItem(R.mipmap.image_creator_selected,
                R.mipmap.image_creator_title,
                "如何成为创作者？",
                "在【我的】页面中点击【成为创作者】 就可以进入创作者的认证流程了。您需 要根据每一步提供所需的证明并提交， 当审核完成后您就会获得创作者身份。");
        items.add(about2);
        AboutItem about3 = new AboutItem(R.mipmap.image_creator_selected,
                R.mipmap.image_creator_title,
                "为何要缴纳手续费？",
                "在虚拟人生App中成为创作者意味着您 可以在这里发布您创作的内容，并可以 选择其是否要付费，用户一旦购买了您 的付费内容，您将会从中获利。");
        items.add(about3);
        return items;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        AppComponentImpl
                .builder()
                .appComponent(appComponent)
                .activityModule(new ActivityModule(this))
                .build()
                .injectCreatorAboutActivity(this);
    }


    @OnClick({R.id.toolBar_back})
    public void click(View view) {
        if (view.getId() == R.id.toolBar_back) {
            finish();
        }
    }

    /**
     * Adapter over AboutItem rows. The list given to the constructor is held directly, so setData
     * and appendData change that same list. It must therefore be mutable, and the ArrayList from
     * createAboutItems is.
     */
    private class AboutAdapter extends RecyclerView.Adapter<AboutAdapter.AboutViewHolder> {
        private Context context;
        private List<AboutItem> items;
        /**
         * setData sets this when the total count is below limit, and appendData when the new batch
         * alone is below limit. For example, appending 4 items with limit 10 sets it to true.
         */
        boolean hasMore = false;

        public AboutAdapter(Context context) {
            this.context = context;
            items = new ArrayList<>();
        }

        public AboutAdapter(Context context, List<AboutItem> items) {
            this.context = context;
            this.items = items;
        }

        /**
         * A null or empty list leaves the current items in place and triggers no refresh.
         */
        public void setData(List<AboutItem> aboutItems, int limit) {
            if (aboutItems != null && aboutItems.size() > 0) {
                this.items.clear();
                this.items.addAll(aboutItems);
                hasMore = this.items.size() < limit;
                notifyDataSetChanged();
            }
        }

        public void appendData(List<AboutItem> aboutItems, int limit) {
            if (aboutItems != null && aboutItems.size() > 0) {
                this.items.addAll(aboutItems);
                hasMore = aboutItems.size() < limit;
                notifyDataSetChanged();
            }
        }

        public List<AboutItem> getItems() {
            // The null guard returns a new empty list each time without storing it, so anything
            // added to that list is lost.
            return items == null ? new ArrayList<AboutItem>() : items;
        }

        @Override
        public AboutViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new AboutViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_creator_about, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(final AboutViewHolder holder, int position) {
            // backgroundRes becomes the title's background and iconRes the image, matching the
            // order of the constructor arguments.
            final AboutItem item = items.get(position);
            holder.titleView.setBackgroundResource(item.backgroundRes);
            holder.titleView.setText(item.title);
            holder.iconView.setImageResource(item.iconRes);
            holder.contentView.setText(item.content);
        }


        @Override
        public int getItemCount() {
            return items.size();
        }

        private class AboutViewHolder extends RecyclerView.ViewHolder {
            private TextView titleView;
            private ImageView iconView;
            private TextView contentView;

            public AboutViewHolder(View itemView) {
                super(itemView);
                // The three child views are looked up once per holder and reused every time it is
                // rebound.
                titleView = (TextView) itemView.findViewById(R.id.title_text);
                iconView = (ImageView) itemView.findViewById(R.id.item_image);
                contentView = (TextView) itemView.findViewById(R.id.item_text);
            }
        }
    }

    /**
     * Plain holder for one row. As a non-static inner class, each instance keeps a reference to
     * the activity.
     */
    class AboutItem {
        int iconRes;
        int backgroundRes;
        String title;
        String content;

        public AboutItem(int iconRes, int backgroundRes, String title, String content) {
            this.iconRes = iconRes;
            this.backgroundRes = backgroundRes;
            this.title = title;
            this.content = content;
        }
    }
}
