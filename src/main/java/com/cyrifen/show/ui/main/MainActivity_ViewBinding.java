/*
 * Butter Knife-style binder for MainActivity. It assigns the Unity container, five menu items, a
 * task marker view, the resource update view, the loading layout and the resource copy frame to
 * the activity's fields. Each of the five menu views gets a debouncing click listener that
 * forwards to target.click(v), so click tells the menus apart only by the view it receives. The
 * menu views are also kept in this binder's own fields so that unbind can detach their listeners
 * after clearing the activity's fields.
 */
package com.cyrifen.show.ui.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrifen.show.R;
import com.cyrifen.show.ui.view.ResourceUpdateView;
import com.cyrifen.show.widget.LoadingLayout;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    /**
     * Held only so unbind can remove the listeners set on these views.
     */
    private View menuFirstView;
    private View menuSecondView;
    private View menuCenterView;
    private View menuThirdView;
    private View menuMoreView;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        target.mUnityContainer = Utils.findRequiredViewAsType(source, R.id.unity_container, "field 'mUnityContainer'", FrameLayout.class);
        // The description names both the field and the click method, so an error for a missing id
        // points to both bindings.
        View view = Utils.findRequiredView(source, R.id.menu_first, "field 'mMenuFirst' and method 'click'");
        // castView checks that the found view has the declared type before it is assigned.
        target.mMenuFirst = Utils.castView(view, R.id.menu_first, "field 'mMenuFirst'", LinearLayout.class);
        menuFirstView = view;
        // The debouncing listener ignores clicks that come too close after a previous one, which
        // guards against double taps on a menu item.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu_second, "field 'mMenuSecond' and method 'click'");
        target.mMenuSecond = Utils.castView(view, R.id.menu_second, "field 'mMenuSecond'", LinearLayout.class);
        menuSecondView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu_center, "field 'mMenuCenter' and method 'click'");
        target.mMenuCenter = Utils.castView(view, R.id.menu_center, "field 'mMenuCenter'", FrameLayout.class);
        menuCenterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu_third, "field 'mMenuThird' and method 'click'");
        target.mMenuThird = Utils.castView(view, R.id.menu_third, "field 'mMenuThird'", LinearLayout.class);
        menuThirdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu_more, "field 'mMenuMore' and method 'click'");
        target.mMenuMore = Utils.castView(view, R.id.menu_more, "field 'mMenuMore'", LinearLayout.class);
        menuMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });

        // Bound as a plain View, so no type check is applied.
        target.mTaskRedView = Utils.findRequiredView(source, R.id.task_red_view, "field 'mTaskRedView'");
        target.resourceUpdateView = Utils.findRequiredViewAsType(source, R.id.resource_update_view, "field 'resourceUpdateView'", ResourceUpdateView.class);
        target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.mLoadingLayout, "field 'mLoadingLayout'", LoadingLayout.class);
        target.mResourcesCopyFrame = Utils.findRequiredViewAsType(source, R.id.resources_copy_frame, "field 'mResourcesCopyFrame'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // A null target means unbind already ran; a second call throws instead of touching
        // released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mUnityContainer = null;
        target.mMenuFirst = null;
        target.mMenuSecond = null;
        target.mMenuCenter = null;
        target.mMenuThird = null;
        target.mMenuMore = null;
        target.mTaskRedView = null;
        target.resourceUpdateView = null;
        target.mLoadingLayout = null;
        target.mResourcesCopyFrame = null;

        // Clearing each listener ends the views' references to the anonymous listeners, which hold
        // the activity; the stored views are then dropped as well.
        menuFirstView.setOnClickListener(null);
        menuFirstView = null;
        menuSecondView.setOnClickListener(null);
        menuSecondView = null;
        menuCenterView.setOnClickListener(null);
        menuCenterView = null;
        menuThirdView.setOnClickListener(null);
        menuThirdView = null;
        menuMoreView.setOnClickListener(null);
        menuMoreView = null;
    }
}
