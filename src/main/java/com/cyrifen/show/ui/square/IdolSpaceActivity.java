/*
 * Shows one idol's space page. It reads the idol id from the launching intent, asks the presenter
 * for the idol's details, and when onIdolSuccess delivers them it fills the header, the follow
 * button and a one-tab ViewPager holding a SpaceGridFragment of that idol's videos. The field
 * idolInfo is shared state: the click handlers do nothing until it is set, and it is replaced when
 * a matching IdolFollowEvent arrives. The follow button is refreshed in onIdolSuccess and in
 * onIdolFollowEvent, and onFollowSuccess posts that event. Tapping a video opens the video screen
 * for a result, and that result can close this page or reload the grid.
 */
package com.cyrifen.show.ui.square;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bubing.tools.network.NetworkUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cyrifen.aliyun.util.ClickGuard;
import com.cyrifen.common.image.ImageLoader;
import com.cyrifen.common.dialog.LabelClickListener;
import com.cyrifen.common.dialog.MenuDialog;
import com.cyrifen.common.entity.CustomLabel;
import com.cyrifen.mana.base.BaseActivity;
import com.cyrifen.mana.http.imageloader.glide.GlideImageLoader;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.mvp.LoadingParams;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.di.component.ActivityComponent;
import com.cyrifen.show.di.module.ActivityModule;
import com.cyrifen.show.helper.dialog.DialogHelper;
import com.cyrifen.show.util.EventReporter;
import com.cyrifen.show.dialog.ConfirmDialog;
import com.cyrifen.show.model.AppPermissions;
import com.cyrifen.show.model.HighPraiseType;
import com.cyrifen.show.model.entity.IdolInfo;
import com.cyrifen.show.model.entity.VideoItem;
import com.cyrifen.show.model.event.AppExitEvent;
import com.cyrifen.show.model.event.HightPraiseEvent;
import com.cyrifen.show.model.event.IdolFollowEvent;
import com.cyrifen.show.tools.LoadingHelper;
import com.cyrifen.show.util.ToastUtils;
import com.cyrifen.show.ui.SquareContract;
import com.cyrifen.show.ui.browseimg.JBrowseImgActivity;
import com.cyrifen.show.ui.browseimg.transform.BlurTransformation;
import com.cyrifen.show.ui.browseimg.util.ViewRectUtils;
import com.cyrifen.show.widget.AppTitleBar;
import com.cyrifen.show.widget.LoadingLayout;
import com.cyrifen.show.widget.round.RoundedImageView;
import com.cyrifen.show.widget.smart.SmartMenuAdapter;
import com.cyrifen.show.widget.smart.SmartMenuItem;
import com.cyrifen.show.widget.smart.SmartTabLayout;
import com.cyrifen.common.tools.Logger;
import com.cyrifen.mana.di.component.AppComponent;
import com.scrollablelayout.ScrollableLayout;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 偶像空间
 */
@Route(path = "/app/idol") public class IdolSpaceActivity
    extends BaseActivity<IdolSpacesPresenter> implements SquareContract.SquareView {

  /** 进入视频 回调 */
  private static final int REQUEST_VIDEO = 3;
  /** 偶像ID */
  @Autowired(name = "idolid") int idolId;

  /**
   * Filled by setupActivityComponent. onResume reads and clears the ACTION_APP_TO_MARKET flag
   * through it.
   */
  @Inject DataManager prefs;

  /**
   * IdolSpaceActivity_ViewBinding assigns these views from R.layout.activity_idol_spaces and sets
   * them back to null on unbind.
   */
  @BindView(R.id.mAppTitleBar) AppTitleBar mAppTitleBar;
  @BindView(R.id.mScrollableLayout) ScrollableLayout mScrollableLayout;

  @BindView(R.id.blur_image) RoundedImageView blur_image;
  @BindView(R.id.idol_cover_image) RoundedImageView idol_cover_image;
  @BindView(R.id.title_text) TextView title_text;
  @BindView(R.id.describe_text) TextView describe_text;
  @BindView(R.id.user_image) ImageView user_image;
  @BindView(R.id.name_text) TextView name_text;
  @BindView(R.id.fans_text) TextView fans_text;
  @BindView(R.id.follow_layout) LinearLayout follow_layout;
  @BindView(R.id.follow_text) TextView follow_text;
  @BindView(R.id.smartTabLayout) SmartTabLayout smartTabLayout;
  @BindView(R.id.tabViewPager) ViewPager tabViewPager;
  @BindView(R.id.mLoadingLayout) LoadingLayout mLoadingLayout;

  /**
   * Runs on the thread that creates the activity. It is used only to post the report toast one
   * second late.
   */
  Handler handler = new Handler();
  /**
   * Stays null until initData runs. It supplies the user token for permission checks and is passed
   * to every presenter call.
   */
  private SnapShowApplication application = null;
  /**
   * Holds the exit-confirm dialog built from the menu, so that onDestroy can dismiss it.
   */
  private ConfirmDialog loadingDialog;
  /**
   * Holds the menu most recently built by the titleright_frame branch. The label listener
   * dismisses it before acting.
   */
  private MenuDialog menuDialog;
  private Context context;
  private Activity activity;

  /**
   * The real pixel width replaces this in initData. The scroll listener switches the title bar at
   * screenWidth / 6.
   */
  private int screenWidth = 1080;
  /** tab */
  private List<SmartMenuItem> tabs = null;
  /** 偶像详情 */
  IdolInfo idolInfo;

  /**
   * Created once, by the first onIdolSuccess that builds the tabs. Until then it is null, so every
   * caller checks it first.
   */
  SpaceGridFragment spaceGridFragment;

  /**
   * Set from the video screen's result, and sent back to this page's caller as isIdolProhibit in
   * onBackPressed.
   */
  boolean isProhibited=false;

  /**
   * One handler for the four views wired by the view binding. Every branch first drops the tap
   * when ClickGuard.isFastClick(500) reports a recent tap, so the binding's debouncing and this
   * guard both apply.
   */
  @OnClick({ R.id.follow_text, R.id.titleback_frame, R.id.titleright_frame, R.id.user_image })
  public void click(View view) {
    switch (view.getId()) {
      case R.id.follow_text:

        if (ClickGuard.isFastClick(500)) return;
        // A selected follow_text means the idol is already followed, so a tap here does nothing.
        // Leaving goes through the menu's exit entry instead.
        if (follow_text.isSelected()) {
          return;
        }

        // Acts only when idolInfo is loaded with a positive id. If the user's auth bits hold
        // base_member and strong_action, the presenter sends the follow request; otherwise the
        // login route is opened.
        if (idolInfo != null && (idolInfo == null || idolInfo.getId() > 0)) {
          if (AppPermissions.getComplexPermission(
              LoadingHelper.getAuthType(application.getUserToken()), AppPermissions.base_member, AppPermissions.strong_action)) {
            mPresenter.putFollowData(this, application, idolInfo);
          } else {
            ARouter.getInstance()
                .build("/app/LoginActivity", "app")
                .navigation();
          }
        }

        break;
      case R.id.titleback_frame:

        if (ClickGuard.isFastClick(500)) return;
        finish();

        break;
      case R.id.titleright_frame:
        if (ClickGuard.isFastClick(500)) return;
        // The report entry is always offered. The exit entry is added only while follow_text is
        // selected, that is, while the idol is followed.
        List<CustomLabel> list = new ArrayList<>();
        list.add(new CustomLabel("label-report",
            getString(R.string.menu_share_report), R.drawable.icon_share_report, false));

        if (follow_text.isSelected()) {
          list.add(new CustomLabel("label-follow-exit",
              getString(R.string.menu_exit_circle), R.drawable.icon_menu_exit_circle, true));
        }

        MenuDialog.Builder builder = new MenuDialog.Builder(this);
        // The menu is not cancelable and shows a cancel entry.
        builder.setCancelable(false);
        builder.setLabels(list);
        builder.setShowCancel(true);

        builder.setLabelClickListener(new LabelClickListener() {
          @Override public void onLabelClick(CustomLabel item) {

            // A null item is ignored. Any other item first closes the menu, then the branch is
            // chosen by its label string.
            if (item == null) return;
            if (menuDialog != null) {
              menuDialog.dismiss();
            }

            // If there is no network, a toast says so and nothing else happens. Otherwise the only
            // effect is a success toast posted one second later.
            if ("label-report".equals(item.getLabel())) {
              if (!NetworkUtils.isNetworkAvailable(context)) {
                ToastUtils.showToastShortRes(context, R.string.toast_network_unavailable);
                return;
              } else {
                handler.postDelayed(() -> {
                  ToastUtils.showToastShort(context, getString(R.string.toast_report_success));
                }, 1000);
              }
            } else if ("label-follow-exit".equals(item.getLabel())) {

              // The exit confirmation has a no-op cancel button. Its confirm button rechecks the
              // network, the loaded id and the permission, then makes the same putFollowData call
              // as the follow button, with the idolInfo whose followed state made this entry
              // appear.
              ConfirmDialog builder = new ConfirmDialog(context);
              builder.setTitleText(getString(R.string.dialog_follow_exit_title));
              builder.setMessage(getString(R.string.dialog_follow_exit_content));
              builder.setCancelable(false);
              builder.setCancelButton(getString(R.string.menu_cancel), null);
              builder.setCommitButton(getString(R.string.menu_confirm),
                  new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                      if (!NetworkUtils.isNetworkAvailable(context)) {
                        ToastUtils.showToastShortRes(context, R.string.toast_network_unavailable);
                        return;
                      }
                      if (idolInfo != null && (idolInfo == null || idolInfo.getId() > 0)) {
                        if (AppPermissions.getComplexPermission(
                            LoadingHelper.getAuthType(application.getUserToken()), AppPermissions.base_member, AppPermissions.strong_action)) {
                          dialog.dismiss();
                          mPresenter.putFollowData(context, application, idolInfo);
                        } else {
                          ARouter.getInstance()
                              .build("/app/LoginActivity", "app")
                              .navigation();
                        }
                      }
                    }
                  });

              // The dialog is shown and stored in loadingDialog so that onDestroy can dismiss it.
              loadingDialog = builder;
              loadingDialog.show();
            }
          }
        });

        // A new menu is built and shown on every tap. It replaces the reference held by the label
        // listener.
        menuDialog = builder.create();
        menuDialog.show();
        break;
      case R.id.user_image:
        if (ClickGuard.isFastClick(500)) return;
        // Nothing happens until the idol is loaded. The viewer gets one url and the screen rect of
        // user_image at the same index 0. A missing avatar becomes an empty url.
        if (idolInfo == null) return;

        List<Rect> rects = new ArrayList<>();
        Rect rect = ViewRectUtils.getViewRect(user_image);
        rects.add(rect);
        ArrayList<String> urlList = new ArrayList<>();

        urlList.add(idolInfo.getAvatar() == null ? "" : idolInfo.getAvatar().getUrl());
        JBrowseImgActivity.start(this.context, urlList, 0, rects);
        break;
      default:
        break;
    }
  }

  @Override public void hideLoading() {
    LoadingHelper.hideLoadingLayout(mLoadingLayout);
  }

  @Override public void initData(Bundle savedInstanceState) {
    // context, activity and application are set here, before any listener or presenter call can
    // use them.
    LoadingHelper.adjustHeight(this, findViewById(R.id.notchBarView));
    context = this;
    activity = this;
    application = (SnapShowApplication) getApplication();
    screenWidth = getResources().getDisplayMetrics().widthPixels;

    // Starts the title bar in the state that onScroll uses for a small scroll: transparent, title
    // hidden, no line, back and right frames selected.
    mAppTitleBar.setAppBarColor(getResources().getColor(R.color.transparent));
    mAppTitleBar.setTitleColor(getResources().getColor(R.color.color333333));
    mAppTitleBar.getBackFrame().setSelected(true);
    mAppTitleBar.setBackImage(R.drawable.selector_back_drawable);
    mAppTitleBar.getTitleLayout().setVisibility(View.GONE);
    mAppTitleBar.setRightShow(true);
    mAppTitleBar.setRightImage(R.drawable.selector_right_drawable);
    mAppTitleBar.getRightFrame().setSelected(true);
    mAppTitleBar.setLineShow(false);

    // Reads idolid again from the intent, with a default of 0. This overwrites any value the
    // autowired injector put in idolId.
    idolId = getIntent().getIntExtra("idolid", 0);
    Logger.log(TAG + "idolid：" + idolId + " " + getIntent().getExtras());
    // For example, with screenWidth 1080 the threshold is 180. At currentY 180 the bar stays
    // transparent because the test is strict. At 181 it turns white, the title and line show, and
    // both frames are unselected.
    mScrollableLayout.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
      @Override public void onScroll(int currentY, int maxY) {
        mAppTitleBar.setAppBarColor(getResources().getColor(
            (currentY > (screenWidth / 6)) ? R.color.white : R.color.transparent));
        mAppTitleBar.getBackFrame().setSelected(currentY > (screenWidth / 6) ? false : true);
        mAppTitleBar.getRightFrame().setSelected(currentY > (screenWidth / 6) ? false : true);
        mAppTitleBar.getTitleLayout()
            .setVisibility(currentY > (screenWidth / 6) ? View.VISIBLE : View.GONE);
        mAppTitleBar.setLineShow(currentY > (screenWidth / 6) ? true : false);
      }
    });
    tabViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        // Points ScrollableLayout at the fragment of the selected tab. Pages exist only after
        // onIdolSuccess has filled tabs and set the adapter, so tabs is non-null whenever this
        // runs.
        mScrollableLayout.getHelper().setCurrentScrollableContainer(tabs.get(position).fragment);
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });
    // A missing or non-positive id, which reads as 0 from the default, shows a toast and closes
    // the page without any request.
    if (idolId > 0) {
      mPresenter.getIdolData(this, application, idolId);
    } else {
      ToastUtils.showToastShortRes(this, R.string.toast_idol_exception);
      finish();
    }
  }

  /**
   * Supplies the layout that the base activity inflates. The bound views come from this layout.
   */
  @Override public int initView(Bundle savedInstanceState) {
    return R.layout.activity_idol_spaces;
  }

  /**
   * These contract callbacks are empty, so presenter calls to them change nothing on this page.
   */
  @Override public void killMyself() {

  }

  @Override public void launchActivity(Intent intent) {

  }

  /**
   * Handles only results from the video screen started with REQUEST_VIDEO that come back as
   * RESULT_OK with data. isIdolProhibit set to true closes this page; false reloads the grid with
   * null.
   */
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if ((requestCode == REQUEST_VIDEO) & (resultCode == RESULT_OK)) {
      if (data != null) {
        isProhibited = data.getBooleanExtra("isIdolProhibit", false);
        if (isProhibited) {
          setResult(RESULT_OK, new Intent().putExtra("isIdolProhibit", true));
          finish();
        } else {
          if (spaceGridFragment != null) spaceGridFragment.retryLoad(null);
        }
      }
    }
  }

  @Override public void setupActivityComponent(AppComponent appComponent) {
    ActivityComponent.builder()
        .appComponent(appComponent)
        .activityModule(new ActivityModule(this))
        .build()
        .injectIdolSpaceActivity(this);
  }

  @Override public void showLoading(LoadingParams params) {
    LoadingHelper.show(mLoadingLayout, params);
  }

  @Override public void showMessage(String s) {

  }

  @Override public void showSettings(String s) {

  }



  /**
   * Dismisses the menu and the exit-confirm dialog if they were built, and drops the references
   * to them.
   */
  @Override protected void onDestroy() {
    super.onDestroy();
    if (menuDialog != null) {
      menuDialog.dismiss();
      menuDialog = null;
    }
    if (loadingDialog != null) {
      loadingDialog.dismiss();
      loadingDialog = null;
    }
  }

  /**
   * Called after a follow or unfollow succeeds. It posts IdolFollowEvent with the new info, passes
   * the info to the grid, and reports follow or unfollow by isFollowed. Only a follow also shows a
   * dialog that names the idol.
   */
  @Override public void onFollowSuccess(IdolInfo infoData) {

    EventBus.getDefault().post(new IdolFollowEvent(infoData));

    if (spaceGridFragment != null) spaceGridFragment.updateFollowState(infoData);

    if (infoData.isFollowed()) {
      EventReporter.report(context,EventReporter.PAGE_IDOL_SPACE,EventReporter.ACTION_FOLLOW,""+infoData.getId());

      DialogHelper.show(context, getString(R.string.toast_follow_add_success),
          getString(R.string.toast_follow_add_message, infoData.getNickname()));
    } else {
      EventReporter.report(context,EventReporter.PAGE_IDOL_SPACE,EventReporter.ACTION_UNFOLLOW,""+infoData.getId());
    }
  }

  /**
   * Accepts only an event whose idol id equals the loaded idol's id. Before onIdolSuccess,
   * idolInfo is null, so every event is ignored.
   */
  @Subscriber(mode = ThreadMode.MAIN)
  public void onIdolFollowEvent(IdolFollowEvent followEvent) {
    Logger.log("!!! IdolSpaceActivity  onIdolFollowEvent IdolFollowEvent：");

    if (followEvent.getIdolInfo() != null && idolInfo != null && followEvent.getIdolInfo()
        .getId()
        == idolInfo.getId()) {
      this.idolInfo = followEvent.getIdolInfo();
      updateFollowState(idolInfo);
    }
  }

  /**
   * An idol reported as prohibited closes the page without setting a result.
   */
  @Override public void onIdolProhibit() {
    Logger.log(TAG + "onIdolProhibit ：");
    finish();
  }

  @Override
  public void onIdolSuccess(IdolInfo infoData) {

    // A null result is ignored, which leaves any earlier idolInfo and views as they were.
    if (infoData == null) return;
    this.idolInfo = infoData;
    EventReporter.report(this,EventReporter.PAGE_IDOL_SPACE,EventReporter.ACTION_VIEW,""+infoData.getId());

    mAppTitleBar.setTitle(infoData.getNickname());
    mAppTitleBar.setTitleImage(true);
    mAppTitleBar.setTitleImage(infoData.getAvatar() == null ? "" : infoData.getAvatar().getUrl());

    com.bumptech.glide.request.RequestOptions coverOptions = new com.bumptech.glide.request.RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .placeholder(R.mipmap.image_placeholder_election_winners);
    // The same cover url is loaded twice: blurred with BlurTransformation(20, 2) into blur_image,
    // and plain through ImageLoader into idol_cover_image. A missing cover gives an empty url.
    GlideImageLoader.with(this).load(infoData.getCover() == null ? "" : infoData.getCover().getUrl()).apply(coverOptions).apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new BlurTransformation(20, 2))
            .priority(com.bumptech.glide.Priority.NORMAL))
            .into(blur_image);

    ImageLoader imageLoader = new ImageLoader();
    imageLoader.load(this, infoData.getCover() == null ? "" : infoData.getCover().getUrl()).into(idol_cover_image);

    title_text.setText(infoData.getNickname());
    describe_text.setText(infoData.getIntroduce());
    // A missing avatar loads an empty url, so image_head_photo_default is shown in user_image.
    GlideImageLoader.with(this)
            .load(infoData.getAvatar() != null ? infoData.getAvatar().getUrl() : "")
            .apply(new com.bumptech.glide.request.RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(R.mipmap.image_head_photo_default)
                    .circleCrop())
            .into(user_image);
    name_text.setText(infoData.getNickname());

    // Later calls refresh only the header and button. Tabs are built once, so the grid keeps the
    // id from the first idolInfo.
    updateFollowState(infoData);
    if (tabs == null || tabs.size() <= 0) {
      tabs = new ArrayList<>();

      //所有作品
      spaceGridFragment =
          SpaceGridFragment.newInstance(idolInfo.getId(), new SpaceGridFragment.VideoSelectListener() {
            // Without network, a toast is shown and nothing opens. Otherwise the video route gets
            // into_mode 2, the idol and video ids and the whole list, and is started for
            // REQUEST_VIDEO so that onActivityResult receives its outcome.
            @Override public void onVideoClick(int idolId, VideoItem videoItem, ArrayList<VideoItem> list) {

              if (!NetworkUtils.isNetworkAvailable(context)) {
                com.cyrifen.show.util.ToastUtils.showToastShortRes(context, R.string.toast_network_unavailable);
                return;
              }
              ARouter.getInstance()
                  .build("/app/video", "app")
                  .withInt("into_mode", 2)
                  .withInt("idolid", idolId)
                  .withInt("videoid", videoItem.getId())
                  .withParcelableArrayList("into_video_list", list)
                  .navigation(activity, REQUEST_VIDEO);
            }

            // The grid's prohibit callback is ignored here. Prohibition reaches this page through
            // the presenter's onIdolProhibit or the video result.
            @Override public void onIdolProhibit() {
              // 不处理
            }
          });

      String notice = getString(R.string.text_idol_space_all_works);
      tabs.add(new SmartMenuItem(notice, spaceGridFragment));

      SmartMenuAdapter adapter = new SmartMenuAdapter(getSupportFragmentManager(), tabs);
      tabViewPager.setAdapter(adapter);
      // The offscreen limit equals the tab count, here 1, so every tab fragment stays alive.
      tabViewPager.setOffscreenPageLimit(tabs.size());
      smartTabLayout.setViewPager(tabViewPager);

      // onPageSelected is not called for the page shown at start, so the first tab is set as the
      // scroll container directly.
      if (tabs.size() > 0) {
        mScrollableLayout.getHelper().setCurrentScrollableContainer(tabs.get(0).fragment);
      }
    }
  }

  /**
   * The button is selected exactly when the idol is followed, and its text follows that state. A
   * fan count of 12 is passed to the format as "：12".
   */
  private void updateFollowState(IdolInfo infoData) {
    follow_text.setSelected(infoData.isFollowed());
    follow_text.setText(
        getString(follow_text.isSelected() ? R.string.menu_already_fans : R.string.menu_into_circle));

    fans_text.setText(getString(R.string.menu_values_fans, "：" +infoData.getFollow_user_count()));
  }

  /**
   * An app-wide exit event closes this page.
   */
  @Subscriber(mode = ThreadMode.MAIN) public void onAppExitEvent(AppExitEvent exitEvent) {
    Logger.log(TAG + "onAppExitEvent ：");
    finish();
  }

  @Override protected void onResume() {
    super.onResume();
    Logger.log(true, TAG, "onResume.");
    // The flag is cleared before HightPraiseEvent(DIALOG_MARKET_SUCCESS, 0) is posted, so each
    // time the flag is set produces a single event.
    boolean result = prefs.getBoolean("ACTION_APP_TO_MARKET", false);
    if (result) {
      prefs.putBoolean("ACTION_APP_TO_MARKET", false);
      EventBus.getDefault()
          .post(new HightPraiseEvent(HighPraiseType.DIALOG_MARKET_SUCCESS, 0));
    }
  }

  /**
   * Sets RESULT_OK with isIdolProhibit before super finishes the activity, so the caller receives
   * the prohibit state gathered from the video screen.
   */
  @Override public void onBackPressed() {
    Intent intent = new Intent();
    intent.putExtra("isIdolProhibit",isProhibited);
    setResult(RESULT_OK, intent);
    super.onBackPressed();
  }

  /**
   * A user reported as prohibited closes the page.
   */
  @Override public void onUserProhibit() {
    Logger.log(TAG + "onUserProhibit ：");
    finish();
  }
}
