package com.cyrifen.show.util;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Input rules for text fields: a length limit with an optional message, and optional bans on
 * emoji and blank input and trimming of what is typed or pasted.
 */
public class InputFilters {

    /**
     * @param maxLength         the most characters the field takes
     * @param message           shown when input is cut at the limit (with overLengthToast)
     * @param banEmoji          drops emoji and other characters outside the basic plane
     * @param banBlanks         drops input that is only whitespace
     * @param autoTrim          trims whitespace off each piece of input
     * @param overLengthToast   shows the message when input is cut at the limit
     */
    public static void setLengthFilterWithMessage(final Context context, EditText editText, final int maxLength, final String message,
                                                  final boolean banEmoji, final boolean banBlanks, final boolean autoTrim, final boolean overLengthToast) {
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String input = source.subSequence(start, end).toString();
                String text = input;
                if (banEmoji) {
                    StringBuilder kept = new StringBuilder();
                    for (int i = 0; i < text.length(); i++) {
                        char c = text.charAt(i);
                        if (!Character.isSurrogate(c) && Character.getType(c) != Character.OTHER_SYMBOL) kept.append(c);
                    }
                    text = kept.toString();
                }
                if (autoTrim) text = text.trim();
                if (banBlanks && !text.isEmpty() && text.trim().isEmpty()) text = "";
                int room = maxLength - (dest.length() - (dend - dstart));
                if (text.length() > room) {
                    text = text.substring(0, Math.max(room, 0));
                    if (overLengthToast && context != null && !TextUtils.isEmpty(message)) {
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }
                }
                return text.equals(input) ? null : text;
            }
        }});
    }

    public static void setLengthFilter(Context context, EditText editText, int maxLength, String message,
                                       boolean banEmoji, boolean banBlanks, boolean autoTrim, boolean overLengthToast) {
        setLengthFilterWithMessage(context, editText, maxLength, message, banEmoji, banBlanks, autoTrim, overLengthToast);
    }

    public static void setLengthFilter(Context context, EditText editText, int maxLength,
                                       boolean banEmoji, boolean banBlanks, boolean autoTrim, boolean overLengthToast) {
        setLengthFilterWithMessage(context, editText, maxLength, null, banEmoji, banBlanks, autoTrim, overLengthToast);
    }
}
