/*
 * Binds UserMessageActivity's title field and attaches debouncing click listeners on the back and
 * privacy frames, each forwarding to target.click. The views are kept so unbind can remove the
 * listeners; unbind also clears the title field and throws if called twice.
 */
package com.cyrifen.show.ui.more;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrifen.show.R;

public class UserMessageActivity_ViewBinding implements Unbinder
{
    private UserMessageActivity target;
    private View toolBarBackView;
    private View privacyAgreementView;

    @UiThread
    public UserMessageActivity_ViewBinding(UserMessageActivity target)
    {
        // Searches the window's decor view, so both ids must exist in the activity's layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserMessageActivity_ViewBinding(final UserMessageActivity target, View source)
    {
        this.target = target;
        target.toolBar_title = Utils.findRequiredViewAsType(source, R.id.toolBar_title, "field 'toolBar_title'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.toolBar_back, "method 'click'");
        toolBarBackView = view;
        // Forwards taps to click, and the debouncing base class drops taps that arrive while one
        // is still being handled.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.privacy_agreement_frame, "method 'click'");
        privacyAgreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.click(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        UserMessageActivity target = this.target;
        // The null target marks bindings already cleared, so a repeated unbind throws instead of
        // acting again.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.toolBar_title = null;

        // Detaching the listeners drops their reference to the activity before the stored views
        // are nulled.
        toolBarBackView.setOnClickListener(null);
        toolBarBackView = null;
        privacyAgreementView.setOnClickListener(null);
        privacyAgreementView = null;
    }
}
