/*
 * Binds a ClickShutterView's two ImageView fields when constructed and releases them through a().
 * The constructor fills img_rect and img_circle from the given root view using their resource ids,
 * and a() later nulls both fields and the stored target.
 */
package com.cyrifen.show.widget;

import android.support.annotation.as;
import android.support.annotation.i;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.a.e;

import com.cyrifen.show.R;

public class ClickShutterView_ViewBinding<T extends ClickShutterView> implements Unbinder {
    protected T target;

    @as
    public ClickShutterView_ViewBinding(T t, View view) {
        this.target = t;
        t.img_rect = e.b(view, R.id.img_rect, "field 'img_rect'", ImageView.class);
        t.img_circle = e.b(view, R.id.img_circle, "field 'img_circle'", ImageView.class);
    }

    @Override
    @i
    public void a() {
        // Clearing works once per binding: a second call finds target already null and throws
        // IllegalStateException.
        T t = this.target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        t.img_rect = null;
        t.img_circle = null;
        this.target = null;
    }
}
