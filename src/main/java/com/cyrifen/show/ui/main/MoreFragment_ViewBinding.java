/*
 * Connects the views of a MoreFragment layout to that fragment's fields, and sends clicks on many
 * of them to the fragment's single onViewClicked handler, following ButterKnife's Unbinder
 * contract. The constructor looks up each view by resource id in the given root. Where the field
 * has a concrete widget type, it casts the view to that type, and it keeps its own reference to
 * every view that gets a click listener. unbind reverses this: it clears the fragment's fields,
 * detaches each click listener and drops those references. The constructor is marked for the UI
 * thread, and unbind works only once per binding.
 */
package com.cyrifen.show.ui.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrifen.show.R;
import com.cyrifen.show.widget.LoadingLayout;
import com.cyrifen.show.widget.ReboundScrollView;

/**
 * Used through the Unbinder interface; one instance serves one bound view tree and cannot be
 * reused after unbind.
 */
public class MoreFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; set in the constructor and nulled by unbind, so a null value marks a
   * binding that has already been cleared.
   */
  private MoreFragment target;

  /**
   * Each view* field holds a view that received a click listener here. They are kept so unbind can
   * detach the listener, including for views that have no matching field on the fragment and are
   * bound only for their click.
   */
  private View viewMenuManagerText;

  private View viewMenuMessageFrame;

  private View viewMenuScanFrame;

  private View viewUserImage;

  private View viewUserinfoChangeImage;

  private View viewCreatorLevelImage;

  private View viewDailySignImage;

  private View viewMenuTaskFrame;

  private View viewMenuAvatarGroup;

  private View viewMenuMoreCreator;

  private View viewMenuQqGroup;

  private View viewMenuAppSetting;

  private View viewMenuFeedBack;

  private View viewMenuAppAbout;

  private View viewMenuCacheClear;

  private View viewMenuExchangeCdkey;

  private View viewMenuGameCenter;

  private View viewMenuAppExit;

  private View viewMenuGroupUser;

  private View viewMenuRelationFollow;

  private View viewMenuRelationFans;

  private View viewUserIdolspaceLayout;

  private View viewMenuMyFate;

  private View viewMenuMyWorks;

  private View viewMenuMyLove;

  private View viewMenuMyRecharge;

  private View viewMenuAdClear;

  /**
   * Expects source to be a root that contains every id below. A missing id makes
   * Utils.findRequiredView throw, and a view of the wrong class makes the cast throw, so binding
   * stops at the first bad view instead of leaving nulls in the fragment.
   */
  @UiThread
  public MoreFragment_ViewBinding(final MoreFragment target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view: found once, cast for the fragment field if
    // there is one, cached in its view* field, then given a listener.
    View view;
    // Bound as a plain View, so no cast is applied and any widget class with this id is accepted.
    target.statuBarView = Utils.findRequiredView(source, R.id.statuBarView, "field \'statuBarView\'");
    // The quoted text is used only in the error message when the id is missing; it names both the
    // field and the click method because this one view feeds both.
    view = Utils.findRequiredView(source, R.id.menu_manager_text, "field \'menu_manager_text\' and method 'onViewClicked'");
    target.menu_manager_text = Utils.castView(view, R.id.menu_manager_text, "field \'menu_manager_text\'", TextView.class);
    // Kept apart from target.menu_manager_text because unbind clears the fragment field first and
    // still needs this reference to remove the listener.
    viewMenuManagerText = view;
    // The debouncing listener ignores a click that arrives before its posted re-enable has run,
    // and that flag is shared by all such listeners, so a rapid second tap on any bound view
    // reaches the fragment only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this constructor calls the same method with the clicked view, so the
        // handler has only p0 to tell the sources apart; a new clickable view here needs matching
        // handling there.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_message_frame, "field \'menu_message_frame\' and method 'onViewClicked'");
    target.menu_message_frame = Utils.castView(view, R.id.menu_message_frame, "field \'menu_message_frame\'", FrameLayout.class);
    viewMenuMessageFrame = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Indicator bound as a plain View with no listener and no cast.
    target.message_red_view = Utils.findRequiredView(source, R.id.message_red_view, "field \'message_red_view\'");
    view = Utils.findRequiredView(source, R.id.menu_scan_frame, "field \'menu_scan_frame\' and method 'onViewClicked'");
    target.menu_scan_frame = Utils.castView(view, R.id.menu_scan_frame, "field \'menu_scan_frame\'", FrameLayout.class);
    viewMenuScanFrame = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one call; it is used for views the
    // fragment reads or updates but takes no clicks from.
    target.reboundScrollView = Utils.findRequiredViewAsType(source, R.id.reboundScrollView, "field \'reboundScrollView\'", ReboundScrollView.class);
    view = Utils.findRequiredView(source, R.id.user_image, "field \'user_image\' and method 'onViewClicked'");
    target.user_image = Utils.castView(view, R.id.user_image, "field \'user_image\'", ImageView.class);
    viewUserImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.user_sex_image = Utils.findRequiredViewAsType(source, R.id.user_sex_image, "field \'user_sex_image\'", ImageView.class);
    target.user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field \'user_name\'", TextView.class);
    view = Utils.findRequiredView(source, R.id.userinfo_change_image, "field \'userinfo_change_image\' and method 'onViewClicked'");
    target.userinfo_change_image = Utils.castView(view, R.id.userinfo_change_image, "field \'userinfo_change_image\'", ImageView.class);
    viewUserinfoChangeImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.creator_level_image, "field \'creator_level_image\' and method 'onViewClicked'");
    target.creator_level_image = Utils.castView(view, R.id.creator_level_image, "field \'creator_level_image\'", ImageView.class);
    viewCreatorLevelImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.user_content = Utils.findRequiredViewAsType(source, R.id.user_content, "field \'user_content\'", TextView.class);
    target.line_goup_relation = Utils.findRequiredView(source, R.id.line_goup_relation, "field \'line_goup_relation\'");
    target.menu_goup_relation = Utils.findRequiredViewAsType(source, R.id.menu_goup_relation, "field \'menu_goup_relation\'", LinearLayout.class);
    target.relation_follow_text = Utils.findRequiredViewAsType(source, R.id.relation_follow_text, "field \'relation_follow_text\'", TextView.class);
    target.relation_fans_text = Utils.findRequiredViewAsType(source, R.id.relation_fans_text, "field \'relation_fans_text\'", TextView.class);
    target.relation_fans_red_view = Utils.findRequiredView(source, R.id.relation_fans_red_view, "field \'relation_fans_red_view\'");
    view = Utils.findRequiredView(source, R.id.daily_sign_image, "field \'daily_sign_image\' and method 'onViewClicked'");
    target.daily_sign_image = Utils.castView(view, R.id.daily_sign_image, "field \'daily_sign_image\'", ImageView.class);
    viewDailySignImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_task_frame, "field \'menu_task_frame\' and method 'onViewClicked'");
    target.menu_task_frame = Utils.castView(view, R.id.menu_task_frame, "field \'menu_task_frame\'", FrameLayout.class);
    viewMenuTaskFrame = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.task_red_view = Utils.findRequiredView(source, R.id.task_red_view, "field \'task_red_view\'");
    // The group containers menu_goup_tab and menu_goup_relation are cast to LinearLayout, while
    // most clickable menu rows are cast to FrameLayout; changing a tag in the layout means the
    // field type in the fragment must change with it.
    target.menu_goup_tab = Utils.findRequiredViewAsType(source, R.id.menu_goup_tab, "field \'menu_goup_tab\'", LinearLayout.class);
    target.my_fate_text = Utils.findRequiredViewAsType(source, R.id.my_fate_text, "field \'my_fate_text\'", TextView.class);
    target.my_works_text = Utils.findRequiredViewAsType(source, R.id.my_works_text, "field \'my_works_text\'", TextView.class);
    target.my_love_text = Utils.findRequiredViewAsType(source, R.id.my_love_text, "field \'my_love_text\'", TextView.class);
    target.my_diamond_text = Utils.findRequiredViewAsType(source, R.id.my_diamond_text, "field \'my_diamond_text\'", TextView.class);
    target.my_goldcoin_text = Utils.findRequiredViewAsType(source, R.id.my_goldcoin_text, "field \'my_goldcoin_text\'", TextView.class);
    view = Utils.findRequiredView(source, R.id.menu_avatar_group, "field \'menu_avatar_group\' and method 'onViewClicked'");
    target.menu_avatar_group = Utils.castView(view, R.id.menu_avatar_group, "field \'menu_avatar_group\'", FrameLayout.class);
    viewMenuAvatarGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.avatar_group_text = Utils.findRequiredViewAsType(source, R.id.avatar_group_text, "field \'avatar_group_text\'", TextView.class);
    target.avatar_group_image = Utils.findRequiredViewAsType(source, R.id.avatar_group_image, "field \'avatar_group_image\'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.menu_more_creator, "field \'menu_more_creator\' and method 'onViewClicked'");
    target.menu_more_creator = Utils.castView(view, R.id.menu_more_creator, "field \'menu_more_creator\'", FrameLayout.class);
    viewMenuMoreCreator = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_qq_group, "field \'menu_qq_group\' and method 'onViewClicked'");
    target.menu_qq_group = Utils.castView(view, R.id.menu_qq_group, "field \'menu_qq_group\'", FrameLayout.class);
    viewMenuQqGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.qq_group_text = Utils.findRequiredViewAsType(source, R.id.qq_group_text, "field \'qq_group_text\'", TextView.class);
    view = Utils.findRequiredView(source, R.id.menu_app_setting, "field \'menu_app_setting\' and method 'onViewClicked'");
    target.menu_app_setting = Utils.castView(view, R.id.menu_app_setting, "field \'menu_app_setting\'", FrameLayout.class);
    viewMenuAppSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_feed_back, "field \'menu_feed_back\' and method 'onViewClicked'");
    target.menu_feed_back = Utils.castView(view, R.id.menu_feed_back, "field \'menu_feed_back\'", FrameLayout.class);
    viewMenuFeedBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_app_about, "field \'menu_app_about\' and method 'onViewClicked'");
    target.menu_app_about = Utils.castView(view, R.id.menu_app_about, "field \'menu_app_about\'", FrameLayout.class);
    viewMenuAppAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.app_version_text = Utils.findRequiredViewAsType(source, R.id.app_version_text, "field \'app_version_text\'", TextView.class);
    view = Utils.findRequiredView(source, R.id.menu_cache_clear, "field \'menu_cache_clear\' and method 'onViewClicked'");
    target.menu_cache_clear = Utils.castView(view, R.id.menu_cache_clear, "field \'menu_cache_clear\'", FrameLayout.class);
    viewMenuCacheClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cache_clear_text = Utils.findRequiredViewAsType(source, R.id.cache_clear_text, "field \'cache_clear_text\'", TextView.class);
    view = Utils.findRequiredView(source, R.id.menu_exchange_cdkey, "field \'menu_exchange_cdkey\' and method 'onViewClicked'");
    target.menu_exchange_cdkey = Utils.castView(view, R.id.menu_exchange_cdkey, "field \'menu_exchange_cdkey\'", FrameLayout.class);
    viewMenuExchangeCdkey = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_game_center, "field \'menu_game_center\' and method 'onViewClicked'");
    target.menu_game_center = Utils.castView(view, R.id.menu_game_center, "field \'menu_game_center\'", FrameLayout.class);
    viewMenuGameCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_app_exit, "field \'menu_app_exit\' and method 'onViewClicked'");
    // Unlike the neighbouring menu rows, this entry is cast to TextView, so the layout must
    // declare it with a TextView-compatible class.
    target.menu_app_exit = Utils.castView(view, R.id.menu_app_exit, "field \'menu_app_exit\'", TextView.class);
    viewMenuAppExit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.loadImage = Utils.findRequiredViewAsType(source, R.id.loadImage, "field \'loadImage\'", ImageView.class);
    // LoadingLayout comes from the app's own widget package; the cast fails if the layout uses any
    // other class for this id.
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.mLoadingLayout, "field \'mLoadingLayout\'", LoadingLayout.class);
    // From here on, views are looked up only to receive clicks. No fragment field is set, so the
    // view* field is the only reference this binding keeps, and the description names only the
    // method.
    view = Utils.findRequiredView(source, R.id.menu_group_user, "method 'onViewClicked'");
    viewMenuGroupUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_relation_follow, "method 'onViewClicked'");
    viewMenuRelationFollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_relation_fans, "method 'onViewClicked'");
    viewMenuRelationFans = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_idolspace_layout, "method 'onViewClicked'");
    viewUserIdolspaceLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_my_fate, "method 'onViewClicked'");
    viewMenuMyFate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_my_works, "method 'onViewClicked'");
    viewMenuMyWorks = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_my_love, "method 'onViewClicked'");
    viewMenuMyLove = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_my_recharge, "method 'onViewClicked'");
    viewMenuMyRecharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_ad_clear, "method 'onViewClicked'");
    viewMenuAdClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreFragment target = this.target;
    // A second call finds target already null and throws, so each binding must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, which now happens through the local copy; this order
    // makes the guard above trip on any later call, even if a step below were to throw.
    this.target = null;

    // Clearing the fragment's fields stops it holding views from this layout; any later use of
    // these fields by the fragment sees null.
    target.statuBarView = null;
    target.menu_manager_text = null;
    target.menu_message_frame = null;
    target.message_red_view = null;
    target.menu_scan_frame = null;
    target.reboundScrollView = null;
    target.user_image = null;
    target.user_sex_image = null;
    target.user_name = null;
    target.userinfo_change_image = null;
    target.creator_level_image = null;
    target.user_content = null;
    target.line_goup_relation = null;
    target.menu_goup_relation = null;
    target.relation_follow_text = null;
    target.relation_fans_text = null;
    target.relation_fans_red_view = null;
    target.daily_sign_image = null;
    target.menu_task_frame = null;
    target.task_red_view = null;
    target.menu_goup_tab = null;
    target.my_fate_text = null;
    target.my_works_text = null;
    target.my_love_text = null;
    target.my_diamond_text = null;
    target.my_goldcoin_text = null;
    target.menu_avatar_group = null;
    target.avatar_group_text = null;
    target.avatar_group_image = null;
    target.menu_more_creator = null;
    target.menu_qq_group = null;
    target.qq_group_text = null;
    target.menu_app_setting = null;
    target.menu_feed_back = null;
    target.menu_app_about = null;
    target.app_version_text = null;
    target.menu_cache_clear = null;
    target.cache_clear_text = null;
    target.menu_exchange_cdkey = null;
    target.menu_game_center = null;
    target.menu_app_exit = null;
    target.loadImage = null;
    target.mLoadingLayout = null;

    // Removing each listener cuts the link from the view back to the fragment, because every
    // anonymous listener captured target; without this the view would keep the fragment reachable.
    // These calls rely on the constructor having set every view* field, which it does whenever it
    // returns normally.
    viewMenuManagerText.setOnClickListener(null);
    viewMenuManagerText = null;
    viewMenuMessageFrame.setOnClickListener(null);
    viewMenuMessageFrame = null;
    viewMenuScanFrame.setOnClickListener(null);
    viewMenuScanFrame = null;
    viewUserImage.setOnClickListener(null);
    viewUserImage = null;
    viewUserinfoChangeImage.setOnClickListener(null);
    viewUserinfoChangeImage = null;
    viewCreatorLevelImage.setOnClickListener(null);
    viewCreatorLevelImage = null;
    viewDailySignImage.setOnClickListener(null);
    viewDailySignImage = null;
    viewMenuTaskFrame.setOnClickListener(null);
    viewMenuTaskFrame = null;
    viewMenuAvatarGroup.setOnClickListener(null);
    viewMenuAvatarGroup = null;
    viewMenuMoreCreator.setOnClickListener(null);
    viewMenuMoreCreator = null;
    viewMenuQqGroup.setOnClickListener(null);
    viewMenuQqGroup = null;
    viewMenuAppSetting.setOnClickListener(null);
    viewMenuAppSetting = null;
    viewMenuFeedBack.setOnClickListener(null);
    viewMenuFeedBack = null;
    viewMenuAppAbout.setOnClickListener(null);
    viewMenuAppAbout = null;
    viewMenuCacheClear.setOnClickListener(null);
    viewMenuCacheClear = null;
    viewMenuExchangeCdkey.setOnClickListener(null);
    viewMenuExchangeCdkey = null;
    viewMenuGameCenter.setOnClickListener(null);
    viewMenuGameCenter = null;
    viewMenuAppExit.setOnClickListener(null);
    viewMenuAppExit = null;
    // The click-only views are released the same way; the fragment has no field for them, so this
    // is the only place they are let go.
    viewMenuGroupUser.setOnClickListener(null);
    viewMenuGroupUser = null;
    viewMenuRelationFollow.setOnClickListener(null);
    viewMenuRelationFollow = null;
    viewMenuRelationFans.setOnClickListener(null);
    viewMenuRelationFans = null;
    viewUserIdolspaceLayout.setOnClickListener(null);
    viewUserIdolspaceLayout = null;
    viewMenuMyFate.setOnClickListener(null);
    viewMenuMyFate = null;
    viewMenuMyWorks.setOnClickListener(null);
    viewMenuMyWorks = null;
    viewMenuMyLove.setOnClickListener(null);
    viewMenuMyLove = null;
    viewMenuMyRecharge.setOnClickListener(null);
    viewMenuMyRecharge = null;
    // Last reference dropped; after this the binding holds neither views nor target and cannot be
    // used again.
    viewMenuAdClear.setOnClickListener(null);
    viewMenuAdClear = null;
  }
}
