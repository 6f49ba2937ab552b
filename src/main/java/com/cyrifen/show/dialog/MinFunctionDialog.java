/*
 * Shows a full-screen dialog that cannot be cancelled and offers a min-mode text and a close icon.
 * The constructor inflates the layout and wires both clicks right away, so the views exist before
 * show(), and onClick dispatches by view id.
 */
package com.cyrifen.show.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrifen.show.R;

/**
 * 小功能弹窗
 */
public class MinFunctionDialog extends Dialog implements View.OnClickListener {
    Context context;
    FrameLayout rootFrame;
    LinearLayout viewLayout;
    TextView minModeText;
    ImageView closeImage;
    private OnMinModeListener listener;

    public MinFunctionDialog(Context context) {
        this(context, 0);
    }

    public MinFunctionDialog(Context context, int themeId) {
        super(context, R.style.BottomDialogStyle);
        setup(context);
    }

    private void setup(Context context) {
        this.context = context;
        setContentView(R.layout.dialog_min_function);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // The window fills the screen in both directions and dims what lies behind it by 0.8.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.dimAmount = 0.8f;
        getWindow().setAttributes(params);
        rootFrame = findViewById(R.id.rootFrame);
        viewLayout = findViewById(R.id.viewLayout);
        minModeText = findViewById(R.id.minModeText);
        closeImage = findViewById(R.id.closeImage);
        minModeText.setOnClickListener(this);
        closeImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.closeImage) {
            dismiss();
        } else if (id == R.id.minModeText) {
            // Without a listener, tapping the min-mode text does nothing, not even dismiss; with
            // one, the callback runs before the dialog closes.
            if (listener != null){
                listener.onMinModeClick();
                dismiss();
            }
        }
    }

    /**
     * Can be called before or after show(), because onClick reads the field at click time.
     */
    public void setListener(OnMinModeListener listener){
        this.listener = listener;
    }

    public interface OnMinModeListener{
        void onMinModeClick();
    }
}
