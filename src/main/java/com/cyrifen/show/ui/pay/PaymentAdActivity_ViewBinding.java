/*
 * Binds the activity's annotated view fields and click handlers. The constructor finds each
 * required view under the source view, stores it in the activity's field, and routes taps on the
 * back button, pay button and notice to click(). The three clickable views are also kept here, so
 * unbind can null the activity's fields and remove their listeners. unbind may run only once.
 */
package com.cyrifen.show.ui.pay;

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

import com.cyrifen.show.widget.WrapGridView;
import com.cyrifen.show.R;

public class PaymentAdActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a second unbind is detected.
   */
  private PaymentAdActivity target;

  /**
   * The three clickable views are kept so unbind can detach their listeners after the activity's
   * fields are cleared.
   */
  private View toolBarBackView;

  private View menuPaymentView;

  private View noticeTextView;

  @UiThread
  public PaymentAdActivity_ViewBinding(PaymentAdActivity target) {
    // Uses the window's decor view as the root for all view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentAdActivity_ViewBinding(final PaymentAdActivity target, View source) {
    this.target = target;

    // ButterKnife's required lookups throw an exception naming the field when the id is missing or
    // the view has the wrong type.
    target.toolBar_Container = Utils.findRequiredViewAsType(source, R.id.toolBar_Container, "field 'toolBar_Container'", LinearLayout.class);
    target.statuBarView = Utils.findRequiredView(source, R.id.statuBarView, "field 'statuBarView'");
    View view;
    view = Utils.findRequiredView(source, R.id.toolBar_back, "field 'toolBar_back' and method 'click'");
    target.toolBar_back = Utils.castView(view, R.id.toolBar_back, "field 'toolBar_back'", FrameLayout.class);
    toolBarBackView = view;
    // ButterKnife's DebouncingOnClickListener drops taps that come in right after another bound
    // click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p_view) {
        target.click(p_view);
      }
    });
    target.toolBar_back_image = Utils.findRequiredViewAsType(source, R.id.toolBar_back_image, "field 'toolBar_back_image'", ImageView.class);
    target.toolBar_title = Utils.findRequiredViewAsType(source, R.id.toolBar_title, "field 'toolBar_title'", TextView.class);
    target.toolBar_line = Utils.findRequiredView(source, R.id.toolBar_line, "field 'toolBar_line'");
    target.mMessageText = Utils.findRequiredViewAsType(source, R.id.message_text, "field 'mMessageText'", TextView.class);
    target.mBottomViewLayout = Utils.findRequiredViewAsType(source, R.id.bottom_view_layout, "field 'mBottomViewLayout'", LinearLayout.class);
    target.mWrapGridView = Utils.findRequiredViewAsType(source, R.id.mWrapGridView, "field 'mWrapGridView'", WrapGridView.class);
    view = Utils.findRequiredView(source, R.id.menu_payment_text, "field 'mMenuPaymentText' and method 'click'");
    target.mMenuPaymentText = Utils.castView(view, R.id.menu_payment_text, "field 'mMenuPaymentText'", TextView.class);
    menuPaymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p_view) {
        target.click(p_view);
      }
    });
    view = Utils.findRequiredView(source, R.id.notice_text, "field 'mNoticeText' and method 'click'");
    target.mNoticeText = Utils.castView(view, R.id.notice_text, "field 'mNoticeText'", TextView.class);
    noticeTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p_view) {
        target.click(p_view);
      }
    });
    target.loadImage = Utils.findRequiredViewAsType(source, R.id.loadImage, "field 'loadImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentAdActivity target = this.target;
    if (target == null) {
      // A repeated unbind fails here instead of silently doing nothing.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.toolBar_Container = null;
    target.statuBarView = null;
    target.toolBar_back = null;
    target.toolBar_back_image = null;
    target.toolBar_title = null;
    target.toolBar_line = null;
    target.mMessageText = null;
    target.mBottomViewLayout = null;
    target.mWrapGridView = null;
    target.mMenuPaymentText = null;
    target.mNoticeText = null;
    target.loadImage = null;

    // Removing the listeners drops their references to the activity, along with the field
    // references cleared above.
    toolBarBackView.setOnClickListener(null);
    toolBarBackView = null;
    menuPaymentView.setOnClickListener(null);
    menuPaymentView = null;
    noticeTextView.setOnClickListener(null);
    noticeTextView = null;
  }
}
