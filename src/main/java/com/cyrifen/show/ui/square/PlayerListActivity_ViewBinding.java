/*
 * Binds PlayerListActivity's seven view fields to their layout views by id and clears them again
 * on unbind. The constructor throws if any id is missing or holds a view of another type. It sets
 * no click listeners, so unbind only nulls the fields and refuses a second call.
 */
package com.cyrifen.show.ui.square;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrifen.show.R;
import com.cyrifen.show.widget.DialogDefaultView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PlayerListActivity_ViewBinding implements Unbinder {
  private PlayerListActivity target;

  @UiThread
  public PlayerListActivity_ViewBinding(PlayerListActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayerListActivity_ViewBinding(PlayerListActivity target, View source) {
    this.target = target;

    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.networkLayout = Utils.findRequiredViewAsType(source, R.id.networkLayout, "field 'networkLayout'", LinearLayout.class);
    target.networkBttn = Utils.findRequiredViewAsType(source, R.id.networkBttn, "field 'networkBttn'", TextView.class);
    target.loadImage = Utils.findRequiredViewAsType(source, R.id.loadImage, "field 'loadImage'", ImageView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", RelativeLayout.class);
    target.defaultDialogView = Utils.findRequiredViewAsType(source, R.id.defaultDialogView, "field 'defaultDialogView'", DialogDefaultView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerListActivity target = this.target;
    // target doubles as the bound flag: the first unbind nulls it, and a second call throws
    // instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmartRefreshLayout = null;
    target.mRecyclerView = null;
    target.networkLayout = null;
    target.networkBttn = null;
    target.loadImage = null;
    target.rootLayout = null;
    target.defaultDialogView = null;
  }
}
