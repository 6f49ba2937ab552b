/*
 * Shows the user's loved videos as a grid of cover cards, and shows an empty-state layout when
 * there are none. setupComponent injects cacheManager. initData then sizes the cards from the
 * screen width, builds the shared Glide options and does the first load. loadVideos reads the list
 * from the cache under a fixed key and builds the grid adapter once; later calls hand that adapter
 * the new list. It runs again whenever the fragment becomes visible and on each VideoLoveEvent.
 * Tapping a card opens LoveVideo1Activity with that video's id, with repeated taps damped by a
 * one-second window.
 */
package com.cyrifen.show.ui.main.video_square;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.cardview.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cyrifen.show.R;
import com.cyrifen.show.dialog.libbar.StatusBarHelper;
import com.cyrifen.show.di.component.FragmentComponentImpl;
import com.cyrifen.show.di.module.FragmentModule;
import com.cyrifen.mana.base.BaseFragment;
import com.cyrifen.show.mana.cache.CacheManager;
import com.cyrifen.mana.di.component.AppComponent;
import com.cyrifen.mana.http.imageloader.glide.GlideImageLoader;
import com.cyrifen.show.ui.main.BaseFragmentPresenter;
import com.cyrifen.show.ui.main.VideoSquareContract;
import com.cyrifen.show.widget.WrapGridView;

import java.util.List;

import javax.inject.Inject;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class LoveFragment extends BaseFragment<BaseFragmentPresenter> implements VideoSquareContract.VideoSquareView {

    @Inject
    CacheManager cacheManager;

    @BindView(R.id.statuBarView)
    View statuBarView;
    @BindView(R.id.dataLayout)
    LinearLayout dataLayout;
    @BindView(R.id.dataImage)
    ImageView dataImage;
    @BindView(R.id.dataText)
    TextView dataText;
    @BindView(R.id.data1Text)
    TextView data1Text;
    @BindView(R.id.wrapGridView)
    WrapGridView wrapGridView;

    LoveVideoAdapter adapter;

    protected StatusBarHelper statusBarHelper;

    /**
     * Minimum gap in milliseconds between two taps for the later one to open a video.
     */
    public static final int CLICK_INTERVAL_MS = 1000;
    /**
     * Time of the latest tap; zero until the first one. It is updated on every tap, including taps
     * that were ignored.
     */
    private long lastClickTime = 0;

    /**
     * Placeholder values; initData replaces both with the real screen width and the card height
     * derived from it.
     */
    int screenWidth = 1080, cardHeight = 222;
    /**
     * Shared by every cover load in getView; it is built in initData before the first loadVideos
     * call.
     */
    RequestOptions requestOptions;
    /**
     * Latest list read from the cache; the adapter keeps this same list reference.
     */
    List<VideoInfo> videoList;

    /**
     * Attaches the status bar helper to the bound statuBarView, so it must run after view binding
     * has filled that field.
     */
    protected void initStatusBar() {
        statusBarHelper = StatusBarHelper.with(this);
        statusBarHelper.statusBarView(statuBarView);
    }

    public static LoveFragment newInstance() {
        return new LoveFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("---L", "onCreate");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.e("---L", "onAttach");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.e("---L", "onDetach");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("---L", "onResume");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("---L", "onDestroy");
    }

    @Override
    public void showLoading() {
        Log.e("---L", "showLoading");
    }

    @Override
    public void hideLoading() {
        Log.e("---L", "hideLoading");
    }

    @Override
    public void showMessage(String message) {
        Log.e("---L", "showMessage");
    }

    @Override
    public void showSettings(String message) {
        Log.e("---L", "showSettings");
    }

    @Override
    public void launchActivity(Intent intent) {
        Log.e("---L", "launchActivity");
    }

    @Override
    public void killMyself() {
        Log.e("---L", "killMyself");
    }

    @Override
    public void setupComponent(AppComponent appComponent) {
        // Builds the component from the app component and a module wrapping the host activity,
        // then injects cacheManager, which loadVideos reads from.
        FragmentComponentImpl.builder().appComponent(appComponent).fragmentModule(new FragmentModule(getActivity())).build().inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e("---L", "initView");
        // The container supplies layout params only; the inflated view is returned, not attached
        // here.
        return inflater.inflate(R.layout.fragment_love, container, false);
    }

    @Override
    public void setData(Object data) {
        Log.e("---L", "setData");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initStatusBar();
        Log.e("---L", "initData");
        // With integer division, a 1080 px width gives 1080*10/750 = 14, times 4 = 56 px of
        // margins, then (1080-56)*177/351 = 516 px card height.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Card height keeps the 351:177 cover ratio after subtracting the horizontal margins
        cardHeight = (screenWidth - screenWidth * 10 / 750 * 4) * 177 / 351;

        requestOptions = new RequestOptions();
        // RESOURCE stores the decoded, transformed image on disk rather than the downloaded source
        // data.
        requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        requestOptions.error(R.drawable.ic_video_item_error);

        loadVideos();
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.e("---L", "onHiddenChanged hidden:" + hidden);
        // Reloads on becoming visible so loves changed while the fragment was hidden show up.
        if (!hidden) {
            loadVideos();
        }
    }

    private void loadVideos() {
        videoList = VideoCacheUtil.getVideoList(cacheManager, "VIDEO_LIST_MY_LOVE");
        // The empty-state views are visible only when the list is empty; an empty list also clears
        // an existing adapter.
        dataLayout.setVisibility(videoList.size() > 0 ? View.GONE : View.VISIBLE);
        data1Text.setVisibility(videoList.size() > 0 ? View.GONE : View.VISIBLE);
        // Applied on every load, whether or not the layout is visible.
        dataLayout.setBackgroundResource(R.drawable.shape_round_top_ffffff_radius11);
        if (videoList.size() > 0 || adapter != null) {
            // The first non-empty load creates the adapter and attaches it to the grid; later
            // loads swap in the new list and notify.
            if (adapter == null) {
                adapter = new LoveVideoAdapter(getActivity(),videoList);
                wrapGridView.setAdapter(adapter);
            } else {
                adapter.updateVideos(videoList);
            }
        }
    }

    /**
     * MAIN delivers the event on the main thread, which the view changes in loadVideos need.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onVideoLoveEvent(VideoLoveEvent event) {
        loadVideos();
    }

    // Ignores clicks that follow the previous one within CLICK_INTERVAL_MS
    private void openVideo(final VideoInfo video) {
        if (video != null) {
            // Example: taps at 5000 ms and 5600 ms differ by 600, not over 1000, so the second is
            // ignored. It still moves lastClickTime to 5600, so a tap at 6500 is ignored as well.
            if (0 == lastClickTime || System.currentTimeMillis() - lastClickTime > CLICK_INTERVAL_MS) {
                Intent intent = new Intent(getContext(), LoveVideo1Activity.class);
                // Only the video id is passed, under the "vsi_videoid" extra.
                intent.putExtra("vsi_videoid", video.videoId);
                getActivity().startActivity(intent);
            }
            lastClickTime = System.currentTimeMillis();
        }
    }

    /**
     * Grid adapter over a list reference that can be replaced; item ids are simply positions.
     */
    class LoveVideoAdapter extends BaseAdapter {
        Context context;
        List<VideoInfo> videos;

        public LoveVideoAdapter(Context context, List<VideoInfo> videos) {
            super();
            this.context = context;
            this.videos = videos;
        }

        /**
         * Swaps the reference and notifies the grid so it rebinds every visible cell.
         */
        public void updateVideos(List<VideoInfo> videos) {
            this.videos = videos;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return videos.size();
        }

        @Override
        public Object getItem(int position) {
            return videos.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Position doubles as the id, so ids are not stable when the list changes.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                // Inflated with a null parent, so the root gets no parent params; the inner card
                // is then forced to full width and cardHeight.
                convertView = LayoutInflater.from(context).inflate(R.layout.item_fragment_love, null);
                viewHolder.cardView = (CardView) convertView.findViewById(R.id.mCardView);
                viewHolder.coverView = (ImageView) convertView.findViewById(R.id.coverImage);
                viewHolder.cardView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cardHeight));
                // The holder is cached in the tag so recycled views skip the findViewById lookups.
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final VideoInfo video = videos.get(position);
            // Each bind starts a fresh Glide load into the recycled image view, so a reused cell
            // shows the current item's cover.
            GlideImageLoader.with(context).load(video.coverUrl).apply(requestOptions).into(viewHolder.coverView);
            // A new listener is set on every bind so a recycled cell opens the video now bound to
            // it, not its previous one.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openVideo(video);
                }
            });
            return convertView;
        }

        private class ViewHolder {
            CardView cardView;
            ImageView coverView;
        }
    }

}
