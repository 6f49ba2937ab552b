/*
 * Wires WebViewActivity's three view fields and its back-button click from a view tree, and
 * removes that wiring on unbind.
 */
package com.cyrifen.show.ui.main;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrifen.show.R;
import com.cyrifen.show.widget.LollipopFixedWebView;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  private View toolBarBackView;

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target) {
    // Uses the window's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    this.target = target;

    View view;
    // A missing required id fails with an error that names the field.
    target.toolBar_title = Utils.findRequiredViewAsType(source, R.id.toolBar_title, "field 'toolBar_title'", TextView.class);
    target.statuBarView = Utils.findRequiredView(source, R.id.statuBarView, "field 'statuBarView'");
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", LollipopFixedWebView.class);
    view = Utils.findRequiredView(source, R.id.toolBar_back, "method 'click'");
    toolBarBackView = view;
    // Clicks go through a debouncing listener before reaching target.click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewActivity target = this.target;
    // unbind works only once: it clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar_title = null;
    target.statuBarView = null;
    target.mWebView = null;

    toolBarBackView.setOnClickListener(null);
    toolBarBackView = null;
  }
}
