package com.cyrifen.show.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.EditText;

import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;

/**
 * Emoji tokens (e.g. "[smile]") and the drawables that show them in text.
 */
public class EmojiUtils {

    /** Token to drawable id; the app ships no emoji images, so it starts empty. */
    public static final ArrayMap<String, Integer> emojiMap = new ArrayMap<>();

    /**
     * Shows every known token in the text as its image, sized to the edit's text; the text
     * keeps its length.
     */
    public static SpannableString toEmojiText(Context context, EditText edit, String text) {
        SpannableString spannable = new SpannableString(text);
        int size = (int) edit.getTextSize();
        for (int i = 0; i < emojiMap.size(); i++) {
            String token = emojiMap.keyAt(i);
            for (int start = text.indexOf(token); start >= 0; start = text.indexOf(token, start + token.length())) {
                Drawable drawable = ContextCompat.getDrawable(context, emojiMap.valueAt(i));
                if (drawable != null) {
                    drawable.setBounds(0, 0, size, size);
                    spannable.setSpan(new ImageSpan(drawable), start, start + token.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return spannable;
    }
}
