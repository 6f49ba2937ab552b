/*
 * Shows a bottom sheet with three sliders for video offset, audio offset and voice volume. The
 * offset sliders are read with 1000 subtracted and shown in milliseconds, and the volume slider is
 * shown as a percent. onProgressChanged keeps each label in step with its slider, and commit
 * passes the three values to the AuxiliaryListener after closing.
 */
package com.cyrifen.show.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cyrifen.show.R;

public class AuxiliaryToolsDialog extends Dialog implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    public interface AuxiliaryListener {
        void onCancel();
        void onCommit(long videoVar, long audioVar, int voiceVolume);
    }

    Context context = null;
    SeekBar videoSeekbar = null;
    TextView videoText = null;
    SeekBar audioSeekbar = null;
    TextView audioText = null;
    SeekBar voiceSeekbar = null;
    TextView voiceText = null;
    TextView cancelText = null;
    TextView commitText = null;
    AuxiliaryListener listener;

    public AuxiliaryToolsDialog(Context context) {
        this(context, 0);
    }

    private void initViews(Context context) {
        videoSeekbar = (SeekBar)findViewById(R.id.videoSeekbar);
        videoText = (TextView)findViewById(R.id.videoText);
        audioSeekbar = (SeekBar)findViewById(R.id.audioSeekbar);
        audioText = (TextView)findViewById(R.id.audioText);
        voiceSeekbar = (SeekBar)findViewById(R.id.voiceSeekbar);
        voiceText = (TextView)findViewById(R.id.voiceText);
        cancelText = (TextView)findViewById(R.id.cancelText);
        commitText = (TextView)findViewById(R.id.commitText);

        videoSeekbar.setOnSeekBarChangeListener(this);
        audioSeekbar.setOnSeekBarChangeListener(this);
        voiceSeekbar.setOnSeekBarChangeListener(this);
        cancelText.setOnClickListener(this);
        commitText.setOnClickListener(this);

        // Labels start from the layout's initial slider positions; a progress of 1250 reads 250ms
        // and 800 reads -200ms.
        videoText.setText((videoSeekbar.getProgress()-1000)+"ms");
        audioText.setText((audioSeekbar.getProgress()-1000)+"ms");
        voiceText.setText(voiceSeekbar.getProgress()+"%");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cancelText:
                // With no listener set, neither button closes the dialog.
                if(null != listener) {
                    dismiss();
                    listener.onCancel();
                }
                break;
            case R.id.commitText:
                if(null != listener) {
                    dismiss();
                    // Slider values are read after dismiss; the views keep their positions, so the
                    // callback gets the values the user left.
                    listener.onCommit(videoSeekbar.getProgress()-1000, audioSeekbar.getProgress()-1000, voiceSeekbar.getProgress());
                }
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()){
            case R.id.videoSeekbar:
                videoText.setText((progress-1000)+"ms");
                break;
            case R.id.audioSeekbar:
                audioText.setText((progress-1000)+"ms");
                break;
            case R.id.voiceSeekbar:
                voiceText.setText(progress+"%");
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void show() {
        super.show();
    }

    protected AuxiliaryToolsDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, R.style.BottomDialogStyle);
        // The content view must be set before initViews, which looks up the sliders in it.
        setContentView(R.layout.dialog_layout_auxiliary_tools);
        initViews(context);
    }

    public AuxiliaryToolsDialog(Context context, int themeResId) {
        super(context, R.style.BottomDialogStyle);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_layout_auxiliary_tools);
        this.context = context;

        Window dialogWindow = getWindow();
        // Pins the window to the bottom edge at full width and content height.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(layoutParams);
        initViews(context);
    }

    public void setListener(AuxiliaryListener listener) {
        this.listener = listener;
    }

    /**
     * Computes value * scale / base in long arithmetic so the product cannot overflow int before
     * dividing; for example 50, 100, 1000 gives 500. The result is cast back to int, and a base of
     * 0 throws ArithmeticException.
     */
    public static int scaleValue(int value, int base, int scale) {
        return (int) ((long) value * scale / base);
    }
}
