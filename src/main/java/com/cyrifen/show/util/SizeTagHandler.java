/*
 * Lets Html.fromHtml give text wrapped in a size tag one fixed text size, set in dp at
 * construction and converted to pixels using the screen density.
 */
package com.cyrifen.show.util;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.AbsoluteSizeSpan;

import org.xml.sax.XMLReader;

public class SizeTagHandler implements Html.TagHandler {
    /**
     * Only one start is stored, so a nested size tag's opening overwrites the outer tag's start.
     */
    private int startIndex = 0;
    private int endIndex = 0;
    private Context context;
    private int sizeDp;

    public SizeTagHandler(Context context, int sizeDp) {
        this.context = context;
        this.sizeDp = sizeDp;
    }

    public static int dpToPx(Context context,float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Rounds half up: 14 dp at density 2.625 gives 36.75 + 0.5 = 37.25, truncated to 37 px.
        return (int)(dp * density + 0.5f);
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        // The tag name is matched ignoring case; any other tag passed here is ignored.
        if (tag.toLowerCase().equals("size")) {
            if (opening)
                startIndex = output.length();
            else {
                endIndex = output.length();
                output.setSpan(new AbsoluteSizeSpan(dpToPx(context, sizeDp)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
}
