/*
 * Builds a SpannableString from up to four text pieces, each tinted with its own color resource.
 * It can also put an icon drawable before the text and an image loaded from a URL after it. Every
 * public overload fills the unused pieces with empty strings and color 0 and delegates to
 * buildSpannable. buildSpannable first lays out the full text, reserving one placeholder character
 * for each image. It then walks a running offset across the pieces to place the spans.
 */
package com.cyrifen.show.ui.unity.im;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.widget.TextView;

public class SpannableBuilder {
    
    
    /**
     * The single text goes in as the second piece behind an empty first piece. The color 0 given
     * for the empty piece is never resolved, because empty pieces get no span.
     */
    public static SpannableString createSpannable(Context context, String str1, int color1) {
        return createSpannable(context, "", 0, str1, color1);
    }
    
    public static SpannableString createSpannable(Context context, String str1, int color1, String str2, int color2) {
        return buildSpannable(context, 0, str1, color1, "", 0, "", 0, str2, color2, null, "");
    }
    
    /**
     * A positive imageRes adds the leading icon; 0 leaves it out.
     */
    public static SpannableString createSpannable(Context context, int imageRes, String str1, int color1, String str2, int color2) {
        return buildSpannable(context, imageRes, str1, color1, "", 0, "", 0, str2, color2, null, "");
    }
    
    public static SpannableString createSpannable(Context context, String str1, int color1, String str2,int color2, String str3, int color3, String str4, int color4) {
        return createSpannable(context, str1, color1, str2, color2, str3, color3, str4, color4, null, "");
    }
    
    public static SpannableString createSpannable(Context context, String str1,int color1, String str2,int color2, String str3, int color3, String str4, int color4, TextView textView, String imageUrl) {
        return buildSpannable(context, 0, str1, color1, str2, color2, str3, color3, str4, color4, textView, imageUrl);
    }
    
    /**
     * iconRes of 0 or less means no icon. textView and imageUrl are only used, through
     * ImageUrlParser, when imageUrl is non-empty.
     */
    private static SpannableString buildSpannable(Context context, int iconRes, String str1, int color1, String str2, int color2, String str3, int color3, String str4, int color4, TextView textView, String imageUrl) {
        SpannableString spannableString;
        
        int iconFrom = 0;
        if(iconRes > 0){
            // the leading "1" is a placeholder covered by the icon span
            spannableString = new SpannableString("1" + str1 + str2 + str3 + str4 + (!TextUtils.isEmpty(imageUrl) ? "B" : ""));
            
            Drawable drawable = context.getResources().getDrawable(iconRes);
            // ImageSpan sizes itself from the drawable's bounds, so without these bounds the icon
            // would measure and draw as zero-sized.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            CenteredImageSpan imageSpan = new CenteredImageSpan(drawable);
            spannableString.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            
            iconFrom = 1;
        }else{
            spannableString = new SpannableString(str1 + str2 + str3 + str4+ (!TextUtils.isEmpty(imageUrl) ? "B" : ""));
        }
        
        // Running offset into the text. Example: with an icon, str1 "Hi" and str2 "Bob", the icon
        // covers [0,1), str1 covers [1,3) and str2 covers [3,6).
        int from = iconFrom;
        // An empty piece adds no span and leaves the offset unchanged, which keeps later spans
        // aligned with the concatenated text.
        if(!TextUtils.isEmpty(str1)){
            ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(context.getResources().getColor(color1));
            spannableString.setSpan(colorSpan1, from, from + str1.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            from += str1.length();
        }
        
        if(!TextUtils.isEmpty(str2)){
            ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(context.getResources().getColor(color2));
            spannableString.setSpan(colorSpan2, from, from + str2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            from += str2.length();
        }
        
        
        if(!TextUtils.isEmpty(str3)){
            ForegroundColorSpan colorSpan3 = new ForegroundColorSpan(context.getResources().getColor(color3));
            spannableString.setSpan(colorSpan3, from, from + str3.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            from += str3.length();
        }
        
        if(!TextUtils.isEmpty(str4)){
            ForegroundColorSpan colorSpan4 = new ForegroundColorSpan(context.getResources().getColor(color4));
            spannableString.setSpan(colorSpan4, from, from + str4.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            from += str4.length();
        }
        // After the four pieces, from is the index of the trailing "B" placeholder.
        if(!TextUtils.isEmpty(imageUrl)){
            // the trailing "B" is a placeholder covered by the image span
            try {
                ImageUrlParser imageUrlParser = new ImageUrlParser(context, textView);
                Drawable drawable = imageUrlParser.getDrawable(imageUrl);
                ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
                spannableString.setSpan(imageSpan, from, from+1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
                // If the image can't be built, the text is cut at from, so the bare placeholder
                // character is not shown.
                spannableString = new SpannableString(spannableString.subSequence(0, from));
            }
        }
        return spannableString;
    }
}
