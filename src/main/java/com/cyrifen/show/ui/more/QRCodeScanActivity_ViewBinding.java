/*
 * Connects QRCodeScanActivity's bound fields and click handler to the views of its layout, in the
 * form ButterKnife bindings take. The constructor looks up each required view, casts it to the
 * field's type and attaches debouncing click listeners that route taps on toolbar back and on the
 * right-hand text to the activity's click method. unbind undoes all of this and may run only once
 * per binding.
 */
package com.cyrifen.show.ui.more;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrifen.rongcloud.qrcode.barcodescanner.DecoratedBarcodeView;
import com.cyrifen.show.R;
import com.cyrifen.show.widget.LoadingLayout;

public class QRCodeScanActivity_ViewBinding implements Unbinder {
    private QRCodeScanActivity target;

    /**
     * Kept so unbind can detach the click listeners; the back view has no field on the activity.
     */
    private View rightTextView;
    private View backView;

    @UiThread
    public QRCodeScanActivity_ViewBinding(QRCodeScanActivity target) {
        // With no root given, views are searched from the window's decor view, so the activity's
        // content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QRCodeScanActivity_ViewBinding(final QRCodeScanActivity target, View source) {
        this.target = target;

        // Each required lookup fails with a message naming the field when the id is absent from
        // the layout, and the typed lookups also fail when the view has the wrong class.
        target.statuBarView = Utils.findRequiredView(source, R.id.statuBarView, "field 'statuBarView'");
        target.toolBar_Container = Utils.findRequiredViewAsType(source, R.id.toolBar_Container, "field 'toolBar_Container'", LinearLayout.class);
        target.toolBar_back_image = Utils.findRequiredViewAsType(source, R.id.toolBar_back_image, "field 'toolBar_back_image'", ImageView.class);
        target.toolBar_title = Utils.findRequiredViewAsType(source, R.id.toolBar_title, "field 'toolBar_title'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.toolBar_right_text, "field 'toolBar_right_text' and method 'click'");
        target.toolBar_right_text = Utils.castView(view, R.id.toolBar_right_text, "field 'toolBar_right_text'", TextView.class);
        rightTextView = view;
        // A debouncing listener ignores further clicks until the main thread has moved past the
        // current one, so one rapid double tap toggles the torch once.
        rightTextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
        target.toolBar_line = Utils.findRequiredView(source, R.id.toolBar_line, "field 'toolBar_line'");
        target.barcodeScannerView = Utils.findRequiredViewAsType(source, R.id.zxing_barcode_scanner, "field 'barcodeScannerView'", DecoratedBarcodeView.class);
        target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.mLoadingLayout, "field 'mLoadingLayout'", LoadingLayout.class);
        view = Utils.findRequiredView(source, R.id.toolBar_back, "method 'click'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        QRCodeScanActivity target = this.target;
        // A second unbind throws; target is cleared first so the binding keeps no activity
        // reference afterwards.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.statuBarView = null;
        target.toolBar_Container = null;
        target.toolBar_back_image = null;
        target.toolBar_title = null;
        target.toolBar_right_text = null;
        target.toolBar_line = null;
        target.barcodeScannerView = null;
        target.mLoadingLayout = null;

        // Listeners are removed before the references are dropped, so the views stop calling into
        // the activity.
        rightTextView.setOnClickListener(null);
        rightTextView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
