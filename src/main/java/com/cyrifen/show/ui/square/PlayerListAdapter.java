/*
 * Binds a list of VideoItem entries to full-page player rows in a RecyclerView and drives playback
 * through the shared VideoPlayerManager: each bind starts the item's URL at its adapter position,
 * and each detach stops the URL saved in the holder. The adapter owns the videos list.
 * insertVideos, appendVideos, replaceVideos and removeVideo change it and then notify the
 * RecyclerView, and getData, setData, addData, remove and getPageCount just forward to them.
 * PlayerViewHolder looks up its views once, fills them in bind and forwards clicks to the optional
 * VideoActionListener. Its update methods and showPayContent/hidePayContent then change favorite,
 * follow, comment and pay state without a full rebind.
 */
package com.cyrifen.show.ui.square;

import android.animation.Animator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.mana.http.imageloader.glide.GlideImageLoader;
import com.cyrifen.show.R;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.util.FunctionTools;
import com.cyrifen.show.util.NumberUtils;
import com.cyrifen.show.util2.StatisticsHelper;
import com.cyrifen.show.model.entity.VideoItem;
import com.cyrifen.show.ui.view.PayContentView;
import com.cyrifen.show.ui.view.ShoppingCartView;
import com.cyrifen.show.widget.dkplayer.manager.VideoPlayerManager;

import java.util.ArrayList;
import java.util.List;

public class PlayerListAdapter extends RecyclerView.Adapter<PlayerListAdapter.PlayerViewHolder> {

    /**
     * Prefix for the Logger2 messages written by the favorite animation listener.
     */
    protected final String TAG = "!!! ### " + PlayerListAdapter.class.getSimpleName() + " ";

    Context context;
    LayoutInflater inflater;
    /**
     * With the two-argument constructor this is the caller's own list object, so both the caller
     * and the adapter see every insert, append, replace or removal.
     */
    List<VideoItem> videos;

    /**
     * May be null; every click handler checks it before calling, so clicks before setListener are
     * ignored.
     */
    private VideoActionListener listener;

    public PlayerListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // Starts empty, so the size-based methods work before any data is set.
        videos = new ArrayList<>();
    }

    public PlayerListAdapter(Context context, List<VideoItem> videos) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // The list is kept as given, not copied; getVideoCount returns 0 for a null list.
        this.videos = videos;
    }

    public void setListener(VideoActionListener listener) {
        this.listener = listener;
    }

    /**
     * 创建ViewHolder实例，并加载布局
     */
    @Override
    public PlayerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The parent is passed so the layout params of the XML root apply, and attachToRoot is
        // false because the RecyclerView attaches the row itself.
        return new PlayerViewHolder(inflater.inflate(R.layout.item_player_list, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(PlayerViewHolder holder, final int position) {
        final VideoItem item = videos.get(position);
        // bind runs before startPlay, so holder.videoItem already holds the item whose URL
        // onViewDetachedFromWindow will later stop.
        holder.bind(position, item);
        //获取VideoPlayerManager
        VideoPlayerManager instance = VideoPlayerManager.getInstance(holder.itemView.getContext());
        //开始播放视频
        instance.startPlay(item.getUrl(), position);
    }

    @Override
    public void onViewDetachedFromWindow(@androidx.annotation.NonNull PlayerViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // This uses the item saved in bind, so later list changes do not affect which URL stops.
        final VideoItem item = holder.videoItem;
        //获取VideoPlayerManager
        VideoPlayerManager instance = VideoPlayerManager.getInstance(holder.itemView.getContext());
        //停止播放视频
        instance.stopPlay(item.getUrl());
    }

    /***
     * 在列表尾部插入数据
     */
    public void insertVideos(List<VideoItem> newVideos) {
        // The old size is the first new index: with 10 videos and 3 new ones, items 10 to 12 are
        // reported inserted.
        int start = videos.size();
        videos.addAll(start, newVideos);

        notifyItemRangeInserted(start, newVideos.size());
    }

    /***
     * 追加数据
     */
    public void appendVideos(List<VideoItem> newVideos) {
        // Ends with the same list contents as insertVideos, but notifies a full refresh instead of
        // an inserted range.
        videos.addAll(newVideos);

        notifyDataSetChanged();
    }

    /***
     * 替换全部旧数据
     */
    public void replaceVideos(List<VideoItem> newVideos) {
        // Calling removeAll on the list itself empties it, the same result as clear(). If the list
        // came from the caller's constructor argument, the caller's list is emptied too.
        videos.removeAll(videos);
        // The elements are added to the adapter's own list, so later changes to the newVideos list
        // are not seen. If newVideos is this same list, for example from getVideos, it is emptied
        // first and the adapter ends up empty.
        videos.addAll(newVideos);

        notifyDataSetChanged();
    }

    /***
     * 删除与目标视频id相同的数据
     */
    public void removeVideo(VideoItem goVideo) {
        // After remove(i), the next element shifts down into slot i, so i is stepped back to check
        // it too. A full refresh is notified after each removal.
        for (int i = 0; i < videos.size(); i++) {
            VideoItem removeVideo = videos.get(i);
            // Every item with a matching id is removed, not only the first. For ids [3, 7, 7, 9]
            // and a target id of 7, index 1 is removed twice, leaving [3, 9] after two refreshes.
            if (goVideo.getId() == removeVideo.getId()) {
                videos.remove(i);
                i--;
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Unlike getItemCount, this returns 0 instead of reading size() on a null list.
     */
    public int getVideoCount() {
        if (videos != null) {
            return videos.size();
        }
        return 0;
    }

    public List<VideoItem> getVideos() {
        // Returns the live list, so changes made through it reach the adapter without any
        // RecyclerView notification.
        return videos;
    }

    public List<VideoItem> getData() { return getVideos(); }

    public void setData(List<VideoItem> newVideos) { replaceVideos(newVideos); }

    public void addData(List<VideoItem> newVideos) { insertVideos(newVideos); }

    public void remove(VideoItem video) { removeVideo(video); }

    /** The last video id, passed as the next page's lastid. */
    public int getPageCount() { return getLastVideoId(); }

    @Override
    public int getItemCount() {

        return videos.size();
    }

    /***
     * @return 返回videos中最后一条数据的视频ID
     */
    public int getLastVideoId() {
        if (videos.size() > 0) {
            // Reads the id of the tail element: for ids [5, 9, 12] this returns 12, and an empty
            // list returns 0.
            return videos.get(videos.size() - 1).getId();
        }
        return 0;
    }

    /**
     * An inner class, so the holder reads the adapter's context, listener and TAG directly.
     */
    public class PlayerViewHolder extends RecyclerView.ViewHolder {

        /**
         * Set in bind alongside videoItem, which onViewDetachedFromWindow uses to find which URL
         * to stop. It shadows RecyclerView's own position tracking.
         */
        int position;
        VideoItem videoItem;

        FrameLayout playerContainer;
        ImageView coverImage;

        LinearLayout menuRightLayout;
        LinearLayout favoriteLayout;
        FrameLayout favoriteFrame;
        LottieAnimationView favoriteLottieView;
        ImageView favoriteImage;
        TextView favoriteText;
        LinearLayout commentLayout;
        ImageView commentImage;
        TextView commentText;
        ImageView shareImage;

        LinearLayout bottomLayout;
        LinearLayout idolLayout;
        ImageView idolImage;
        ImageView followImage;
        TextView idolText;
        TextView titleView;
        TextView contentText;

        ProgressBar progressBar;

        ShoppingCartView cartView;
        PayContentView payContentView;
        FrameLayout videoControllerFrame;
        ImageView playButton;
        TextView currentTimeText;
        SeekBar seekBar;
        TextView totalTimeText;

        FrameLayout adFrame;

        View statusBarView;
        FrameLayout headerBackFrame;
        ImageView headerBackImage;

        FrameLayout menuInputFrame;

        LinearLayout toastNetworkLayout;
        ImageView loadingView;

        LinearLayout infoLayout;
        LinearLayout tipsLayout;
        ImageView tipsImage;
        TextView tipsTitle;
        TextView tipsPrice;
        TextView tipsButton;

        public PlayerViewHolder(View itemView) {
            super(itemView);

            playerContainer = (FrameLayout) itemView.findViewById(R.id.container_frame);
            coverImage = (ImageView) itemView.findViewById(R.id.thumb_image);

            menuRightLayout = (LinearLayout) itemView.findViewById(R.id.menu_right_layout);
            favoriteLayout = (LinearLayout) itemView.findViewById(R.id.favorite_layout);
            favoriteFrame = (FrameLayout) itemView.findViewById(R.id.favorite_frame);
            favoriteLottieView = (LottieAnimationView) itemView.findViewById(R.id.favorite_lottie_view);
            favoriteImage = (ImageView) itemView.findViewById(R.id.favorite_image);
            favoriteText = (TextView) itemView.findViewById(R.id.favorite_text);
            commentLayout = (LinearLayout) itemView.findViewById(R.id.comment_layout);
            commentImage = (ImageView) itemView.findViewById(R.id.comment_image);
            commentText = (TextView) itemView.findViewById(R.id.comment_text);
            shareImage = (ImageView) itemView.findViewById(R.id.share_image);

            bottomLayout = (LinearLayout) itemView.findViewById(R.id.menu_bottom_layout);
            idolLayout = (LinearLayout) itemView.findViewById(R.id.idol_layout);
            idolImage = (ImageView) itemView.findViewById(R.id.idol_image);
            followImage = (ImageView) itemView.findViewById(R.id.follow_image);
            idolText = (TextView) itemView.findViewById(R.id.idol_text);
            titleView = (TextView) itemView.findViewById(R.id.title_text);
            contentText = (TextView) itemView.findViewById(R.id.content_text);

            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);

            cartView = (ShoppingCartView) itemView.findViewById(R.id.mShoppingCartView);
            payContentView = (PayContentView) itemView.findViewById(R.id.mPayContentView);
            videoControllerFrame = (FrameLayout) itemView.findViewById(R.id.video_controller_frame);
            playButton = (ImageView) itemView.findViewById(R.id.pause_image);
            currentTimeText = (TextView) itemView.findViewById(R.id.current_time_text);
            seekBar = (SeekBar) itemView.findViewById(R.id.mSeekBar);
            totalTimeText = (TextView) itemView.findViewById(R.id.total_time_text);

            adFrame = (FrameLayout) itemView.findViewById(R.id.init_ad_frame);

            statusBarView = itemView.findViewById(R.id.statuBarView);
            // Adjusts the status-bar spacer once, when the holder is created, and not on each
            // bind.
            AppUtils.adjustHeightPair(context, null, statusBarView);

            headerBackFrame = (FrameLayout) itemView.findViewById(R.id.headerbar_back_frame);
            headerBackImage = (ImageView) itemView.findViewById(R.id.headerbar_back_image);

            menuInputFrame = (FrameLayout) itemView.findViewById(R.id.menu_input_frame);

            toastNetworkLayout = (LinearLayout) itemView.findViewById(R.id.toast_network_layout);
            loadingView = (ImageView) itemView.findViewById(R.id.loading_image);

            infoLayout = (LinearLayout) itemView.findViewById(R.id.info_layout);
            tipsLayout = (LinearLayout) itemView.findViewById(R.id.tips_layout);
            tipsImage = (ImageView) itemView.findViewById(R.id.tips_image);
            tipsTitle = (TextView) itemView.findViewById(R.id.tips_title);
            tipsPrice = (TextView) itemView.findViewById(R.id.tips_price);
            tipsButton = (TextView) itemView.findViewById(R.id.tips_button);
        }

        public void bind(int position, VideoItem item) {
            this.position = position;
            this.videoItem = item;

            // Recycled holders may still show the pay overlay or the controller from a previous
            // item, so both are reset here, along with the menus hidden by showPayContent.
            payContentView.setVisibility(View.GONE);
            menuRightLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            menuInputFrame.setVisibility(View.VISIBLE);
            videoControllerFrame.setVisibility(View.GONE);
            headerBackImage.setSelected(true);

            // DiskCacheStrategy.RESOURCE caches the decoded result, not the source data. The
            // placeholder shows while loading and replaces the previous item's cover on a recycled
            // row.
            GlideImageLoader
                    .with(context)
                    .load(item.getCover().getUrl())
                    .apply(new RequestOptions()
                                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                    .placeholder(R.drawable.ic_video_error)
                    )
                    .into(coverImage);
            // A null idol loads no avatar, so the placeholder is shown.
            GlideImageLoader.with(context).load(item.getIdol() != null ? item.getIdol().getAvatar().getUrl() : null).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.mipmap.image_head_photo_default).circleCrop()).into(idolImage);
            // The scale type is set on every bind because a recycled ImageView keeps the last one.
            // Items that isLandscapeCover accepts are fitted whole with FIT_CENTER, and all others
            // fill the view with CENTER_CROP.
            coverImage.setScaleType(FunctionTools.isLandscapeCover(item) ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP);
            // The follow button shows only for an idol not yet followed, and stays hidden when
            // there is no idol.
            followImage.setVisibility(item.getIdol() != null && !item.getIdol().isFollowed() ? View.VISIBLE : View.GONE);
            idolText.setText(item.getIdol() != null ? item.getIdol().getNickname() : "");
            titleView.setText(item.getTitle());
            contentText.setText(item.getDescript());

            // With isAction false, binding only sets the count and the static icon's selected
            // state. It plays no animation and sends no statistics, and it cancels any animation
            // left from the previous item.
            updateFavoriteState(false, item);
            updateCommentCount(item);

            // The listeners are created again on each bind and capture the final item, so clicks
            // on a recycled row report the item now shown.
            headerBackFrame.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onBackClick(item);
                    }
                }
            });

            idolLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onIdolClick(item);
                    }
                }
            });

            followImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onFollowClick(item);
                    }
                }
            });

            favoriteFrame.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onFavoriteClick(item);
                    }
                }
            });

            commentImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onCommentClick(item);
                    }
                }
            });

            shareImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onShareClick(item);
                    }
                }
            });

            menuInputFrame.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onInputClick(item);
                    }
                }
            });

            // 拦截点击，避免穿透到下层视图
            videoControllerFrame.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                }
            });
        }

        /***
         * 展示recycleview中的支付视频布局
         * @param data 即当前需要展示布局的数据
         */
        public PayContentView showPayContent(VideoItem data) {
            // All changes are skipped when the layout has no pay overlay view, and the method then
            // returns null.
            if (payContentView != null) {
                payContentView.setStatusBackground(R.color.black_opacity_60pct);
                payContentView.setMessage(context.getResources().getString(R.string.dialog_video_need_buy_title));
                payContentView.setContent(context.getResources().getString(R.string.dialog_video_need_buy, "0"));
                payContentView.setButtonText(context.getResources().getString(R.string.menu_watch_now));

                // Hides the side menu, bottom info, progress bar, ad frame and input frame, which
                // bind and hidePayContent make visible again.
                menuRightLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);

                adFrame.setVisibility(View.GONE);
                menuInputFrame.setVisibility(View.GONE);

                payContentView.setVisibility(View.VISIBLE);
            }
            // Returned so the caller can configure the overlay further, for example with the
            // listener from getPayListener.
            return payContentView;
        }

        public void updateFollow(VideoItem data) { updateFollowState(data); }

        public void updateFavorite(boolean isAction, VideoItem data) { updateFavoriteState(isAction, data); }

        /** Shows the pay overlay while the video is locked, hides it once paid. */
        public void updatePayState(VideoItem data) {
            // Shows the overlay only when is_paid is true and did_paid is false. Every other
            // combination hides it, which also makes adFrame visible.
            if (data.isIs_paid() && !data.isDid_paid()) showPayContent(data); else hidePayContent(data);
        }

        /** "Buy" on the purchase sheet opens the idol's space, where the idol's videos are bought. */
        public View.OnClickListener getPayListener(VideoItem data) {
            // The listener field is read at click time, so a listener set after this call still
            // receives the click.
            return v -> { if (listener != null) listener.onIdolClick(data); };
        }

        public void updateCommentCount(VideoItem data) {
            if (commentText != null) {
                // The raw comment count is passed through NumberUtils.formatCount before display.
                commentText.setText(NumberUtils.formatCount(data.getComment_count()));
            }
        }

        public void updateFollowState(VideoItem data) {
            if (followImage != null) {
                // The button is shown exactly when the idol is not followed, the reverse of
                // isFollowed.
                followImage.setVisibility(data.getIdol().isFollowed() ? View.GONE : View.VISIBLE);
            }
        }

        public void updateFavoriteState(boolean isAction, VideoItem data) {
            if (favoriteText != null) {
                // The favorite count is refreshed on every call, whether or not an animation
                // follows.
                favoriteText.setText(NumberUtils.formatCount(data.getFavorited_count()));
            }

            if (favoriteImage != null) {
                // While the Lottie animation plays it replaces the static heart. In every other
                // case the static heart is shown and the Lottie view is hidden.
                favoriteImage.setVisibility(isAction && data.isFavorite() ? View.GONE : View.VISIBLE);
            }

            if (favoriteLottieView != null) {
                favoriteLottieView.setVisibility(isAction && data.isFavorite() ? View.VISIBLE : View.GONE);
            }

            // Only the change to favorited animates and sends the like statistic. Unfavoriting, or
            // a call with isAction false, takes the else branch.
            if (isAction && data.isFavorite()) { // 收藏操作时，收藏从“未收藏”到“已收藏”时实现 LottieAnimation 动画
                StatisticsHelper.sendStatistics(context, StatisticsHelper.videoSquareSingleVideoStatus, StatisticsHelper.videoSquareSvLikeTimes, String.valueOf(data.getId()));

                if (favoriteLottieView != null) {
                    // The asset folder and JSON are set again on every favorite, and earlier
                    // listeners are removed before the listener is added again.
                    favoriteLottieView.setImageAssetsFolder("like/");
                    favoriteLottieView.removeAllAnimatorListeners();
                    // Looping is off, so onAnimationEnd fires after one run and swaps the static
                    // heart back in.
                    favoriteLottieView.loop(false);
                    favoriteLottieView.setAnimation("like.json");
                    favoriteLottieView.addAnimatorListener(new Animator.AnimatorListener() {

                        @Override
                        public void onAnimationStart(Animator animator) {
                            Logger2.log(TAG + "LottieAnimationView " + " onAnimationStart ：");
                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {
                            Logger2.log(TAG + "LottieAnimationView " + " onAnimationRepeat ：");
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            Logger2.log(TAG + "LottieAnimationView " + " onAnimationEnd ：");
                            if (favoriteLottieView != null) {
                                favoriteLottieView.setVisibility(View.GONE);
                            }
                            if (favoriteImage != null) {
                                favoriteImage.setVisibility(View.VISIBLE);
                                // data is captured by the listener, so the selected state is read
                                // when the animation ends.
                                favoriteImage.setSelected(data.isFavorite());
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {
                            Logger2.log(TAG + "LottieAnimationView " + " onAnimationCancel ：");
                            if (favoriteLottieView != null) {
                                favoriteLottieView.setVisibility(View.GONE);
                            }
                            if (favoriteImage != null) {
                                // Cancel restores the same state as a normal end, so an
                                // interrupted animation never leaves the static heart hidden.
                                favoriteImage.setVisibility(View.VISIBLE);
                                favoriteImage.setSelected(data.isFavorite());
                            }
                        }
                    });
                    favoriteLottieView.playAnimation();
                }
            } else {
                if (favoriteLottieView != null) {
                    // If an animation is running, cancelling it calls onAnimationCancel on the
                    // listener added earlier, which hides the Lottie view and shows the static
                    // heart again.
                    favoriteLottieView.cancelAnimation();
                }
                if (favoriteImage != null) {
                    // Selected state shows whether the video is favorited.
                    favoriteImage.setSelected(data.isFavorite());
                }
            }
        }

        /**
         * Reverses showPayContent by making every hidden view visible, including adFrame, even
         * if it was hidden before the overlay was shown. The data argument is not used.
         */
        public PayContentView hidePayContent(VideoItem data) {
            if (payContentView != null) {
                menuRightLayout.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);

                adFrame.setVisibility(View.VISIBLE);
                menuInputFrame.setVisibility(View.VISIBLE);

                payContentView.setVisibility(View.GONE);
            }
            return payContentView;
        }
    }
}
