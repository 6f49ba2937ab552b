/*
 * Binds the exchange screen's views onto ExchangeCdkeyActivity fields, and sends clicks on the
 * exchange menu text and the toolbar back button to the activity's click method. The constructor
 * looks up each required view by id in the given root and casts it to the field's type. It also
 * keeps the two clickable views so that unbind can detach their listeners. unbind clears the
 * activity's fields and the listeners, and it throws if it is called a second time.
 */
package com.cyrifen.show.ui.more;

import android.view.View;
import android.widget.EditText;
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

public class ExchangeCdkeyActivity_ViewBinding implements Unbinder {
  private ExchangeCdkeyActivity target;

  private View viewMenuExchangeText;

  private View viewToolBarBack;

  @UiThread
  public ExchangeCdkeyActivity_ViewBinding(ExchangeCdkeyActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set; otherwise the required-view lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExchangeCdkeyActivity_ViewBinding(final ExchangeCdkeyActivity target, View source) {
    this.target = target;

    View view;
    target.toolBar_Container = Utils.findRequiredViewAsType(source, R.id.toolBar_Container, "field 'toolBar_Container'", LinearLayout.class);
    target.toolBar_back_image = Utils.findRequiredViewAsType(source, R.id.toolBar_back_image, "field 'toolBar_back_image'", ImageView.class);
    target.toolBar_title = Utils.findRequiredViewAsType(source, R.id.toolBar_title, "field 'toolBar_title'", TextView.class);
    target.toolBar_line = Utils.findRequiredView(source, R.id.toolBar_line, "field 'toolBar_line'");
    target.input_edit = Utils.findRequiredViewAsType(source, R.id.input_edit, "field 'input_edit'", EditText.class);
    // One lookup serves both the field and the click listener, and the description names both, so
    // a missing view reports everything that depends on it.
    view = Utils.findRequiredView(source, R.id.menu_exchange_text, "field 'menu_exchange_text' and method 'click'");
    target.menu_exchange_text = Utils.castView(view, R.id.menu_exchange_text, "field 'menu_exchange_text'", TextView.class);
    viewMenuExchangeText = view;
    // DebouncingOnClickListener drops a click that comes too soon after the previous one, so rapid
    // taps reach click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.mLoadingLayout, "field 'mLoadingLayout'", LoadingLayout.class);
    // The back button has no field on the activity; the view is kept here only so that unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.toolBar_back, "method 'click'");
    viewToolBarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeCdkeyActivity target = this.target;
    // Clearing target first makes a second unbind fail fast instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar_Container = null;
    target.toolBar_back_image = null;
    target.toolBar_title = null;
    target.toolBar_line = null;
    target.input_edit = null;
    target.menu_exchange_text = null;
    target.mLoadingLayout = null;

    // The anonymous listeners capture the activity, so they are detached from the views before the
    // references are dropped.
    viewMenuExchangeText.setOnClickListener(null);
    viewMenuExchangeText = null;
    viewToolBarBack.setOnClickListener(null);
    viewToolBarBack = null;
  }
}
