/*
 * Shows a bottom text-entry dialog with an emoji grid and a submit button, and passes the trimmed
 * text to a listener. build() inflates and wires the views once, and must run before show() and
 * before the setters that touch those views. show() creates a new AlertDialog on each call and
 * moves the same view into its window. The keyboard and the emoji panel take turns, with 500 ms
 * delays between them. A layout listener dismisses the dialog when the root view grows taller.
 */
package com.cyrifen.show.dialog;

import androidx.collection.ArrayMap;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telviza.base.baseutil.ToastUtil2;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.show.R;
import com.cyrifen.show.util.InputFilters;
import com.cyrifen.show.util.ToastUtils;

/**
 * 输入框弹出
 */
public class EditTextDialog implements View.OnClickListener {

    /**
     * Prefix for the log line written in submitInput.
     */
    private final String TAG = "!!! ### EditTextDialog ";
    /**
     * When false, submitInput shows a toast and stops before any text checks; changed through
     * setInputAllowed.
     */
    private boolean inputAllowed = true;
    private Context context;
    private OnSubmitListener submitListener;
    private androidx.appcompat.app.AlertDialog dialog;
    private View dialogView;
    private EditText inputEdit;
    private ImageView emojiImage;
    private RecyclerView emojiRecyclerView;
    private FrameLayout rootLayout;
    private LinearLayout contentLayout;
    private TextView submitText;
    private EmojiAdapter emojiAdapter;
    private ArrayMap<String, Integer> emojiMap;
    /**
     * Returned unchanged as the first argument of onSubmit, so one listener can tell its callers
     * apart.
     */
    private String tag;

    public EditTextDialog(Context context) {
        this.context = context;
    }


    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(inputEdit, 0);
    }

    @Override
    public void onClick(View view) {
        // content_layout also sends its clicks here but has no case, so a tap inside the content
        // is consumed and does not reach root_layout's dismiss.
        switch (view.getId()) {
            case R.id.root_layout:
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            case R.id.emoji_image:
                if (emojiRecyclerView.getVisibility() == View.VISIBLE) {
                    hideEmojiPanel();
                } else {
                    hideKeyboard();
                    // The grid appears 500 ms after the hide request, which gives the keyboard
                    // time to close first.
                    inputEdit.postDelayed(() -> emojiRecyclerView.setVisibility(View.VISIBLE), 500);
                }
                break;
            case R.id.submit_text:
                // submitText is selected only while the field is non-empty (see afterTextChanged),
                // so a tap on an empty field does nothing.
                if (submitText.isSelected()) {
                    submitInput();
                }
                break;
        }
    }

    private void hideEmojiPanel() {
        emojiRecyclerView.setVisibility(View.GONE);
        // Reverses the emoji toggle: the grid is hidden at once and the keyboard is requested 500
        // ms later.
        inputEdit.postDelayed(() -> showKeyboard(), 500);
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(dialogView.getWindowToken(), 0);
    }

    private void setupEmojiList() {
        emojiAdapter = new EmojiAdapter();
        emojiMap = EmojiUtils.emojiMap;
        emojiAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // Inserts the raw emoji key at the cursor and then reconverts the whole text. For
                // example, text "ab" with the cursor at 1 and a three-character key gives the key
                // between a and b, with the cursor at 1 + 3 = 4.
                int cursorPos = inputEdit.getSelectionStart();
                // Relies on the adapter's map order matching the grid positions.
                String emojiStr = (String) emojiAdapter.getEmojiMap().keyAt(position);
                StringBuilder emojiBuilder = new StringBuilder(inputEdit.getText().toString());
                emojiBuilder.insert(cursorPos, emojiStr);
                inputEdit.setText(EmojiUtils.toEmojiText(context, inputEdit, emojiBuilder.toString()));
                inputEdit.setSelection(cursorPos + emojiStr.length());
            }
        });
        emojiRecyclerView.setAdapter(emojiAdapter);
        // The map is set after the adapter is attached, so notifyDataSetChanged is needed to draw
        // the items.
        emojiAdapter.setEmojiMap(emojiMap);
        emojiAdapter.notifyDataSetChanged();
    }

    private void submitInput() {
        if (!this.inputAllowed) {
            ToastUtils.showToastShort(context, context.getResources().getString(R.string.toast_member_gag));
            return;
        }
        if (this.inputEdit == null) {
            return;
        }

        // Trimming turns "  hi " into "hi". Whitespace-only input becomes empty and is rejected
        // below.
        String str = inputEdit.getText().toString().trim();

        Logger2.log(TAG, "onInputData str：|" + inputEdit.getText().toString() + "/" + inputEdit.getText().toString().length() + "|" + " trim.str：|" + inputEdit.getText().toString().trim() + "/" + inputEdit.getText().toString().trim().length());

        if (TextUtils.isEmpty(str)) {
            ToastUtil2.showShortRes(context, R.string.edit_please_input_content);
            return;
        }
        // Without a listener the text stays and the dialog stays open.
        if (submitListener != null) {
            submitListener.onSubmit(tag, str);
            // The view is reused across show() calls, so the field is cleared to make the next
            // showing start empty.
            inputEdit.setText("");
            hideKeyboard();
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    public void setInputAllowed(boolean inputAllowed) {
        this.inputAllowed = inputAllowed;
    }

    public EditTextDialog build() {
        // Inflated with no parent so that show() can place it as the dialog window's content.
        dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_edittext, null);
        rootLayout = dialogView.findViewById(R.id.root_layout);
        contentLayout = dialogView.findViewById(R.id.content_layout);
        inputEdit = dialogView.findViewById(R.id.input_edit);
        inputEdit.setFocusable(true);
        inputEdit.setFocusableInTouchMode(true);
        inputEdit.requestFocus();
        emojiImage = dialogView.findViewById(R.id.emoji_image);
        submitText = dialogView.findViewById(R.id.submit_text);
        emojiRecyclerView = dialogView.findViewById(R.id.emojiRecyclerView);
        emojiRecyclerView.setHasFixedSize(true);
        // The emoji grid has 7 columns.
        emojiRecyclerView.setLayoutManager(new GridLayoutManager(context, 7));

        rootLayout.setOnClickListener(this);
        contentLayout.setOnClickListener(this);
        emojiImage.setOnClickListener(this);
        submitText.setOnClickListener(this);

        // Default limit of 30 characters. setInputConfig calls the same helper with the caller's
        // values.
        InputFilters.setLengthFilterWithMessage(context, inputEdit, 30, context.getString(R.string.edit_input_max_length),
                false,true,false,true);

        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                submitText.setSelected(!TextUtils.isEmpty(s.toString()));//空输入 提交字体变色显示
            }
        });

        inputEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the field while the emoji grid is open brings back the keyboard.
                // Returning false lets the EditText still handle the touch for focus and the
                // cursor.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (emojiRecyclerView.getVisibility() == View.VISIBLE) {
                        hideEmojiPanel();
                    }
                }
                return false;
            }
        });

        setupEmojiList();

        return this;
    }

    /**
     * 设置初始值
     */
    public EditTextDialog setText(String text) {
        // Null or empty clears the field. Otherwise emoji keys are converted and the cursor is
        // placed at the raw text length.
        if (TextUtils.isEmpty(text)) {
            inputEdit.setText("");
        } else {
            inputEdit.setText(EmojiUtils.toEmojiText(context, inputEdit, text));
            inputEdit.setSelection(text.length());
        }
        return this;
    }

    /**
     * Root view height at the previous layout change; 0 means there is no baseline to compare
     * against yet.
     */
    int lastRootHeight = 0;
    private View.OnLayoutChangeListener layoutChangeListener;

    /**
     * 显示
     */
    public void show() {

        // A fresh dialog on every show(), while dialogView and its listeners are reused.
        dialog = new androidx.appcompat.app.AlertDialog.Builder(context, R.style.EditAlertDialog).create();

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Clears the baseline so the next showing does not compare against a height from
                // this one.
                lastRootHeight = 0;
            }
        });

        // Removes the previous call's listener so repeated show() calls do not stack listeners on
        // the same contentLayout.
        contentLayout.removeOnLayoutChangeListener(layoutChangeListener);
        layoutChangeListener = new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right,
                                       int bottom, int oldLeft, int oldTop, int oldRight,
                                       int oldBottom) {
                Rect rect = new Rect();
                contentLayout.getWindowVisibleDisplayFrame(rect);
                // Only the root view height drives the decision. A sequence of 1200 then 1800
                // counts as growth and dismisses. On the first layout lastRootHeight is 0, so the
                // height is only recorded.
                int rootInvisibleHeight = contentLayout.getRootView().getHeight();
                // 根视图高度变大（键盘收起）时关闭对话框
                if (dialog != null) {
                    if (lastRootHeight > 0 && rootInvisibleHeight > lastRootHeight) {
                        dialog.dismiss();
                        lastRootHeight = 0;
                    }
                }
                // Becomes the baseline for the next layout change.
                lastRootHeight = rootInvisibleHeight;
            }
        };
        contentLayout.addOnLayoutChangeListener(layoutChangeListener);

        inputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // SEND clears the field and dismisses without calling submitInput, so the listener
                // gets nothing. DONE and IME_NULL submit; for a key event, only ACTION_DOWN
                // submits and the up event is swallowed, so one press submits once.
                switch (i) {
                    case EditorInfo.IME_ACTION_SEND:
                        if (inputEdit != null) {
                            inputEdit.setText("");
                        }
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        break;
                    case EditorInfo.IME_ACTION_DONE:
                    case EditorInfo.IME_NULL:
                        if (keyEvent != null && keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
                            return true;
                        }
                        EditTextDialog.this.submitInput();
                        return true;
                }
                return false;
            }
        });
        dialog.show();

        // After an earlier show(), dialogView can still be attached to the old dialog's window. A
        // view can have only one parent, so it is detached first.
        ViewParent parentView = dialogView.getParent();
        if (parentView != null) {
            FrameLayout parentLayout = (FrameLayout) parentView;
            parentLayout.removeView(dialogView);
        }
        dialog.getWindow().setContentView(dialogView);
        // Clearing these flags lets the window take focus and receive the soft keyboard.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        inputEdit.setFocusable(true);
        inputEdit.setFocusableInTouchMode(true);
        inputEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager) inputEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Full screen and anchored at the bottom, so root_layout covers the whole screen and a tap
        // outside the content dismisses the dialog.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);

    }

    /**
     * Skipped if build() has not run yet. The other setters have no such check.
     */
    public EditTextDialog setInputType(int type) {
        if (inputEdit != null) {
            inputEdit.setInputType(type);
        }
        return this;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Forwards the caller's limit, message and flags to the helper that build() called with its
     * defaults.
     */
    public EditTextDialog setInputConfig(final int maxLength, String hint, boolean isBan, boolean isBlanksBan, boolean isAutoTrim,boolean isOverLengthToast) {
        InputFilters.setLengthFilterWithMessage(context, inputEdit, maxLength, hint, isBan, isBlanksBan, isAutoTrim,isOverLengthToast);
        return this;
    }

    public EditTextDialog setSubmitText(String text) {
        submitText.setText(text);
        return this;
    }

    public EditTextDialog setEmojiVisible(Boolean visible) {
        emojiImage.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public void dismiss() {
        // The keyboard is hidden before dismissing, while dialogView still has a window token.
        hideKeyboard();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public EditTextDialog setSubmitListener(OnSubmitListener submitListener) {
        this.submitListener = submitListener;
        return this;
    }

    public interface OnSubmitListener {
        /**
         * Called only with the trimmed, non-empty text, and only while input is allowed.
         */
        void onSubmit(String tag, String content);
    }

    /**
     * A null or empty hint shows as a blank hint.
     */
    public EditTextDialog setHint(String hint) {
        if (TextUtils.isEmpty(hint)) {
            inputEdit.setHint("");
        } else {
            inputEdit.setHint(hint);
        }
        return this;
    }
}
