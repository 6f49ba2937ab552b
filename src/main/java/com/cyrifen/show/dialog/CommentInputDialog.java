/*
 * A bottom input dialog for writing a comment or a reply of at most 100 characters. A caller first
 * calls bind with the video, the parent comment, the comment being replied to and a target
 * TextView, which also sets the hint, and then calls show. The send button or the Done/Enter
 * action runs submit. submit checks the text, its length and the network, then hands the bound
 * values to the SubmitListener and closes. The dialog also closes when the backdrop or the input
 * panel is tapped, when the Send action fires, or when the layout listener sees the soft keyboard
 * collapse. Typed text survives between shows until clear or clearInput empties it.
 */
package com.cyrifen.show.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telviza.base.baseutil.NetworkUtils;
import com.telviza.base.baseutil.ToastUtil2;
import com.cyrifen.show.R;
import com.cyrifen.show.model.entity.CommentItem;
import com.cyrifen.show.model.entity.VideoItem;
import com.cyrifen.show.util.InputFilters;

public class CommentInputDialog extends Dialog {

    private static final String TAG = CommentInputDialog.class.getSimpleName();

    public interface SubmitListener {
        void onSubmit(VideoItem video, boolean reply, String content, CommentItem comment, CommentItem replyComment, TextView view);
    }

    private SubmitListener listener;

    private RelativeLayout rootLayout;
    private LinearLayout viewLayout;

    private EditText inputEdit;
    private TextView sizeText;
    private TextView sendText;

    private Context context;
    private InputMethodManager inputMethodManager;

    /**
     * Last measured keyboard height in pixels, taken from the layout listener. It stays 0 until a
     * layout pass sees the keyboard open, and dismiss resets it to 0.
     */
    private int keyboardHeight = 0;

    /**
     * Context stored by bind and passed back unchanged through onSubmit. Each field keeps its
     * value until the next bind call.
     */
    VideoItem video;
    CommentItem comment;
    CommentItem reply;
    TextView targetView;

    boolean replyFlag;

    public CommentInputDialog(Context context) {
        this(context, R.style.InputDialog);
    }

    /**
     * Hides the soft keyboard through the input's window token before closing the window.
     * Afterwards keyboardHeight is reset, so on the next show the first layout pass (keyboard not
     * yet up) does not look like a keyboard collapse and trigger an immediate dismiss.
     */
    @Override
    public void dismiss() {
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
        }
        super.dismiss();

        keyboardHeight = 0;
    }

    /**
     * Restores the cursor and send-button state for any text left from an earlier session. The
     * cursor is placed at the trimmed text's length. The send button is enabled only when the
     * trimmed text is non-empty, so whitespace-only text starts disabled.
     */
    @Override
    public void show() {
        super.show();
        String content = inputEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(content)) {
            inputEdit.setSelection(content.length());
        }
        sendText.setEnabled(content.length() > 0);
    }

    public CommentInputDialog(Context context, int theme) {
        super(context, theme);
        setCancelable(true);
        initViews(context);
    }

    /**
     * Checks run in a fixed order, and each failure shows a toast and keeps the dialog open with
     * the text intact: empty after trimming, then longer than 100 characters, then no network. The
     * listener gets the trimmed text. With no listener set, nothing is submitted and the dialog
     * stays open.
     */
    private void submit() {
        String content = inputEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil2.showShortRes(context, R.string.edit_please_input_content);
            return;
        }
        if (content.length() > 100) {
            ToastUtil2.showShort(context, context.getString(R.string.toast_comment_input_error, 100 + ""));
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtil2.showShortRes(context, R.string.toast_network_exception);
            return;
        }
        if (listener != null) {
            listener.onSubmit(video, replyFlag, content, comment, reply, targetView);
            inputMethodManager.showSoftInput(inputEdit, InputMethodManager.SHOW_FORCED);
            inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
            dismiss();
        }
    }

    public void setListener(SubmitListener listener) {
        this.listener = listener;
    }

    /**
     * The hint targets the reply comment when it has an owner, otherwise the parent comment when
     * it has an owner, otherwise the generic comment hint. In each case the idol's nickname is
     * used when present and the owner's nickname otherwise.
     */
    public void bind(boolean reply, VideoItem video, CommentItem comment, CommentItem replyComment, TextView textView) {
        this.video = video;
        this.comment = comment;
        this.reply = replyComment;
        this.replyFlag = reply;
        this.targetView = textView;
        if (inputEdit != null && context != null) {
            if (replyComment != null && replyComment.getOwner() != null) {
                inputEdit.setHint("回复@" + (replyComment.getIdol() != null ? replyComment.getIdol().getNickname() : replyComment.getOwner().getNickname()));
            } else if (comment != null && comment.getOwner() != null) {
                inputEdit.setHint("回复@" + (comment.getIdol() != null ? comment.getIdol().getNickname() : comment.getOwner().getNickname()));
            } else {
                inputEdit.setHint(context.getResources().getString(R.string.edit_comment_hint));
            }
        }
    }

    /** Same as clearInput. */
    public void clear() {
        clearInput();
    }

    public void clearInput() {
        if (inputEdit != null) {
            inputEdit.setText("");
        }
    }

    /**
     * Runs once from the constructor, so every view field is set before bind, show or any setter
     * can use it. setContentView must come before the findViewById calls.
     */
    private void initViews(Context context) {
        this.context = context;

        setContentView(R.layout.dialog_input_edit);

        inputMethodManager = (InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE);

        rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
        viewLayout = (LinearLayout) findViewById(R.id.view_layout);

        inputEdit = (EditText) findViewById(R.id.input_edittext);
        sizeText = (TextView) findViewById(R.id.input_size_text);
        sendText = (TextView) findViewById(R.id.send_text);

        // CLEAR mode blanks whatever the EditText background drawable would paint, leaving no
        // underline or box behind the text.
        inputEdit.getBackground().setColorFilter(context.getResources().getColor(R.color.transparent), PorterDuff.Mode.CLEAR);

        // Caps input at 100 characters with a message, matching the 100 used by submit and by the
        // counter text.
        InputFilters.setLengthFilterWithMessage(this.context, inputEdit, 100, this.context.getString(R.string.edit_input_max_length), true, true, false, true);

        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() != R.id.view_layout) {
                    dismiss();
                }
            }
        });

        // dismiss once the soft keyboard has been hidden
        viewLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                Rect rect = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                // Keyboard height is the root view height minus the bottom of the visible frame.
                // For example, a root of 2000 with a visible bottom of 1200 stores 800. If a later
                // pass sees a bottom of 2000, the offset becomes 0 while 800 is stored, so the
                // dialog dismisses.
                int keyboardHeightOffset = getWindow().getDecorView().getRootView().getHeight() - rect.bottom;
                if (keyboardHeightOffset <= 0 && keyboardHeight > 0) {
                    dismiss();
                }
                keyboardHeight = keyboardHeightOffset;
            }
        });

        viewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
                dismiss();
            }
        });

        sendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Uses the untrimmed length, so whitespace alone enables send; submit then rejects
                // it as empty. The counter shows, for example, "7/100".
                sendText.setEnabled(s.toString().length() > 0);
                sizeText.setText(s.toString().length() + "/100");
            }
        });

        inputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done (or the Enter key) submits and consumes the event. Send clears the text and
                // closes without submitting.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_DONE:
                    case EditorInfo.IME_NULL:
                        // A hardware Enter produces both key-down and key-up events. Only the down
                        // event submits, and the up event is consumed so submit does not run
                        // twice.
                        if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                            return true;
                        }
                        submit();
                        return true;
                    case EditorInfo.IME_ACTION_SEND:
                        inputEdit.setText("");
                        dismiss();
                        break;
                    default:

                        break;
                }
                return false;
            }
        });
        inputEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Log.d("My test", "onKey "+event.getCharacters());
                // Returning false lets every key continue to the EditText's normal handling.
                return false;
            }
        });
    }

}
