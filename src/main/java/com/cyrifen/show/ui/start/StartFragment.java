/*
 * Runs the start screen: the user picks a sex, then taps one of two entry panels, a settings entry
 * or a video-square entry. Each tap goes through the clickable gate, then either saves the chosen
 * gender and pending settings, or sends it to one of the host's permission, progress or update
 * callbacks, depending on the current UpdateState. The host activity must implement
 * StartFragmentListener, which onAttach enforces. The host feeds update state and progress back in
 * through setState, setUpdateTotal, updateProgress, setUpdateSizeText and onDownloadSuccess, and
 * the finish animation turns taps back on at its end. The video entrance shows a static icon or a
 * looping Lottie badge, taken first from cached values and later from VideoListStateEvent.
 */
package com.cyrifen.show.ui.start;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cyrifen.show.util.DensityUtil;
import com.cyrifen.show.R;
import com.cyrifen.show.di.component.FragmentComponentImpl;
import com.cyrifen.show.di.module.FragmentModule;
import com.cyrifen.show.util.Analytics;
import com.cyrifen.show.util.SettingsUtil;
import com.cyrifen.show.util.ToastUtil;
import com.cyrifen.mana.di.component.AppComponent;
import com.cyrifen.mana.base.BaseFragment;
import com.cyrifen.show.mana.cache.CacheManager;
import com.cyrifen.show.ui.main.MainActivity;
import com.cyrifen.show.ui.main.video_square.MainVideoActivity;
import com.cyrifen.show.ui.main.video_square.VideoCacheUtil;
import com.cyrifen.show.ui.main.video_square.VideoListStateEvent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

import com.tbruyelle.rxpermissions2.RxPermissions;

public class StartFragment extends BaseFragment<StartPresenter> implements StartContract.View {

    /**
     * Bundle keys under which newInstance stores its two strings; onCreate reads them back into
     * mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Injected key-value cache: initViews reads the video entrance flags from it, navigate reads
     * and clears pending settings through it, and onDownloadSuccess writes the download flag to
     * it.
     */
    @Inject
    CacheManager preferences;

    private String mParam1;
    private String mParam2;

    /**
     * The host activity, set in onAttach and cleared in onDetach. navigate and onDownloadSuccess
     * call it without a null check, so they must only run while the fragment is attached.
     */
    private StartFragmentListener listener;

    /**
     * Page codes passed to navigate. selectedIndex keeps the last requested page even when the
     * update state sends the tap elsewhere, and the host can read it back with getSelectedIndex.
     */
    public static final int PAGE_DRESS_UP = 0;
    public static final int PAGE_GEJI_PLAN = 1;
    private int selectedIndex;

    /**
     * The strings go into the arguments bundle rather than plain fields, so the framework restores
     * them when it recreates the fragment.
     */
    public static StartFragment newInstance(String param1, String param2) {
        StartFragment fragment = new StartFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are null when the fragment was built without newInstance; in that case
        // both fields stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Tells the host to reset its update total to 0 with a "0" size; nothing happens while the
     * fragment is detached.
     */
    public void onUriReceived(Uri uri) {
        if (listener != null) {
            listener.setUpdateTotal(0, "0");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Failing at attach time means every later listener call can rely on the host having the
        // right type.
        if (context instanceof StartFragmentListener) {
            listener = (StartFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement StartFragmentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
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
    public void handleIntent(Intent intent) {

    }

    @Override
    public void onDataLoaded() {

    }

    @Override
    public void showError(String msg) {
        // Always shows the please_open_request string, whatever msg holds. It is posted through
        // runOnUiThread so callers on any thread can use it, but getActivity() must be non-null
        // when it is called.
        getActivity().runOnUiThread(() -> ToastUtil.show(getContext(), getString(R.string.please_open_request)));
    }

    @Override
    public void injectComponent(AppComponent appComponent) {
        // Builds a fragment-scoped component from the app component plus a module wrapping the
        // activity, then injects this fragment, which fills the @Inject preferences field.
        FragmentComponentImpl.builder().appComponent(appComponent)
                .fragmentModule(new FragmentModule(getActivity()))
                .build().inject(this);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_start, container, false);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Converts 7 dp and 22 dp to pixels for the bar's padding; the right side gets the wider
        // inset.
        int pading7 = DensityUtil.dp2px(getContext(), 7);
        int pading22 = DensityUtil.dp2px(getContext(), 22);
        start_update_seekbar.setPadding(pading7, pading7, pading22, pading7);
        start_update_seekbar.setEnabled(false);
        // A max of 1 and a progress of 0 draw an empty bar until setUpdateTotal sets the real
        // total; the bar is disabled so it cannot be used as an input.
        start_update_seekbar.setMax(1);
        start_update_seekbar.setProgress(0);
        start_update_size_progress.setText(defaultSize);
        start_update_sum_size.setText(defaultSize);
        start_update_lottie_animation_view.setImageAssetsFolder("images/");
        start_update_lottie_tips.setImageAssetsFolder("images/");
        resource_version.setText(String.format(getContext().getString(R.string.start_resource_version), "v1.2.0"));
        // Initial state of the video entrance: it is shown only if VIDEO_ICON_SHOW was stored as
        // true, and it is marked new when the cached VIDEO_LIST_NEWEST list is not empty. Later
        // VideoListStateEvents override this.
        boolean showVideo = preferences.getBoolean("VIDEO_ICON_SHOW", false);
        List<?> videoList = VideoCacheUtil.getList(preferences, "VIDEO_LIST_NEWEST");
        boolean isNew = videoList.size() > 0;
        updateVideoEntrance(showVideo,isNew);
    }

    @OnClick({R.id.start_dress_up, R.id.start_geji_plan, R.id.start_sex_male, R.id.start_sex_female, R.id.start_fankui, R.id.start_video})
    public void click(View view) {
        // Every tap is dropped while setClickEnabled(false) is in force, for example during an
        // update until the finish animation ends.
        if (!clickable) return;
        switch (view.getId()) {
            case R.id.start_sex_male:
                selectSex(false);
                break;
            case R.id.start_sex_female:
                selectSex(true);
                break;
            case R.id.start_dress_up:
                // Disables the other entries only for the length of this synchronous call. They
                // are made clickable again right after, so this guards re-entry during navigate,
                // not later taps.
                start_geji_plan.setClickable(false);
                start_fankui.setClickable(false);
                start_video.setClickable(false);
                navigate(PAGE_DRESS_UP);
                start_geji_plan.setClickable(true);
                start_fankui.setClickable(true);
                start_video.setClickable(true);
                break;
            case R.id.start_geji_plan:
                start_dress_up.setClickable(false);
                start_fankui.setClickable(false);
                start_video.setClickable(false);
                navigate(PAGE_GEJI_PLAN);
                start_dress_up.setClickable(true);
                start_fankui.setClickable(true);
                start_video.setClickable(true);
                break;
            case R.id.start_fankui:
                // The settings and video branches share lastClickTime, so each drops a tap that
                // comes within 1000 ms of the last tap either accepted. Example: a tap accepted at
                // 5000 ms; a tap at 5600 returns early; a tap at 6000 passes, since 1000 is not
                // below 1000.
                if (System.currentTimeMillis() - lastClickTime < 1000) return;
                lastClickTime = System.currentTimeMillis();
                start_dress_up.setClickable(false);
                start_geji_plan.setClickable(false);
                start_video.setClickable(false);
                ARouter.getInstance().build("/ui/main/set").navigation();
                start_dress_up.setClickable(true);
                start_geji_plan.setClickable(true);
                start_video.setClickable(true);
                break;
            case R.id.start_video:
                if (System.currentTimeMillis() - lastClickTime < 1000) return;
                lastClickTime = System.currentTimeMillis();
                start_dress_up.setClickable(false);
                start_geji_plan.setClickable(false);
                start_fankui.setClickable(false);
                Analytics.onEvent(getActivity(),"videosquare_common_status","videosquare_entrance_count","1");
                // The second event counts only entries made while the animated "new" badge is
                // showing, which happens when updateVideoEntrance got isNew true.
                if (start_video_lottie_view.getVisibility() == View.VISIBLE){
                    Analytics.onEvent(getActivity(),"videosquare_common_status","videosquare_newentrance_count","1");
                }
                Intent intent = new Intent(getActivity(), MainVideoActivity.class);
                getActivity().startActivity(intent);
                start_dress_up.setClickable(true);
                start_geji_plan.setClickable(true);
                start_fankui.setClickable(true);
                break;
        }
    }

    /**
     * In START, the tap is treated as a real page choice. It clears MainActivity.isFirstShow,
     * sends the host a total of 8 with the gender code, saves the gender for the chosen page and
     * copies any pending settings; only the dress-up page also logs the gender. In any other state
     * the page is not opened. REQUESTPERMISSION asks the host for permissions, CANCELUPDATE passes
     * the page code to the host as progress, and UPDATE and CHECK_NET both start the update. A
     * page value other than 0 or 1 in START gets only the first two steps.
     */
    public void navigate(int page) {
        selectedIndex = page;
        if (state == UpdateState.START) {
            MainActivity.isFirstShow = false;
            listener.setUpdateTotal(8, gender);
            if (page == PAGE_DRESS_UP) {
                SettingsUtil.saveDressUpGender(gender);
                Analytics.onEvent(getContext(), Analytics.CATEGORY_START, Analytics.KEY_GENDER, gender);
                applySettingsIfChanged();
            } else if (page == PAGE_GEJI_PLAN) {
                SettingsUtil.saveGejiPlanGender(gender);
                applySettingsIfChanged();
            }
        } else {
            if (state == UpdateState.REQUESTPERMISSION) {
                listener.onRequestPermissions();
            } else if (state == UpdateState.CANCELUPDATE) {
                listener.updateProgress(page);
            } else {
                listener.startUpdate();
            }
        }
    }

    /**
     * Runs only while SET_IS_CHANGED is true. Each of voice, effect and shadow is copied only when
     * its stored string is non-empty, so an empty value leaves the earlier setting in place.
     * Clearing the flag afterwards keeps later navigations from copying the same values again.
     */
    private void applySettingsIfChanged() {
        if (preferences.getBoolean("SET_IS_CHANGED", false)) {
            if (!TextUtils.isEmpty(preferences.getString("SET_VOICE", ""))) {
                SettingsUtil.saveVoice(preferences.getString("SET_VOICE", ""));
            }
            if (!TextUtils.isEmpty(preferences.getString("SET_EFFECT", ""))) {
                SettingsUtil.saveEffect(preferences.getString("SET_EFFECT", ""));
            }
            if (!TextUtils.isEmpty(preferences.getString("SET_SHADOW", ""))) {
                SettingsUtil.saveShadow(preferences.getString("SET_SHADOW", ""));
            }
            preferences.putBoolean("SET_IS_CHANGED", false);
        }
    }

    /**
     * Swaps the selected and unselected backgrounds between the two sex buttons and stores the
     * code "0" for female or "1" for male in gender, which navigate later saves and reports.
     */
    private void selectSex(boolean isFemale) {
        start_sex_female.setBackground(getResources().getDrawable(isFemale ?
                R.drawable.icon_start_select_bg : R.drawable.icon_start_unselect_bg));
        start_sex_male.setBackground(getResources().getDrawable(isFemale ? R.drawable.icon_start_unselect_bg
                : R.drawable.icon_start_select_bg));
        gender = isFemale ? "0" : "1";
        Analytics.onEvent(getContext(), Analytics.CATEGORY_GENDER, Analytics.KEY_GENDER, gender);
    }

    /**
     * Filled by StartFragment_ViewBinding and set back to null by its unbind; setCheckDataAlpha
     * and setClickEnabled test two of these fields for null to tell whether binding has happened.
     */
    @BindView(R.id.start_sex_male)
    RelativeLayout start_sex_male;
    @BindView(R.id.start_sex_female)
    RelativeLayout start_sex_female;
    @BindView(R.id.start_select_hint)
    TextView start_select_hint;
    @BindView(R.id.start_dress_up)
    LinearLayout start_dress_up;
    @BindView(R.id.start_geji_plan)
    LinearLayout start_geji_plan;
    @BindView(R.id.start_update_layout)
    RelativeLayout start_update_layout;
    @BindView(R.id.start_update_seekbar)
    ProgressBar start_update_seekbar;
    @BindView(R.id.start_update_lottie_animation_view)
    LottieAnimationView start_update_lottie_animation_view;
    @BindView(R.id.start_update_lottie_tips)
    LottieAnimationView start_update_lottie_tips;
    @BindView(R.id.start_update_num_progress)
    TextView start_update_num_progress;
    @BindView(R.id.start_update_size_progress)
    TextView start_update_size_progress;
    @BindView(R.id.start_update_sum_size)
    TextView start_update_sum_size;
    @BindView(R.id.resource_version)
    TextView resource_version;
    @BindView(R.id.start_check_data_layout)
    RelativeLayout start_check_data_layout;
    @BindView(R.id.start_video_image_view)
    ImageView start_video_image_view;
    @BindView(R.id.start_video)
    LinearLayout start_video;
    @BindView(R.id.start_fankui)
    LinearLayout start_fankui;
    @BindView(R.id.start_video_lottie_view)
    LottieAnimationView start_video_lottie_view;

    /**
     * Starts as "0", the female code, so navigate sends "0" if no sex button has been tapped.
     */
    String gender = "0";

    /**
     * navigate treats START as ready to open a page. REQUESTPERMISSION and CANCELUPDATE each map
     * to their own host callback, and UPDATE and CHECK_NET both lead to startUpdate.
     */
    public enum UpdateState {
        START,
        UPDATE,
        CHECK_NET,
        REQUESTPERMISSION,
        CANCELUPDATE,
    }

    /**
     * Begins at START so taps navigate at once, unless the host calls setState; onDownloadSuccess
     * puts it back to START.
     */
    private UpdateState state = UpdateState.START;

    private boolean clickable = true;

    /**
     * Two fixed decimals with at least one integer digit; for example 37.5 is shown as "37.50".
     */
    private DecimalFormat percentFormat = new DecimalFormat("##0.00");

    /**
     * Text shown for both size labels before any size is known and after the finish animation
     * resets them.
     */
    private String defaultSize = "0B";

    private long lastClickTime = 0;

    /**
     * Latch that lets onDownloadSuccess act only once per fragment instance; nothing in this class
     * resets it.
     */
    private boolean updateDone = false;

    /**
     * Implemented by the host activity; the fragment reports page choices, progress, update
     * requests, completion and permission needs through it.
     */
    public interface StartFragmentListener {
        void setUpdateTotal(int total, String totalSize);

        void updateProgress(int progress);

        void startUpdate();

        void onUpdateFinished();

        void onRequestPermissions();
    }

    public void setState(UpdateState state) {
        this.state = state;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Must come before updateProgress, because the percentage divides by the max set here; it also
     * clears both progress labels. With a total of 0 the float division in updateProgress does not
     * throw but gives a non-finite value.
     */
    public void setUpdateTotal(int total, String totalSize) {
        start_update_seekbar.setMax(total);
        start_update_sum_size.setText(totalSize);
        start_update_num_progress.setText("0");
        start_update_size_progress.setText(defaultSize);
    }

    /**
     * The bar is set on the caller's thread and the label is posted to the UI thread. The label
     * shows progress * 100 / max as a float, so 3 of 8 gives 37.5, shown as "37.50".
     */
    public void updateProgress(final int progress) {
        start_update_seekbar.setProgress(progress);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                synchronized (Integer.valueOf(progress)) {
                    start_update_num_progress.setText(percentFormat.format(
                            progress * 100f / start_update_seekbar.getMax()));
                }
            }
        });
    }

    /**
     * Only the first call acts. It puts the state back to START so the next tap navigates, starts
     * the finish animation (whose end re-enables taps), stores UNITY_DOWNLOAD_SUCCESS as true and
     * tells the host the update is finished.
     */
    public void onDownloadSuccess() {
        if (!updateDone) {
            updateDone = true;
            setState(UpdateState.START);
            playUpdateFinishAnimation();
            preferences.putBoolean("UNITY_DOWNLOAD_SUCCESS", true);
            listener.onUpdateFinished();
        }
    }

    /**
     * Shows the string as given; the caller formats the size.
     */
    public void setUpdateSizeText(String totalSize) {
        start_update_size_progress.setText(totalSize);
    }

    /**
     * true makes the update layout opaque and hides the update Lottie view; false does the
     * reverse. setClickEnabled instead gives both the same alpha.
     */
    public void fadeUpdateLayout(final boolean show) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                start_update_layout.setAlpha(show ? 1f : 0);
                start_update_lottie_animation_view.setAlpha(show ? 0 : 1f);
            }
        });
    }

    /**
     * Plays three 300 ms decelerating fades together: the update layout fades out while both entry
     * panels fade in. When it ends, the progress labels go back to their defaults and
     * setClickEnabled(true) fixes the final alphas and turns taps back on.
     */
    public void playUpdateFinishAnimation() {
        AnimatorSet set = new AnimatorSet();
        set.setInterpolator(new DecelerateInterpolator());
        set.setDuration(300);
        ObjectAnimator alphaLauoutAnimator = ObjectAnimator.ofFloat(start_update_layout, "alpha", 1f, 0f);
        ObjectAnimator alphaGender = ObjectAnimator.ofFloat(start_dress_up, "alpha", 0f, 1f);
        ObjectAnimator alphaCupid = ObjectAnimator.ofFloat(start_geji_plan, "alpha", 0f, 1f);
        set.play(alphaLauoutAnimator).with(alphaGender).with(alphaCupid);
        set.start();
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                start_update_seekbar.setProgress(0);
                start_update_num_progress.setText("0");
                start_update_size_progress.setText(defaultSize);
                start_update_sum_size.setText(defaultSize);
                setClickEnabled(true);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    public void setCheckDataAlpha(final boolean show) {
        // A null field means the view is not bound, so the alpha is set only once the layout
        // exists.
        if (start_check_data_layout != null) {
            start_check_data_layout.setAlpha(show ? 1f : 0);
        } else {
            // Views are not bound yet, try again shortly
            Observable.timer(200, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Long aLong) {
                            // observeOn delivers this on the main thread, so the retry can touch
                            // views; if the field is still null, it schedules another 200 ms
                            // check, and keeps re-checking at that interval while the field stays
                            // null.
                            setCheckDataAlpha(show);
                            onComplete();
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * The clickable flag is stored at once, even before the views are bound, so the tap gate takes
     * effect immediately. Open hides the update layout and its Lottie view and shows and enables
     * both entry panels; closed does the reverse. start_dress_up is used as the test for binding,
     * and the view changes are posted to the UI thread.
     */
    public void setClickEnabled(final boolean open) {
        clickable = open;
        if (start_dress_up != null) {
            getActivity().runOnUiThread(() -> {
                start_update_layout.setAlpha(open ? 0 : 1f);
                start_update_lottie_animation_view.setAlpha(open ? 0 : 1f);
                start_dress_up.setAlpha(open ? 1f : 0);
                start_geji_plan.setAlpha(open ? 1f : 0);
                start_dress_up.setEnabled(open);
                start_geji_plan.setEnabled(open);
            });
        } else {
            // Views are not bound yet, try again shortly
            Observable.timer(200, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Long aLong) {
                            // The retry stores the same flag again and, once start_dress_up is
                            // bound, applies the matching view state.
                            setClickEnabled(open);
                            onComplete();
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns null; StartPresenter.requestPermissions passes this value directly to
     * PermissionUtil.
     */
    @Override
    public RxPermissions getRxPermissions() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Runs on the main thread, as ThreadMode.MAIN sets, so it may change views. The event's two
     * flags replace the cached values that initViews used.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onVideoNewEvent(VideoListStateEvent videoListStateEvent) {
        Log.d(TAG, "onVideoNewEvent newVideo:" + videoListStateEvent.isNewVideo());
        Log.e("---","isShowVideo" + videoListStateEvent.isShowVideo() + " isNewVideo " + videoListStateEvent.isNewVideo());
        updateVideoEntrance(videoListStateEvent.isShowVideo(),videoListStateEvent.isNewVideo());
    }

    /**
     * When showVideo is false, only the container is hidden and the inner views keep their last
     * state. When it is true, a new list swaps the static icon for videos.json, loaded from the
     * "videos/" asset folder and played in a loop; otherwise the icon comes back and the animation
     * is cancelled.
     */
    private void updateVideoEntrance(boolean showVideo,boolean isNew) {
        start_video.setVisibility(showVideo ? View.VISIBLE : View.GONE);
        if (showVideo){
            start_video_image_view.setVisibility(isNew ? View.GONE : View.VISIBLE);
            start_video_lottie_view.setVisibility(isNew ? View.VISIBLE : View.GONE);
            if (isNew){
                start_video_lottie_view.setImageAssetsFolder("videos/");
                start_video_lottie_view.loop(true);
                start_video_lottie_view.setAnimation("videos.json");
                start_video_lottie_view.playAnimation();
            }else {
                start_video_lottie_view.cancelAnimation();
            }
        }
    }
}
