/*
 * Connects AdGameCenterActivity's bound fields and click handler to views in its layout, and
 * undoes that on unbind. The constructor looks up the title text and the game web view and stores
 * them into the activity. It also wires the back button to the activity's click method. unbind
 * clears every reference it set and may run only once.
 */
package com.cyrifen.show.ui.more;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisatra.sdk.gamesdk.webview.JzGameWebViewBar;
import com.cyrifen.show.R;

public class AdGameCenterActivity_ViewBinding implements Unbinder {
  private AdGameCenterActivity target;

  /**
   * Kept so that unbind can detach the listener from the back button.
   */
  private View toolBarBackView;

  @UiThread
  public AdGameCenterActivity_ViewBinding(AdGameCenterActivity target) {
    // The one-argument form searches the window's decor view, so the layout must already be set on
    // the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdGameCenterActivity_ViewBinding(final AdGameCenterActivity target, View source) {
    this.target = target;

    View view;
    target.toolBar_title = Utils.findRequiredViewAsType(source, R.id.toolBar_title, "field 'toolBar_title'", TextView.class);
    target.mGameWebView = Utils.findRequiredViewAsType(source, R.id.mGameWebView, "field 'mGameWebView'", JzGameWebViewBar.class);
    view = Utils.findRequiredView(source, R.id.toolBar_back, "method 'click'");
    toolBarBackView = view;
    // The debouncing listener forwards to click, which switches on the view id.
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
    AdGameCenterActivity target = this.target;
    // Target is nulled on the first unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar_title = null;
    target.mGameWebView = null;

    // The listener captures target, so it is removed to stop the button from holding on to the
    // activity.
    toolBarBackView.setOnClickListener(null);
    toolBarBackView = null;
  }
}
