/*
 * Comment input dialog that takes up to 100 characters. The send button or the keyboard's done or
 * enter action runs submit(), which checks the text and the network and passes it with the reply
 * target to a CommentSubmitListener before closing. setReplyTarget stores the video, comment and
 * reply that submit forwards, and it picks the hint. All views are found once in the constructor.
 * Dismissal also follows the soft keyboard: a layout listener closes the dialog when the keyboard
 * goes away, and taps on the surrounding area close it too.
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

public class CommentInputDialog2 extends Dialog {
    private static final String tag = CommentInputDialog.class.getSimpleName();

    private Context context = null;
    private InputMethodManager inputMethodManager = null;


    private RelativeLayout rootLayout;
    private LinearLayout viewLayout;

    private EditText inputEdit;
    private TextView sizeText;
    private TextView sendText;

    /**
     * This holds the last measured keyboard height in pixels, and 0 means no keyboard. The layout
     * listener compares each new measurement with it.
     */
    private int keyboardHeight = 0;
    private CommentSubmitListener listener;

    /**
     * These fields make up the reply target that setReplyTarget sets, and submit passes them to
     * the listener unchanged.
     */
    VideoItem video;
    CommentItem comment;
    CommentItem reply;
    boolean fromVideo;

    public CommentInputDialog2(Context context) {
        this(context, R.style.InputDialog);
    }

    /**
     * 隐藏输入法
     */
    @Override
    public void dismiss() {
        if (inputMethodManager != null) {
            // The keyboard is hidden through the input view's window token while the window still
            // exists, before super.dismiss.
            inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
        }
        super.dismiss();
        // The height is reset so that the first layout of the next show, with no keyboard yet, is
        // not read as the keyboard closing, which would dismiss at once.
        keyboardHeight = 0;
    }

    @Override
    public void show() {
        super.show();

        // Text left from an earlier session is kept, and the cursor goes to the trimmed text's
        // length. Send is enabled only when the trimmed text is non-empty.
        String s = inputEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(s)) {
            inputEdit.setSelection(s.length());
        }
        sendText.setEnabled(s.length() > 0);
    }

    public CommentInputDialog2(Context context, int theme) {
        super(context, theme);
        setCancelable(true);
        initView(context);
    }

    /**
     * 提交数据
     */
    private void submit() {
        // The checks run in order: empty, longer than 100 characters, then no network. Each shows
        // a toast and leaves the dialog open. For example, 101 characters after trimming fail the
        // second check.
        final String content = inputEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil2.showShortRes(context, R.string.edit_please_input_content);
            return;
        }

        if (content.length() > 100) {
            ToastUtil2.showShort(context, context.getString(R.string.toast_comment_input_error, "100"));
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtil2.showShortRes(context, R.string.toast_network_exception);
            return;
        }

        // With no listener set, nothing is sent and the dialog stays open.
        if (listener != null) {
            listener.onSubmit(video, fromVideo, content, comment, reply);
            inputMethodManager.showSoftInput(inputEdit, InputMethodManager.SHOW_FORCED);
            inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
            this.dismiss();
        }
    }

    public void setListener(CommentSubmitListener l) {
        listener = l;
    }

    /**
     * 回复目标
     */
    public void setReplyTarget(boolean fromVideo, VideoItem video, CommentItem comment, CommentItem reply) {
        this.video = video;
        this.comment = comment;
        this.reply = reply;
        this.fromVideo = fromVideo;
        // The target fields are stored even when the views are not ready; only the hint update is
        // skipped.
        if (inputEdit == null || context == null) {
            return;
        }

        // The hint names the reply's author if there is a reply with an owner, otherwise the
        // comment's author. In either case the idol's nickname wins over the owner's, so a reply
        // whose idol is null shows the reply owner's nickname.
        if (reply != null && reply.getOwner() != null) {
            inputEdit.setHint("回复@" + ((reply.getIdol() != null) ? reply.getIdol().getNickname() : reply.getOwner().getNickname()));
        } else if (comment != null && comment.getOwner() != null) {
            inputEdit.setHint("回复@" + ((comment.getIdol() != null) ? comment.getIdol().getNickname() : comment.getOwner().getNickname()));
        } else {
            inputEdit.setHint(context.getResources().getString(R.string.edit_comment_hint));
        }
    }

    /**
     * 清空输入框
     */
    public void clearInput() {
        if (inputEdit != null) {
            inputEdit.setText("");
        }
    }

    /**
     * 提交监听
     */
    public interface CommentSubmitListener {
        void onSubmit(VideoItem video, boolean fromVideo, String content, CommentItem comment, CommentItem reply);
    }

    /**
     * 初始化
     */
    private void initView(Context context) {
        this.context = context;
        // The content must be set before the findViewById calls below, which search it.
        setContentView(R.layout.dialog_input_edit);

        inputMethodManager = (InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE);

        rootLayout = findViewById(R.id.root_layout);
        viewLayout = findViewById(R.id.view_layout);
        inputEdit = findViewById(R.id.input_edittext);
        sizeText = findViewById(R.id.input_size_text);
        sendText = findViewById(R.id.send_text);

        // The CLEAR mode wipes the EditText's default background drawing, so no underline shows.
        inputEdit.getBackground().setColorFilter(context.getResources().getColor(R.color.transparent), PorterDuff.Mode.CLEAR);
        // This caps the field at 100 characters, the same limit that submit enforces and the
        // counter shows.
        InputFilters.setLengthFilterWithMessage(this.context, inputEdit, 100, this.context.getString(R.string.edit_input_max_length), true, true, false, true);

        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that reach the root layout outside the input panel close the dialog.
                if (v.getId() != R.id.view_layout) {
                    dismiss();
                }
            }
        });

        /**
         * 注册一个回调函数,当布局有改变的时候就会调用,主要用于监听键盘是否隐藏
         */
        viewLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                Rect rect = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                // The keyboard height is estimated as the root view height minus the bottom of the
                // visible frame. For example, a root of 2000 px with a visible bottom of 1200 px
                // gives 800, and with no keyboard the bottom is 2000 and the result is 0.
                int keyboardHeightOffset = getWindow().getDecorView().getRootView().getHeight() - rect.bottom;

                // The dialog closes only on the change from keyboard shown to hidden: the stored
                // height must be positive and the new one zero or less, so layouts before the
                // keyboard appears leave it open.
                if (keyboardHeightOffset <= 0 && keyboardHeight > 0) {
                    dismiss();
                }
                keyboardHeight = keyboardHeightOffset;
            }

        });

        viewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the input panel that no child consumes also hides the keyboard and
                // closes the dialog.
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

        /**
         * 监听输入框文字变化状态
         */
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The counter uses the untrimmed length, so "ab " shows 3/100, while show() and
                // submit() judge the trimmed text.
                sendText.setEnabled(editable.toString().length() > 0);
                sizeText.setText(editable.toString().length() + "/100");
            }
        });

        /**
         * 键盘监听
         */
        inputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    // DONE and the Enter key submit and return true, consuming the action.
                    case EditorInfo.IME_ACTION_DONE:
                    case EditorInfo.IME_NULL:
                        // When a key event comes with the action, only ACTION_DOWN submits; the
                        // matching key-up is consumed so it does not submit a second time.
                        if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                            return true;
                        }
                        submit();
                        return true;
                    // An action id equal to KEYCODE_BACK clears the text and closes the dialog,
                    // then falls through to return false, leaving the action unconsumed.
                    case KeyEvent.KEYCODE_BACK:
                        inputEdit.setText("");
                        dismiss();
                        break;
                }
                return false;
            }
        });

        inputEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Log.d("My test", "onKey " + event.getCharacters());
                // Returning false lets every key reach the EditText as normal; this listener only
                // logs.
                return false;
            }
        });
    }

}
