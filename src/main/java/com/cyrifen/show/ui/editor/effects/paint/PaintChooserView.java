/*
 * Runs the editor's paint panel: it inflates a header, a size SeekBar and a horizontal color list,
 * and keeps one Paint whose color and stroke width it updates. A color pick from PaintColorAdapter
 * or the end of a SeekBar drag updates that Paint, sends it to the inherited paintChangeListener
 * and forwards the value to the PaintSelectListener set by the host. Header taps forward clear and
 * undo, and cancel asks for confirmation when the AlivcEditView's canvas controller reports drawn
 * paths. setActionViews must come before onAdded for the cancel and confirm buttons to be wired,
 * and setPaintSelectListener before the first onShown, which calls that listener without a null
 * check.
 */
package com.cyrifen.show.ui.editor.effects.paint;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.common.utils.DensityUtil;
import com.cyrifen.aliyun.editor.paint.PaintColorAdapter;
import com.cyrifen.aliyun.editor.paint.PaintSelectListener;
import com.cyrifen.aliyun.effects.control.BaseChooser;
import com.cyrifen.base.util.ClickThrottle;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.show.R;
import com.cyrifen.show.ui.editor.view.AlivcEditView;

public class PaintChooserView extends BaseChooser implements View.OnClickListener {

    View cancelView;
    View confirmView;
    AlivcEditView editView;
    Context context;
    private FrameLayout noneFrame;
    private TextView titleText;
    private FrameLayout revokeFrame;
    private SeekBar seekBar;
    private RecyclerView recyclerView;
    private PaintColorAdapter colorAdapter;
    private PaintSelectListener selectListener;
    /**
     * Added to the SeekBar progress before the dp conversion, so progress 0 still yields a width
     * of baseSize.
     */
    private int baseSize = 5;
    /**
     * Current drawing color, shared by the Paint, the SeekBar thumb and the adapter's initial
     * selection.
     */
    private int color = -1;
    private Paint paint;
    /**
     * Stays 0 until a width is computed; onShown treats a value of 0 or less as "not yet
     * initialized".
     */
    private float strokeWidth;

    public PaintChooserView(@NonNull Context context) {
        this(context, null);
    }

    public PaintChooserView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PaintChooserView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Builds a 23dp circle filled with the current color, so the SeekBar thumb previews the chosen
     * color; it reads the context field, so it only works after init has set it.
     */
    private Drawable getThumbDrawable() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setSize(DensityUtil.dip2px(context, 23), DensityUtil.dip2px(context, 23));
        drawable.setColor(color);
        return drawable;

    }

    @Override
    protected void init() {
        context = getContext();
        paint = new Paint();
        // Inflated with attachToRoot true, so the findViewById calls below search this view's own
        // children.
        LayoutInflater.from(context).inflate(R.layout.layout_aliyun_chooser_paint_view, this, true);
        noneFrame = (FrameLayout) findViewById(R.id.header_none_frame);
        titleText = (TextView) findViewById(R.id.header_title_text);
        titleText.setText(R.string.menu_effect_paint);
        revokeFrame = (FrameLayout) findViewById(R.id.header_revoke_frame);
        seekBar = (SeekBar) findViewById(R.id.paintSeekBar);
        recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);

        baseSize = 5;
        noneFrame.setOnClickListener(this);
        revokeFrame.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Width is recomputed only when the drag ends, so listeners fire once per drag
                // rather than on every progress step; for example, progress 10 plus baseSize 5
                // gives 15, which is then passed to DensityUtil.dip2px.
                strokeWidth = DensityUtil.dip2px(context, seekBar.getProgress() + baseSize);
                Logger2.log("!!! ### paintSeekBar.mCurrentSize：" + strokeWidth + " proSize：" + seekBar.getProgress() + " paintSize：" + baseSize);
                if (null != selectListener) {
                    selectListener.onStrokeWidthChanged(strokeWidth);
                }
                paint.setStrokeWidth(strokeWidth);
                // Color is set again here so the Paint sent out always carries the current color
                // along with the new width.
                paint.setColor(color);
                paintChangeListener.onPaintChanged(paint);
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(manager);
        colorAdapter = new PaintColorAdapter(context);
        colorAdapter.setPaintSelectListener(new PaintSelectListener() {
            @Override
            public void onColorSelected(int color, String data) {
                // Stored in the field so later width changes and the thumb use this color too.
                PaintChooserView.this.color = color;
                paint.setColor(color);
                paintChangeListener.onPaintChanged(paint);
                if (null != seekBar) {
                    // A new thumb is built because getThumbDrawable bakes the color in at creation
                    // time.
                    seekBar.setThumb(getThumbDrawable());
                }
                if (null != selectListener) {
                    selectListener.onColorSelected(color, data);
                }
            }

            @Override
            public void onStrokeWidthChanged(float size) {
                if (null != selectListener) {
                    selectListener.onStrokeWidthChanged(size);
                }
            }

            @Override
            public void onClear() {

            }

            @Override
            public void onUndo() {
                if (null != selectListener) {
                    selectListener.onUndo();
                }
            }
        });
        // Marks the current color as selected before the adapter is attached, so the first layout
        // shows the selection.
        colorAdapter.setSelectedColor(color);
        recyclerView.setAdapter(colorAdapter);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both header buttons only forward to the host listener; neither one changes the Paint.
        if (id == R.id.header_none_frame) {
            if (selectListener != null) {
                selectListener.onClear();
            }
        } else if (id == R.id.header_revoke_frame) {
            if (selectListener != null) {
                selectListener.onUndo();
            }
        }
    }

    public void setAlivcEditView(AlivcEditView editView) {
        this.editView = editView;
    }

    public void setPaintSelectListener(PaintSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public void cancel() {
        if (editView != null && editView.canvasController != null) {
            Logger2.log("!!! ### hasCanvasPath " + editView.canvasController.hasCanvasPath());
        }
        // Ask before discarding drawn paths
        if (editView != null && editView.canvasController != null && editView.canvasController.hasCanvasPath()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(context.getString(R.string.effect_paint_added_purge));
            // Not cancelable, so the back key or an outside touch cannot close the dialog without
            // a choice.
            builder.setCancelable(false);

            builder.setPositiveButton(context.getString(R.string.menu_purge), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Only the purge button ends the panel through onCancel; the negative button
                    // below just closes the dialog and leaves the panel and its paths in place.
                    dialog.dismiss();
                    if (null != controlListener) {
                        controlListener.onCancel();
                    }
                }
            });
            builder.setNegativeButton(context.getString(R.string.menu_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        } else {
            // With no drawn paths there is nothing to lose, so the panel cancels at once.
            if (null != this.controlListener) {
                this.controlListener.onCancel();
            }
        }
    }

    @Override
    public void onRemoved() {
        super.onRemoved();
        // The cancel and confirm views come from the host, so their listeners are cleared here to
        // stop taps reaching this panel after removal.
        if (null != cancelView) {
            cancelView.setOnClickListener(null);
        }
        if (null != confirmView) {
            confirmView.setOnClickListener(null);
        }

    }

    @Override
    public boolean isPlayerNeedZoom() {
        return true;
    }

    @Override
    public void onAdded() {
        super.onAdded();
        if (null != cancelView) {
            cancelView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ClickThrottle.isFastClick drops a rapid repeat tap so cancel cannot run
                    // twice.
                    if (ClickThrottle.isFastClick()) return;
                    cancel();
                }
            });
        }
        if (null != confirmView) {
            confirmView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickThrottle.isFastClick()) return;
                    if (null != controlListener) {
                        controlListener.onComplete();
                    }
                }
            });
        }

        // Rebuilds the thumb so it matches the color kept from an earlier session.
        if (null != seekBar) {
            seekBar.setThumb(getThumbDrawable());
        }
    }

    @Override
    public void onShown() {
        super.onShown();
        // First display: push the initial color and stroke width to the listener
        if (strokeWidth <= 0) {
            // Width comes from the SeekBar's current progress plus 5, matching the formula used
            // when a drag ends.
            strokeWidth = DensityUtil.dip2px(context, seekBar.getProgress() + 5);
            paint.setColor(color);
            paint.setStrokeWidth(strokeWidth);
            selectListener.onColorSelected(color, "FFFFFF");
            selectListener.onStrokeWidthChanged(strokeWidth);
        }
    }

    /**
     * Stores the host's action views only; listeners are attached to them in onAdded.
     */
    public void setActionViews(View cancelView, View confirmView) {
        this.cancelView = cancelView;
        this.confirmView = confirmView;
    }
}
