/*
 * An EditText that tells a listener when the back key is released while the view sees keys before
 * the input method. This lets callers react when the keyboard is closed that way. It still lets
 * the input method handle the key.
 */
package com.cyrifen.show.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class KeyEditText extends EditText {


    public interface OnKeyBoardHideListener {
        void onKeyBoardHide(int keyCode, KeyEvent event);
    }

    /**
     * Optional and may be null. onKeyPreIme checks it before each call.
     */
    OnKeyBoardHideListener keyBoardHideListener;

    public KeyEditText(Context context) {
        super(context);
    }

    public KeyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Back key released while the keyboard is shown: notify the listener
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            // Runs the normal pre-IME handling first and ignores its result.
            super.onKeyPreIme(keyCode, event);
            if (keyBoardHideListener != null) {
                keyBoardHideListener.onKeyBoardHide(keyCode, event);
            }
            // Returns false, so the key is not consumed and the input method can still act on back
            // and close the keyboard.
            return false;
        } else {
            return super.onKeyPreIme(keyCode, event);
        }
    }

    public void setOnKeyBoardHideListener(OnKeyBoardHideListener keyBoardHideListener) {
        this.keyBoardHideListener = keyBoardHideListener;
    }
}
