/*
 * Shows a bottom-sheet dialog with a title and camera, album and cancel rows, configured through a
 * Builder. The Builder setters fill a Params object. create then builds a dialog and copies Params
 * into that dialog's Controller. The views are found, and the Controller pushes its values and
 * listeners into them, only in onCreate, which runs when the dialog is first shown. The Builder
 * keeps the last dialog it created so that its dismiss can close it.
 */
package com.cyrifen.show.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cyrifen.show.R;

public class PhotoSourceDialog extends Dialog {
    /**
     * Created in the constructor so that Builder.create can fill it before onCreate binds the
     * views.
     */
    private PhotoSourceDialog.Controller controller = null;

    public PhotoSourceDialog(Context context) {
        super(context, R.style.base_dialog);
        controller = new Controller();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_camera_album);
        Window window = getWindow();
        // Bottom gravity plus full width and wrapped height anchor the sheet to the bottom edge.
        // dimAmount sets how dark the dim behind it is.
        window.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.dimAmount = 0.8f;
        lp.windowAnimations = R.style.dialog_bottom_animation;
        window.setAttributes(lp);
        bindViews();
    }

    /**
     * findViewById only works after setContentView, which is why binding happens in onCreate.
     * apply must run after the views are assigned, or each guarded block is skipped.
     */
    private void bindViews() {
        controller.titleView = (TextView) findViewById(R.id.title_text);
        controller.cameraView = (TextView) findViewById(R.id.menu_camera_text);
        controller.albumView = (TextView) findViewById(R.id.menu_album_text);
        controller.cancelView = (TextView) findViewById(R.id.menu_cancel_text);
        controller.apply(getContext());
    }

    private class Controller {
        public String titleText = "";
        public Spanned titleSpanned;

        public String cameraText = "";
        public View.OnClickListener cameraListener = null;

        public String albumText = "";
        public View.OnClickListener albumListener = null;

        public String cancelText = "";
        public View.OnClickListener cancelListener = null;

        private TextView titleView = null;
        private TextView cameraView = null;
        private TextView albumView = null;
        private TextView cancelView = null;

        private boolean cancelable = false;

        /**
         * A non-empty titleText wins over titleSpanned: setting both "A" and a spanned title shows
         * "A". Empty button texts keep the text from the layout. Listeners are set even when null,
         * which leaves that row without a click action, the cancel row included.
         */
        private void apply(Context context) {
            if (null != titleView) {
                if (!TextUtils.isEmpty(titleText)) {
                    titleView.setText(titleText);
                } else if (null != titleSpanned) {
                    titleView.setText(titleSpanned);
                }
            }
            if (null != cameraView) {
                if (!TextUtils.isEmpty(cameraText)) {
                    cameraView.setText(cameraText);
                }
                cameraView.setOnClickListener(cameraListener);
            }

            if (null != albumView) {
                if (!TextUtils.isEmpty(albumText)) {
                    albumView.setText(albumText);
                }
                albumView.setOnClickListener(albumListener);
            }

            if (null != cancelView) {
                if (!TextUtils.isEmpty(cancelText)) {
                    cancelView.setText(cancelText);
                }
                cancelView.setOnClickListener(cancelListener);
            }
            // cancelable defaults to false, so back presses and outside taps are ignored unless
            // the Builder sets it to true.
            PhotoSourceDialog.this.setCanceledOnTouchOutside(cancelable);
            PhotoSourceDialog.this.setCancelable(cancelable);
        }
    }

    public static class Builder {
        private PhotoSourceDialog.Builder.Params params = null;
        private PhotoSourceDialog dialog = null;

        public Builder(Context context) {
            params = new Params(context);
        }

        public PhotoSourceDialog.Builder setTitle(String title) {
            params.titleText = title;
            return this;
        }

        public Builder setTitle(Spanned spanned) {
            params.titleSpanned = spanned;
            return this;
        }

        public Builder setCameraButton(String text, View.OnClickListener listener) {
            params.cameraText = text;
            params.cameraListener = listener;
            return this;
        }

        public Builder setAlbumButton(String text, View.OnClickListener listener) {
            params.albumText = text;
            params.albumListener = listener;
            return this;
        }

        public Builder setCancelButton(String text, View.OnClickListener listener) {
            params.cancelText = text;
            params.cancelListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            params.cancelable = cancelable;
            return this;
        }

        /**
         * Only acts on a dialog that is showing. A dialog that was created but never shown keeps
         * its reference.
         */
        public void dismiss() {
            if (null != dialog && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
        }

        /**
         * Each call builds a new dialog and replaces the stored reference, so dismiss only reaches
         * the latest one.
         */
        public PhotoSourceDialog show() {
            dialog = create();
            dialog.show();
            return dialog;
        }

        /**
         * Takes a snapshot of the current params. Setter calls made afterwards do not change a
         * dialog that already exists.
         */
        public PhotoSourceDialog create() {
            dialog = new PhotoSourceDialog(params.context);
            params.apply(dialog.controller);
            return dialog;
        }

        private static class Params {
            /**
             * Empty-string defaults make Controller.apply keep the layout's own texts for anything
             * not set.
             */
            public String titleText = "";
            public Spanned titleSpanned;

            public String cameraText = "";
            public View.OnClickListener cameraListener = null;

            public String albumText = "";
            public View.OnClickListener albumListener = null;

            public String cancelText = "";
            public View.OnClickListener cancelListener = null;

            public Context context = null;
            public boolean cancelable = false;

            public Params(Context context) {
                this.context = context;
            }

            /**
             * Copies each option field by field. A new option must be added here, in Controller's
             * fields and in Controller.apply.
             */
            public void apply(PhotoSourceDialog.Controller controller) {
                controller.titleText = titleText;
                controller.titleSpanned = titleSpanned;

                controller.cameraText = cameraText;
                controller.cameraListener = cameraListener;

                controller.albumText = albumText;
                controller.albumListener = albumListener;

                controller.cancelText = cancelText;
                controller.cancelListener = cancelListener;

                controller.cancelable = cancelable;
            }
        }
    }
}
