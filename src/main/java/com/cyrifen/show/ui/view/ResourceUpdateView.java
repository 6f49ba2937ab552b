/*
 * Shows resource checking and download progress as overlay panels. The checking panel plays a
 * looping animation with animated dots; the download panel has a progress bar, percentage text,
 * current and total sizes, and an optional version line. The constructor inflates and binds all
 * views, so every setter works right after construction. Totals are set with setDownloadData, or
 * by the first updateDownloadProgress call. Progress then arrives either as increments through
 * setCurrentDownloadSize or as absolute values through updateDownloadProgress, and both redraw
 * through refreshProgress. setProgressDisplay writes the given values straight to the views
 * without touching the stored sizes.
 */
package com.cyrifen.show.ui.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.show.R;
import com.cyrifen.show.util.NumberUtils;
import com.cyrifen.show.util2.DotsAnimator;

import java.text.DecimalFormat;

public class ResourceUpdateView extends RelativeLayout implements View.OnClickListener {

    private static final String logTag = ResourceUpdateView.class.getSimpleName();

    private TextView downloadProgressText,
            downloadSizeCurrentText, downloadSizeTotalText,
            downloadResourceVersionText, downloadResourceMsgText,
            checkDataTextPoint;

    private ProgressBar downloadProgressBar;
    private LottieAnimationView downloadProgressAnim, downloadGuideAnim, checkDataAnim;
    private LinearLayout progressLayout;
    private FrameLayout resourceDownloadView;
    private RelativeLayout checkDataUpdateView;

    private Context context;

    /**
     * Stored in updateState by setUnityStartState or direct assignment; within this class it is
     * only written, never read.
     */
    public enum UpdateState {
        Res_Normal,
        Res_Update,
        Res_Update_Fail,
        Res_CheckNet,
        Res_Request_Permission,
    }

    public UpdateState updateState = UpdateState.Res_Normal;//记录开始更新状态
    //需要下载的不同资源数量
    private int needDownloadCount = 0;
    /**
     * 进度百分比显示格式
     */
    private DecimalFormat progressFormat = new DecimalFormat("####0.00");

    /**
     * Zero means no total has been set. refreshProgress draws nothing while it is zero, and
     * updateDownloadProgress uses zero to decide when to call setDownloadData.
     */
    private long totalDownloadSize = 0;//总下载大小

    /**
     * Text from NumberUtils.formatFileSize for the total, shown once progress reaches or passes
     * 100 percent.
     */
    private String totalDownloadSuffix = "0B";//下载总大小后缀，单位

    /**
     * Either increased by deltas in setCurrentDownloadSize or replaced with absolute values by
     * setDownloadData and updateDownloadProgress.
     */
    private long currentDownloadSize = 0;//当前下载大小

    private String currentDownloadSuffix = "0B";//当前下载大小后缀，单位

    public ResourceUpdateView(Context context) {
        this(context, null);
    }

    public ResourceUpdateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void inflateView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_resource_update_view, this, true);
        bindViews();
    }

    private void bindViews() {
        resourceDownloadView = findViewById(R.id.resoure_download_view);
        downloadProgressBar = findViewById(R.id.download_progress_seekbar);
        downloadProgressAnim = findViewById(R.id.download_progress_lottieview);
        downloadGuideAnim = findViewById(R.id.download_guide_lottieview);
        progressLayout = findViewById(R.id.progress_layout);
        downloadProgressText = findViewById(R.id.download_progress_text);
        downloadSizeCurrentText = findViewById(R.id.download_size_current_text);
        downloadSizeTotalText = findViewById(R.id.download_size_total_text);
        downloadResourceVersionText = findViewById(R.id.download_resource_version);
        downloadResourceMsgText = findViewById(R.id.download_resource_msg);

        checkDataUpdateView = findViewById(R.id.check_data_update_view);
        checkDataAnim = findViewById(R.id.check_data_lottieview);
        checkDataTextPoint = findViewById(R.id.check_data_text_point);

        resourceDownloadView.setOnClickListener(this);//只处理点击拦截，不做任何操作

        downloadGuideAnim.setImageAssetsFolder("download_tips/");
        downloadGuideAnim.loop(true);
        downloadGuideAnim.setAnimation("download_tips.json");
        // The progress animation is loaded only below Android P, and setResoureDownloadView
        // applies the same check, so an animation that was never loaded is never played or
        // cancelled.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            downloadProgressAnim.setImageAssetsFolder("loading_download/");
            downloadProgressAnim.loop(true);
            downloadProgressAnim.setAnimation("loading_download.json");
        }

        checkDataUpdateView.setOnClickListener(this);//只处理点击拦截，不做任何操作
        checkDataAnim.setImageAssetsFolder("loading_oval/");
        checkDataAnim.loop(true);
        checkDataAnim.setAnimation("loading_oval.json");
        // An empty version hides the version line until a real version is set.
        setUnityRescourceVersion("");

        // The dot animation starts once here and is not stopped by this class, even while the
        // checking panel is hidden.
        DotsAnimator.startLoadingDots(checkDataTextPoint);
    }

    /**
     * The integer percent comes from long division and is capped at 100 for the bar; the float
     * percent drives the text. For example, 512 of 2048 gives bar 25 and text "25.00". 1536 of
     * 1024 gives 150, so the bar shows 100, the size text shows the total suffix and the text
     * shows "100.00".
     */
    private void refreshProgress() {
        if (downloadProgressBar != null && totalDownloadSize > 0) {
            int progress = (int) (100 * currentDownloadSize / totalDownloadSize);
            float percent = 100.0F * currentDownloadSize / totalDownloadSize;
            progress = progress > 100 ? 100 : progress;
            downloadProgressBar.setProgress(progress);
            downloadSizeCurrentText.setText(percent <= 100 ? currentDownloadSuffix : totalDownloadSuffix);
            downloadProgressText.setText(progressFormat.format(percent <= 100 ? percent : 100));
        }
    }

    /**
     * Same calculation without any cap, so 1536 of 1024 sets the bar to 150 and shows "150.00"
     * with the current size suffix.
     */
    private void refreshProgressUnclamped() {
        if (downloadProgressBar != null && totalDownloadSize > 0) {
            int progress = (int) (100 * currentDownloadSize / totalDownloadSize);
            float percent = 100.0F * currentDownloadSize / totalDownloadSize;
            downloadProgressBar.setProgress(progress);
            downloadSizeCurrentText.setText(currentDownloadSuffix);
            downloadProgressText.setText(progressFormat.format(percent));
        }
    }

    /**
     * Swaps the progress row for the message text; resetProgress swaps them back.
     */
    public void showUpdateMessage() {
        progressLayout.setVisibility(GONE);
        downloadResourceMsgText.setVisibility(VISIBLE);
    }

    /**
     * Clears only the displayed values; the stored sizes are left as they are, so the next
     * refreshProgress redraws from them.
     */
    public void resetProgress() {
        downloadProgressBar.setProgress(0);
        downloadProgressText.setText("0");
        downloadSizeCurrentText.setText("0B");
        downloadSizeTotalText.setText("0B");

        progressLayout.setVisibility(VISIBLE);
        downloadResourceMsgText.setVisibility(GONE);
    }

    public long getCurrentDownloadSize() {
        return currentDownloadSize;
    }

    public int getNeedDownloadCount() {
        return needDownloadCount;
    }

    public long getTotalDownloadSize() {
        return totalDownloadSize;
    }

    public String getTotalDownloadSuffix() {
        return totalDownloadSuffix;
    }

    /**
     * Both panels register this listener only so that taps are consumed and do not reach the views
     * beneath; no case does anything.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.resoure_download_view:
                break;
            case R.id.check_data_update_view:
                break;
        }
    }

    /**
     * 设置是否检查资源更新状态,组件等
     *
     * @param visible 可见性
     */
    public void setCheckDataUpdateView(boolean visible) {
        // The checking animation runs only while its panel is visible and is cancelled when the
        // panel is hidden.
        checkDataUpdateView.setVisibility(visible ? VISIBLE : GONE);
        if (visible) {
            checkDataAnim.playAnimation();
        } else {
            checkDataAnim.cancelAnimation();
        }
    }

    /**
     * 更新当前下载大小
     *
     * @param currentDownloadSize 每次下载完成后的大小累计
     */
    public void setCurrentDownloadSize(long currentDownloadSize) {
        // All callers lock this view, so concurrent adds are applied one at a time.
        synchronized (this) {
            // The delta is added to the running total, and the suffix is reformatted from that
            // total. For example, after setDownloadData(1000, 0), adding 300 and then 200 leaves
            // 500, which shows as "50.00".
            this.currentDownloadSize += currentDownloadSize;
            this.currentDownloadSuffix = NumberUtils.formatFileSize(this.currentDownloadSize, false);
            refreshProgress();
        }
    }

    /**
     * 设置需要下载的资源数量
     */
    public void setNeedDownloadCount(int needDownloadCount) {
        // Only stored for getNeedDownloadCount; it does not affect the progress shown.
        this.needDownloadCount = needDownloadCount;
    }

    /**
     * 设置资源下载进度View是否可见
     *
     * @param visible 可见性
     */
    public void setResoureDownloadView(boolean visible) {
        // Guide and progress animations follow the panel's visibility, with the same below-P check
        // on the progress animation as in bindViews.
        resourceDownloadView.setVisibility(visible ? VISIBLE : GONE);
        if (visible) {
            downloadGuideAnim.playAnimation();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                downloadProgressAnim.playAnimation();
            }
        } else {
            downloadGuideAnim.cancelAnimation();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                downloadProgressAnim.cancelAnimation();
            }
        }
    }

    /**
     * 设置更新版本
     *
     * @param downloadResourceVersion 版本字符串
     */
    public void setUnityRescourceVersion(String downloadResourceVersion) {
        // A non-empty version is filled into the notice_current_resource_version format. A null or
        // empty one hides the line and leaves the old text in place.
        if (!TextUtils.isEmpty(downloadResourceVersion)) {
            downloadResourceVersionText.setText(
                    String.format(context.getString(R.string.notice_current_resource_version), downloadResourceVersion));
        }
        downloadResourceVersionText.setVisibility(TextUtils.isEmpty(downloadResourceVersion) ? GONE : VISIBLE);
    }

    /**
     * 设置开始更新状态
     *
     * @param s 更新状态
     */
    public void setUnityStartState(UpdateState s) {
        updateState = s;
    }

    /**
     * All constructors chain here, so inflation and binding happen once whichever constructor is
     * used.
     */
    public ResourceUpdateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateView(context);
    }

    /**
     * 设置下载资源总大小
     *
     * @param totalDownloadSize   总大小
     * @param currentDownloadSize 可为0标记当前大小
     */
    public void setDownloadData(long totalDownloadSize, long currentDownloadSize) {
        // Replaces, rather than adds to, the current size. The bar max is fixed at 100, so bar
        // progress is a percentage. A total of 0 leaves the bar unchanged because refreshProgress
        // skips it.
        this.totalDownloadSize = totalDownloadSize;
        this.totalDownloadSuffix = NumberUtils.formatFileSize(this.totalDownloadSize, false);
        this.currentDownloadSize = currentDownloadSize;
        this.currentDownloadSuffix = NumberUtils.formatFileSize(this.currentDownloadSize, false);
        Logger2.log("!!! setDownloadData total_download_size：" + totalDownloadSize
                + "\ntotal_download_suffix：" + totalDownloadSuffix
                + "\ncurrent_download_size：" + currentDownloadSize
                + "\ncurrent_download_suffix：" + currentDownloadSuffix);
        downloadProgressBar.setMax(100);
        downloadSizeTotalText.setText(totalDownloadSuffix);
        refreshProgress();
    }

    /**
     * 更新下载进度
     *
     * @param totalDownloadSize    总下载大小
     * @param currentDownloadSize 当前下载大小
     */
    public void updateDownloadProgress(long totalDownloadSize, long currentDownloadSize) {
        // Only the first report with no stored total sets the total, with the current size
        // starting at 0. The total passed in later calls is ignored.
        if (this.totalDownloadSize == 0) {
            setDownloadData(totalDownloadSize, 0);
        }
        // Only larger values are taken, so an equal or older report never moves the bar backwards.
        // This includes values below a total already built up through setCurrentDownloadSize.
        if (currentDownloadSize > this.currentDownloadSize) {
            this.currentDownloadSize = currentDownloadSize;
            this.currentDownloadSuffix = NumberUtils.formatFileSize(this.currentDownloadSize, false);
            refreshProgress();
        }
    }

    /**
     * 设置下载进度
     */
    public void setProgressDisplay(long total, long current, float target) {
        // target is truncated for the bar and formatted for the text; for example, 42.7 gives bar
        // 42 and text "42.70". The stored sizes and suffixes are not changed.
        if (downloadProgressBar != null) {
            downloadProgressBar.setProgress((int) target);
            downloadProgressText.setText(progressFormat.format(target));
            downloadSizeCurrentText.setText(NumberUtils.formatFileSize(current, false));
            downloadSizeTotalText.setText(NumberUtils.formatFileSize(total, false));
        }
    }

    public void hideResourceDownloadView() {
        // Fades the download panel's alpha from 1 to 0 over 300 ms with deceleration, then hides
        // it through setResoureDownloadView(false), which also stops its animations.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.setDuration(300);
        animatorSet.play(ObjectAnimator.ofFloat(resourceDownloadView, "alpha", 1f, 0f));
        animatorSet.start();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                setResoureDownloadView(false);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }
}
