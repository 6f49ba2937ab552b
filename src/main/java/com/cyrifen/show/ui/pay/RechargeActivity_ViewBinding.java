/*
 * Connects RechargeActivity's view fields and click handling to the views in its layout. The
 * constructor finds each view by id under a root view, casts it to the field's type and writes it
 * into the activity. The pay menu, the one-gift menu and the back button also get a debouncing
 * click listener that calls activity.click. unbind undoes this by nulling the activity's fields
 * and removing the three listeners, and it may run only once per binding.
 */
package com.cyrifen.show.ui.pay;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrifen.show.widget.WrapGridView;
import com.cyrifen.show.R;
import com.cyrifen.show.widget.LoadingLayout;

// 充值界面
public class RechargeActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null means the bindings are already gone.
   */
  private RechargeActivity activity;

  /**
   * The three clickable views are kept so unbind can remove their listeners.
   */
  private View viewMenuOnegift;

  private View viewMenuPay;

  private View viewToolBarBack;

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity activity) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the required lookups fail.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public RechargeActivity_ViewBinding(final RechargeActivity activity, View source) {
    this.activity = activity;

    View view;
    // The findRequired calls throw IllegalStateException naming the field when an id is missing or
    // the view has another type. Layout and field must therefore change together.
    activity.toolBar_title = Utils.findRequiredViewAsType(source, R.id.toolBar_title, "field 'toolBar_title'", TextView.class);
    activity.mTotalDiamondText = Utils.findRequiredViewAsType(source, R.id.total_diamond_text, "field 'mTotalDiamondText'", TextView.class);
    activity.mTotalGoldcoinText = Utils.findRequiredViewAsType(source, R.id.total_goldcoin_text, "field 'mTotalGoldcoinText'", TextView.class);
    activity.onegift_layout = Utils.findRequiredViewAsType(source, R.id.onegift_layout, "field 'onegift_layout'", LinearLayout.class);
    activity.title_onegift_text = Utils.findRequiredViewAsType(source, R.id.title_onegift_text, "field 'title_onegift_text'", TextView.class);
    activity.onegiftRecyclerView = Utils.findRequiredViewAsType(source, R.id.onegiftRecyclerView, "field 'onegiftRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.menu_onegift_text, "field 'menu_onegift_text' and method 'click'");
    activity.menu_onegift_text = Utils.castView(view, R.id.menu_onegift_text, "field 'menu_onegift_text'", TextView.class);
    viewMenuOnegift = view;
    // DebouncingOnClickListener drops rapid repeat clicks. All three handlers pass the clicked
    // view to the same activity.click, so that one method serves every button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.click(v);
      }
    });
    activity.mDiamondLayout = Utils.findRequiredViewAsType(source, R.id.diamond_layout, "field 'mDiamondLayout'", LinearLayout.class);
    activity.mDiamondGridView = Utils.findRequiredViewAsType(source, R.id.diamondGridView, "field 'mDiamondGridView'", WrapGridView.class);
    activity.mGoldCoinLayout = Utils.findRequiredViewAsType(source, R.id.gold_coin_layout, "field 'mGoldCoinLayout'", LinearLayout.class);
    activity.mGoldCoinGridView = Utils.findRequiredViewAsType(source, R.id.goldCoinGridView, "field 'mGoldCoinGridView'", WrapGridView.class);
    activity.mRechargeNoticeText = Utils.findRequiredViewAsType(source, R.id.recharge_notice_text, "field 'mRechargeNoticeText'", TextView.class);
    activity.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'mBottomLayout'", LinearLayout.class);
    activity.mPlatformTitleText = Utils.findRequiredViewAsType(source, R.id.platformTitleText, "field 'mPlatformTitleText'", TextView.class);
    activity.mPlatformGridView = Utils.findRequiredViewAsType(source, R.id.platformGridView, "field 'mPlatformGridView'", WrapGridView.class);
    view = Utils.findRequiredView(source, R.id.menu_pay_text, "field 'mMenuPayText' and method 'click'");
    activity.mMenuPayText = Utils.castView(view, R.id.menu_pay_text, "field 'mMenuPayText'", TextView.class);
    viewMenuPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.click(v);
      }
    });
    activity.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.mLoadingLayout, "field 'mLoadingLayout'", LoadingLayout.class);
    // The back button has no field; only its listener is set, and the view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.toolBar_back, "method 'click'");
    viewToolBarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.click(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local, and the field nulled first, so that a second unbind throws instead of
    // running again.
    RechargeActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    // Nulling the fields stops the activity from holding views after unbinding; code in the
    // activity must not use them afterwards.
    activity.toolBar_title = null;
    activity.mTotalDiamondText = null;
    activity.mTotalGoldcoinText = null;
    activity.onegift_layout = null;
    activity.title_onegift_text = null;
    activity.onegiftRecyclerView = null;
    activity.menu_onegift_text = null;
    activity.mDiamondLayout = null;
    activity.mDiamondGridView = null;
    activity.mGoldCoinLayout = null;
    activity.mGoldCoinGridView = null;
    activity.mRechargeNoticeText = null;
    activity.mBottomLayout = null;
    activity.mPlatformTitleText = null;
    activity.mPlatformGridView = null;
    activity.mMenuPayText = null;
    activity.mLoadingLayout = null;

    // The listeners are removed because they capture the activity; the stored views are dropped
    // afterwards.
    viewMenuOnegift.setOnClickListener(null);
    viewMenuOnegift = null;
    viewMenuPay.setOnClickListener(null);
    viewMenuPay = null;
    viewToolBarBack.setOnClickListener(null);
    viewToolBarBack = null;
  }
}
