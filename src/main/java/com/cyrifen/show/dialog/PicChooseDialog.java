/*
 * Shows a bottom-styled sheet with camera, album and cancel actions over a full-screen backdrop.
 * Both constructors apply the bottom style and run initViews, which inflates the layout and wires
 * the taps. Camera and album choices go to an OnPicChooseListener, and the dialog closes after
 * reporting them. The cancel action goes to its own click listener, or closes the dialog if none
 * is set.
 */
package com.cyrifen.show.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Spanned;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cyrifen.show.R;

public class PicChooseDialog extends Dialog {

    public interface OnPicChooseListener {

        void onCameraClick();

        void onAlbumClick();

    }

    TextView cameraText, albumText;

    DialogInterface.OnClickListener cancelListener;

    OnPicChooseListener listener = null;

    public PicChooseDialog(Context context) {
        this(context, 0);
    }

    /**
     * Runs inside each constructor, so cameraText, albumText and the title view exist before any
     * setter below is called.
     */
    private void initViews(Context context) {

        setCanceledOnTouchOutside(false);

        // 加载布局文件
        setContentView(R.layout.dialog_pic_choose);

        // 获取window窗口的参数
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // 设置宽、高
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Both dimensions fill the screen so the vMark backdrop covers everything around the menu.
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        // 重新把参数赋值给window窗口（刷新操作）
        getWindow().setAttributes(layoutParams);

        // 初始化view控件
        cameraText = (TextView) findViewById(R.id.menu_camera_text);
        albumText = (TextView) findViewById(R.id.menu_album_text);
        TextView cancelText = (TextView) findViewById(R.id.menu_cancel_text);


        // mark
        findViewById(R.id.vMark).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // 设置点击事件
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cancelListener != null) {
                    // Passes 0 as the button index, and the caller's listener decides whether to
                    // dismiss.
                    cancelListener.onClick(PicChooseDialog.this, 0);
                } else {
                    dismiss();
                }
            }
        });
        cameraText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, camera and album taps are ignored and the dialog stays
                // open.
                if (listener != null) {
                    listener.onCameraClick();
                    dismiss();
                }
            }
        });
        albumText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAlbumClick();
                    dismiss();
                }
            }
        });

    }

    /**
     * Writes into the layout's title view rather than the window title, looking the view up again
     * on each call.
     */
    public void setTitle(String title) {
        TextView tvTitle = (TextView) findViewById(R.id.title_text);
        tvTitle.setText(title);
    }

    protected PicChooseDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, R.style.BottomDialogStyle);
        initViews(context);
    }

    public PicChooseDialog(Context context, int defStyle) {
        super(context, R.style.BottomDialogStyle);
        initViews(context);
    }

    public void setCameraText(String text) {
        cameraText.setText(text);
    }

    public void setOptions(String cameraText, String albumText) {
        this.cameraText.setText(cameraText);
        this.albumText.setText(albumText);
    }

    public void setOptions(Spanned cameraText, String albumText) {
        this.cameraText.setText(cameraText);
        this.albumText.setText(albumText);
    }

    public void setOnPicChooseListener(OnPicChooseListener listener) {
        this.listener = listener;
    }

    /**
     * Stores a click listener that only the cancel text uses. Its parameter type differs from
     * Dialog's own setOnCancelListener, so the back key does not reach it.
     */
    public void setOnCancelListener(
            DialogInterface.OnClickListener clickListener) {
        this.cancelListener = clickListener;
    }

}
