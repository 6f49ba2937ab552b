/*
 * Static helpers for an Android app that copy text to the clipboard, map status, platform, payment
 * and language codes to Chinese display labels, and read video size and duration with
 * MediaMetadataRetriever. They also format counts and decimals and bind model data onto views:
 * rank badges, prices, task and purchase buttons, gender and creator icons, and text with inline
 * icon and color spans. One helper also wires up a VideoView controller and starts playback. The
 * class holds no mutable state, so calls can come in any order. A few methods delegate:
 * copyQuietly to copyWithToast, and formatInt, formatFloat and formatDouble to their digit-count
 * variants.
 */
package com.cyrifen.show.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videocontroller.component.CompleteView;
import com.dueeeke.videocontroller.component.ErrorView;
import com.dueeeke.videocontroller.component.GestureView;
import com.dueeeke.videocontroller.component.LiveControlView;
import com.dueeeke.videocontroller.component.PrepareView;
import com.dueeeke.videocontroller.component.TitleView;
import com.dueeeke.videocontroller.component.VodControlView;
import com.dueeeke.videoplayer.player.VideoView;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.show.R;
import com.cyrifen.show.model.entity.IdolData;
import com.cyrifen.show.model.entity.ImageFormer;
import com.cyrifen.show.model.entity.PaymentPlatform;
import com.cyrifen.show.model.entity.TaskData;
import com.cyrifen.show.model.entity.UserDeveloper;
import com.cyrifen.show.model.entity.VideoItem;
import com.cyrifen.show.ui.unity.im.CenteredImageSpan;
import com.cyrifen.show.util2.DateUtils;
import com.cyrifen.show.util2.DensityUtils;
import com.cyrifen.show.widget.dkplayer.widget.component.PlayerExtraControlView;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;

/**
 * Only static methods and two logging constants live here, so the class is never instantiated for
 * its behavior.
 */
public class FunctionTools {

    /**
     * Prefix that the video metadata methods pass to Logger2.log so their lines can be found in
     * the log.
     */
    protected static final String logTag = "!!! ###  FunctionTools ";
    /**
     * Passed as the first argument of every Logger2.log call in the video methods;
     * truncateWithEllipsis uses the one-argument Logger2.log and does not read it.
     */
    protected static final boolean enableLog = true;
    /**
     * 复制到剪贴板
     */
    public static void copyToClipboard(Context context, String text) {
        // Null or empty text returns before the clipboard is touched, so no toast appears either.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        String labelid = "copy_values";
        // The clipboard service is fetched from the application context, but the Toast below still
        // needs the caller's context.
        ClipboardManager systemService = (ClipboardManager) context.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
        //创建ClipData
        ClipData clipData = ClipData.newPlainText(labelid, text);
        //将ClipData内容放到系统剪贴板里
        systemService.setPrimaryClip(clipData);

        Toast.makeText(context, "内容已复制到剪贴板", Toast.LENGTH_SHORT).show();
    }

    /**
     * 复制
     */
    public static void copyQuietly(Context context, String text) {
        // An empty toast string makes copyWithToast skip its Toast, so the copy happens with no
        // visible feedback.
        copyWithToast(context, text, "");
    }

    /**
     * 任务状态文本
     */
    public static String taskStatusText(String status) {
        // Any status other than the three known ones, including null, gives an empty string; the
        // literal-first equals calls cannot throw on null.
        String text = "";
        if ("progress".equals(status)) {
            text = "去完成";
        } else if ("get".equals(status)) {
            text = "领取";
        } else if ("finish".equals(status)) {
            text = "已领取";
        }
        return text;
    }


    /**
     * 分享平台名
     */
    public static String sharePlatformLabel(String PlatformName) {
        // Each comparison uses a ShareSDK platform class's NAME constant; a null or unmatched name
        // keeps the 未知 default.
        String label = "未知";
        if (Wechat.NAME.equals(PlatformName)) {
            label = "微信好友";
        } else if (WechatMoments.NAME.equals(PlatformName)) {
            label = "朋友圈";
        } else if (QQ.NAME.equals(PlatformName)) {
            label = "QQ好友";
        } else if (QZone.NAME.equals(PlatformName)) {
            label = "QQ空间";
        } else if (SinaWeibo.NAME.equals(PlatformName)) {
            label = "微博";
        } else if (WechatFavorite.NAME.equals(PlatformName)) {
            label = "抖音";
        }
        return label;
    }


    /**
     * 视频信息
     *
     * @param videoPath 视频地址【视频地址是url或路径】
     */
    public static int[] getVideoSize(String videoPath) {

        // Stays {0, 0} when the source cannot be opened or the width is missing, so callers must
        // treat zero as unknown.
        int[] result = new int[]{0, 0};

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // The header map is empty, so no extra request headers are sent with the data source.
            retriever.setDataSource(videoPath, new HashMap<String, String>());
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);

            // Integer.valueOf throws on a null or non-numeric value; if width parses but height
            // fails, result[0] is already set and result[1] stays 0.
            result[0] = Integer.valueOf(width);
            result[1] = Integer.valueOf(height);

            // The duration is read only for this log line and is not returned.
            Logger2.log(enableLog, logTag, "getVideoData duration: " + duration + " width：" + width + " height：" + height);

        } catch (Exception e) {
            e.printStackTrace();
            Logger2.log(enableLog, logTag, "getVideoData Exception: " + e.toString());
        } finally {
            try {
                // Release sits in finally so the retriever is freed after success or failure, and
                // its own exception is swallowed so the method still returns result.
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    /**
     * 视频是否不短于一秒(长视频)
     */
    public static boolean isLongVideo(String path) throws IOException {

        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            // A bad path throws IllegalArgumentException, a RuntimeException, which the catch
            // turns into false.
            media.setDataSource(path);
            // A null duration makes parseInt throw NumberFormatException, also a RuntimeException,
            // so missing metadata also yields false.
            int duration = Integer.parseInt(
                    media.extractMetadata(
                            MediaMetadataRetriever.METADATA_KEY_DURATION
                    ));
            // Duration is in milliseconds, so 999 gives false and 1000 gives true.
            return duration >= 1000;
        } catch (RuntimeException ex) {
            ex.printStackTrace();
            return false;
        } finally {
            try {
                media.release();
            } catch (RuntimeException ex2) {
                ex2.printStackTrace();
            }
        }
    }

    /**
     * 视频时长
     * @param second 秒数
     * @param path 视频地址
     */
    public static boolean isVideoLongerThan(String path, int second){
        // The retriever is released in finally on every path, including the early return from the
        // try block.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // Seconds are converted to milliseconds to match METADATA_KEY_DURATION; for second 15,
            // the limit becomes 15000, and a duration of "14500" returns false.
            second =  second * 1000;

            Logger2.log(enableLog, logTag, "isVideoDuration duration: " + duration + " second：" + second);

            return Integer.valueOf(duration) >= second;
        }catch (Exception ex){
            ex.printStackTrace();
            Logger2.log(enableLog, logTag, "isVideoDuration Exception: " + ex.toString());

            return false;
        }finally {
            try {
                retriever.release();
            }catch (Exception ex2){
                ex2.printStackTrace();
            }
        }
    }

    /**
     * 复制到剪贴板
     */
    public static void copyWithToast(Context context, String content, String toast) {
        if (TextUtils.isEmpty(content)) {
            return;
        }

        // Unlike copyToClipboard, this uses the context as given and ClipboardManager.setText, so
        // no ClipData label is created.
        ClipboardManager cmb = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(content);

        // The toast is optional; copyQuietly relies on an empty string suppressing it.
        if (!TextUtils.isEmpty(toast)) {
            Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 封面是否是横版图
     */
    public static boolean isLandscapeCover(VideoItem mVideoItem){
        // Defaults to landscape, so a null item, a null cover, or a cover with a non-positive
        // dimension all count as landscape.
        boolean result = true;
        if (mVideoItem!=null&&mVideoItem.getCover()!=null){

            ImageFormer mImageFormer = mVideoItem.getCover();

            if (mImageFormer.getHeight()>0&&mImageFormer.getWidth()>0){
                // Only a cover strictly taller than wide returns false; a square 720x720 cover
                // counts as landscape.
                if (mImageFormer.getWidth()<mImageFormer.getHeight()){
                    result = false;
                }
            }
        }

        return result;
    }

    /**
     * 分享平台名
     */
    public static String sharePlatformShortName(String name){
        // Same platform matching as sharePlatformLabel, but with shorter labels for Wechat and QQ;
        // unmatched or null names stay 未知.
        String ourName = "未知";

        if (Wechat.NAME.equals(name)) {
            ourName = "微信";
        } else if (WechatMoments.NAME.equals(name)) {
            ourName = "朋友圈";
        } else if (QQ.NAME.equals(name)) {
            ourName = "QQ";
        } else if (QZone.NAME.equals(name)) {
            ourName = "QQ空间";
        } else if (SinaWeibo.NAME.equals(name)) {
            ourName = "微博";
        } else if (WechatFavorite.NAME.equals(name)) {
            ourName = "抖音";
        }

        return ourName;
    }

    /**
     * 排行榜按钮
     */
    public static void setRankBadgeTop3(int index, ImageView imageView, TextView textView) {
        // Indices 0 to 2 show the image and hide the number text; index 3 and above hide the image
        // and show the number.
        imageView.setVisibility(index < 3? View.VISIBLE: View.GONE);
        textView.setVisibility(index < 3? View.GONE: View.VISIBLE);
        // The image is chosen by index whatever visibility was set above; index 3 gets a shape
        // drawable and anything higher the "more" icon.
        if (index==0){
            imageView.setImageResource(R.drawable.icon_theater_ranklist_first);
        }else if (index==1){
            imageView.setImageResource(R.drawable.icon_theater_ranklist_second);
        }else if (index==2){
            imageView.setImageResource(R.drawable.icon_theater_ranklist_third);
        }else if (index==3){
            imageView.setImageResource(R.drawable.shape_round_999999_radius4);
        }else {
            imageView.setImageResource(R.drawable.icon_markes_rankinglist_more);
        }
        // Converts the 0-based index to a 1-based rank for index 3 and above, so index 5 shows
        // "6"; the top three get empty text.
        textView.setText(index>2?(index + 1)+"":"");
    }

    /**
     * 支付平台名
     */
    public static String paymentPlatformName(PaymentPlatform data) {
        String name = "未知";

        // data must be non-null; an unrecognised or null type keeps the 未知 default.
        if ("alipay".equals(data.getType())) {
            name = "支付宝";
        } else if ("wechat_pay".equals(data.getType())) {
            name = "微信支付";
        } else if ("qq_pay".equals(data.getType())) {
            name = "QQ钱包";
        }
        return name;
    }

    /**
     * 排行榜标记
     */
    public static void setRankMarker(int index, FrameLayout rootView, ImageView rankView, TextView label) {
        // Indices 3 to 98 share the "others" marker, and 99 and above get the "more" marker.
        if (index==0){
            rankView.setImageResource(R.drawable.icon_markes_rankinglist_first);
        }else if (index==1){
            rankView.setImageResource(R.drawable.icon_markes_rankinglist_second);
        }else if (index==2){
            rankView.setImageResource(R.drawable.icon_markes_rankinglist_third);
        }else if (index<99){
            rankView.setImageResource(R.drawable.icon_markes_rankinglist_others);
        }else {
            rankView.setImageResource(R.drawable.icon_markes_rankinglist_more);
        }
        // Index 98 shows "99"; from index 99 the label is blank and only the "more" marker is
        // shown.
        label.setText(index<99?(index + 1)+"":"");
    }

    /**
     * 数值 W  K 转换 1.5W
     * @param num 所需要的转换的数字
     */
    public static String formatCountWithUnit(int num) {
        String formatNum = "";
        // Both thresholds are strict: 10000 becomes "10K" through the second branch, 15000 becomes
        // "1.5W", and 1000 stays "1000".
        if(num>10000){
            // The "#.#" pattern keeps at most one decimal, drops a trailing zero, and uses the
            // default locale's decimal separator.
            formatNum = new DecimalFormat("#.#").format(num / 10000.0) + "W";
        }else if(num > 1000){
            formatNum = new DecimalFormat("#.#").format(num / 1000.0) + "K";
        }else {
            formatNum = num+"";
        }
        return formatNum;
    }

    /**
     * 戏院排行
     */
    public static void setTheaterRank(int position, ImageView imageView, TextView textView) {
        // Picks the same images as setRankBadgeTop3 but leaves both views' visibility unchanged.
        if (position==0){
            imageView.setImageResource(R.drawable.icon_theater_ranklist_first);
        }else if (position==1){
            imageView.setImageResource(R.drawable.icon_theater_ranklist_second);
        }else if (position==2){
            imageView.setImageResource(R.drawable.icon_theater_ranklist_third);
        }else if (position==3){
            imageView.setImageResource(R.drawable.shape_round_999999_radius4);
        }else {
            imageView.setImageResource(R.drawable.icon_markes_rankinglist_more);
        }
        // Ranks from the fourth place on show their 1-based number, for example position 3 shows
        // "4"; the first three show no text.
        textView.setText(position>2?(position + 1)+"":"");
    }

    /**
     * 奖励文本
     */
    public static String rewardText(int bonus_gem, int bonus_coin) {
        // Negative values match no branch; for example gem 5 with coin -1, or both zero, return an
        // empty string.
        String text = "";

        // Each positive reward is named, diamonds first.
        if (bonus_gem>0&&bonus_coin>0){
             text = "奖励" + bonus_gem + "钻石" + bonus_coin + "金币";
        }else if (bonus_gem>0&&bonus_coin==0){
             text = "奖励" + bonus_gem + "钻石";
        }else if (bonus_gem==0&&bonus_coin>0){
            text = "奖励" + bonus_coin + "金币";
        }
        return  text;
    }

    /**
     * 设置剧集价格视图按钮
     */
    public static void bindIdolPrice(LinearLayout priceLayout, TextView priceText, RelativeLayout discountParent,TextView realPriceText, TextView discountPriceText,TextView discountText, IdolData dataValue) {
        // Null data returns before any view is touched, so the views keep whatever they showed
        // before.
        if (dataValue==null){
            return;
        }

        // Unpaid items hide the whole price layout, and the inner views are then left as they
        // were.
        priceLayout.setVisibility(dataValue.isIs_paid()?View.VISIBLE: View.GONE);

        if (dataValue.isIs_paid()){
            // A positive discount price switches to the discounted layout, which shows both the
            // original price and the discount price.
            if (dataValue.getDiscount_price()>0){
                priceText.setVisibility(View.GONE);
                discountParent.setVisibility(View.VISIBLE);
                discountText.setVisibility(View.VISIBLE);
                realPriceText.setText(dataValue.getPrice() +"");
                discountPriceText.setText(dataValue.getDiscount_price()+"");
                // The discount label is shown only when a discount format string exists; for
                // example a format of "8" is shown as "8折".
                discountText.setVisibility(TextUtils.isEmpty(dataValue.getDiscount_format())? View.GONE: View.VISIBLE);

                if (!TextUtils.isEmpty(dataValue.getDiscount_format())){
                    discountText.setText(dataValue.getDiscount_format()+"折");
                }
            }else {
                // Without a discount, only the plain price text is visible and the discount views
                // are hidden.
                priceText.setVisibility(View.VISIBLE);
                discountParent.setVisibility(View.GONE);
                discountText.setVisibility(View.GONE);

                // 原价
                priceText.setText(dataValue.getPrice()+"");
            }
        }
    }

    /**
     * 设置截止时间文本
     */
    public static void setDeadlineText(TextView textView, String deadline) {
        // Stays null when no deadline is given, which hides the view below.
        String formatTime = null;

        if (!TextUtils.isEmpty(deadline)){
            // The pattern string is handed to DateUtils.formatDate, and whatever text it returns
            // decides visibility.
            formatTime = DateUtils.formatDate(deadline,"yyyy-MM-dd'T'HH:mm");
        }

        // Hides the view when formatting produced nothing, so an empty or unformattable deadline
        // shows no label.
        textView.setVisibility(TextUtils.isEmpty(formatTime)? View.GONE: View.VISIBLE);

        if (!TextUtils.isEmpty(formatTime)){
            textView.setText("截止时间为：" + formatTime);
        }
    }

    /**
     * 设置免费过期视图
     */
    public static void bindFreeExpire(TextView textView, String expireTime, boolean is_paid) {
        // The view is always made visible; only its text and background vary.
        textView.setVisibility(View.VISIBLE);

        String freeExpireTime = null;
        if (!TextUtils.isEmpty(expireTime)){
            // DateUtils.formatExpireTime produces the text shown after 限免; an empty result is
            // treated like having no expiry.
            freeExpireTime = DateUtils.formatExpireTime(expireTime);
        }

        // A paid item, or one without formatted expiry text, shows 已购 with the rounded shape
        // background.
        if (TextUtils.isEmpty(freeExpireTime)||is_paid){
            textView.setText("已购");
            textView.setBackgroundResource(R.drawable.shape_round_74ace9_radius3);
        }else if (!TextUtils.isEmpty(freeExpireTime)&&!is_paid){
            // Only an unpaid item with expiry text reaches here, and it gets the free-expiry
            // mipmap background.
            textView.setText("限免" + freeExpireTime);
            textView.setBackgroundResource(R.mipmap.image_cover_free_expire);
        }
    }

    /**
     * 设置折扣文本
     */
    public static void setDiscountText(TextView discountText, int real_price, int discount_price) {
        // The label shows only when there is a positive real price above the discount price; the
        // positive check also keeps the division below from dividing by zero.
        discountText.setVisibility(real_price>0&&real_price>discount_price? View.VISIBLE: View.GONE);
        if (real_price>0&&real_price>discount_price){
            // Integer arithmetic multiplies before dividing and truncates: real 30 and discount 20
            // give 2000/30 = 66, so the label reads "-34%".
            int discount = 100 - discount_price*100/real_price;
            discountText.setText("-"+discount+"%");
        }
    }

    /**
     * 设置图标文本
     */
    public static void setIconText(TextView textView, String text, int padding, int res, int scale) {
        // Empty text changes nothing, including any icon left from an earlier call.
        if (!TextUtils.isEmpty(text)){
            textView.setText(text);

            if (res>0){
                // scale is the icon width in dp, and padding is the gap in dp between text and
                // icon, both converted to pixels.
                int width = DensityUtils.dp2px(textView.getContext(), scale);
                int pad = DensityUtils.dp2px(textView.getContext(), padding);

                Drawable iconD = textView.getResources().getDrawable(res);
                // Height keeps the drawable's aspect ratio; a width of 30 px with intrinsic 40x20
                // gives a height of 30*20/40 = 15.
                iconD.setBounds(0, 0, width, width * iconD.getIntrinsicHeight() / iconD.getIntrinsicWidth());
                textView.setCompoundDrawablePadding(pad);
                // setCompoundDrawables uses the bounds already set instead of intrinsic sizes,
                // which is why setBounds must come first; the icon goes on the right.
                textView.setCompoundDrawables(null, null, iconD, null);
            }
        }
    }

    /**
     * 格式化数字
     */
    public static String formatCount(long num){

        // Zero and negative numbers all show "0".
        if (num<=0){
            return "0";
        }else {

            String str = "" + num;

            // Values up to 99999 are returned as plain digits.
            if (num > 99999) {

                double temp = num / 10000d;

                if (num > 999999) {
                    // Above 999999 the ten-thousands value is cut to an integer, so 1234567
                    // becomes "123w".
                    str = ((int)temp) + "w";
                } else {
                    // From 100000 to 999999 one decimal is kept, rounding down: 123456 gives
                    // 12.3456, then "12.3w", and 100000 gives "10.0w" because the double's text
                    // form keeps ".0".
                    BigDecimal bigDecimal = new BigDecimal(temp);
                    double nums = bigDecimal.setScale(1, BigDecimal.ROUND_DOWN).doubleValue();
                    str = nums + "w";
                }
            }

            return str;
        }
    }

    /**
     * 构建前缀文本和图标
     */
    public static SpannableString buildIconSpan(Context context,int res, String prefix,String centerText, String suffix) {
        SpannableString ssb = null;
        // With an icon, a "1" placeholder goes after prefix, and another before suffix when suffix
        // is non-empty; image spans then cover those placeholders.
        if (res>0){
            Drawable drawable = context.getResources().getDrawable(res);
            // Both icons are a fixed 12dp square and share the same Drawable instance.
            drawable.setBounds(0, 0, DensityUtils.dp2px(context,12f),DensityUtils.dp2px(context,12f));

            // prefix and centerText must be non-null because their lengths are read; for "ab",
            // "cd" and "ef" the text is "ab1cd1ef".
            ssb = new SpannableString(prefix +"1"+ centerText + (TextUtils.isEmpty(suffix)?"": ("1"+suffix)));
            CenteredImageSpan prefixSpan = new CenteredImageSpan(drawable);
            // The first placeholder sits right after prefix; in the example it is index 2.
            int firstIndex = 0 +prefix.length();
            ssb.setSpan(prefixSpan, firstIndex, firstIndex + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // Skips centerText and the first placeholder; in the example 2 + 2 + 1 = 5, the second
            // "1".
            int midleIndex = firstIndex + centerText.length()+1;

            if (!TextUtils.isEmpty(suffix)){
                CenteredImageSpan suffixSpan = new CenteredImageSpan(drawable);
                ssb.setSpan(suffixSpan, midleIndex, midleIndex + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }else {
            // Without an icon the three parts are joined directly and no spans are added.
            ssb = new SpannableString(prefix + centerText + suffix);
        }

        return ssb;
    }

    /**
     * 构建上色图标文本
     */
    public static SpannableString buildColoredIconSpan(Context context,String prefix, int prefixColor, int prefixRes, String centerText, int midleColor, int midleRes, String suffix, int suffixColor, int suffixRes) {

        SpannableString ssb = null;
        // Each part gets a trailing "1" placeholder only when its icon resource id is positive.
        String ssbPrefix = prefixRes>0?prefix+"1":prefix;
        String ssbCenter = midleRes>0?centerText+"1":centerText;
        String ssbSuffix = suffixRes>0?suffix+"1":suffix;

        // Example: prefix "A" with an icon, center "BC" without, suffix "D" with an icon gives
        // "A1BCD1".
        ssb = new SpannableString(ssbPrefix+ssbCenter+ssbSuffix);

        // End of the prefix segment including its placeholder; 2 in the example.
        int prefixIndex = 0 + ssbPrefix.length();
        CenteredImageSpan prefixSpan = null;
        if (prefixRes>0){
            Drawable drawable = context.getResources().getDrawable(prefixRes);
            drawable.setBounds(0, 0, DensityUtils.dp2px(context,12f),DensityUtils.dp2px(context,12f));
            prefixSpan = new CenteredImageSpan(drawable);
        }
        if (prefixSpan!=null){
            // The icon span covers only the placeholder, from prefix.length() to prefixIndex,
            // which is [1, 2) in the example.
            ssb.setSpan(prefixSpan, prefix.length(), prefixIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            prefixSpan = null;
        }

        // Color arguments are color resource ids resolved through getColor, and a value of 0 or
        // less means no color; the span covers the prefix and its placeholder.
        if (prefixColor>0){
            ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(prefixColor));
            ssb.setSpan(span, 0, prefixIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        // The center segment starts where the prefix segment ends.
        int midleIndex = prefixIndex + 0;

        CenteredImageSpan midleSpan = null;
        if (midleRes>0){
            Drawable drawable = context.getResources().getDrawable(midleRes);
            drawable.setBounds(0, 0, DensityUtils.dp2px(context,12f),DensityUtils.dp2px(context,12f));
            midleSpan = new CenteredImageSpan(drawable);
        }
        if (midleSpan!=null){
            // Covers the center placeholder just past centerText; absent in the example because
            // the center had no icon.
            ssb.setSpan(midleSpan, prefixIndex+centerText.length(), midleIndex+ssbCenter.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            midleSpan = null;
        }

        if (midleColor>0){
            ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(midleColor));
            // The color spans the whole center segment, [2, 4) in the example.
            ssb.setSpan(span, prefixIndex, midleIndex+ssbCenter.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        // Start of the suffix segment; 4 in the example.
        int suffixIndex = midleIndex+ssbCenter.length()+0;

        CenteredImageSpan suffixSpan = null;
        if (suffixRes>0){
            Drawable drawable = context.getResources().getDrawable(suffixRes);
            drawable.setBounds(0, 0, DensityUtils.dp2px(context,12f),DensityUtils.dp2px(context,12f));
            suffixSpan = new CenteredImageSpan(drawable);
        }
        if (suffixSpan!=null){
            // In the example the suffix icon covers [5, 6), the final "1".
            ssb.setSpan(suffixSpan, suffixIndex+suffix.length(), suffixIndex+ssbSuffix.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        if (suffixColor>0){
            ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(suffixColor));
            ssb.setSpan(span, suffixIndex, suffixIndex+ssbSuffix.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return  ssb;
    }

    /**
     * 构建上色文本
     */
    public static SpannableString buildColoredSpan(Context context, int res, String prefix, int prefixColor, String centerText, int midleColor) {
        // prefix and centerText must be non-null because the code below concatenates them and
        // reads their lengths.
        SpannableString ssb = null;

        // index tracks where the next segment starts so the color spans line up with the text
        // after the optional placeholder.
        int index = 0;
        if (res > 0) {
            index = 1;
            // index is the int 1 here, so the concatenation puts the digit "1" first as the icon
            // placeholder; prefix "ab" and center "cd" give "1abcd".
            ssb = new SpannableString(index + prefix + centerText);

            Drawable drawable = context.getResources().getDrawable(res);
            // Unlike the other span builders, this icon keeps its intrinsic size instead of a
            // fixed 12dp.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
            CenteredImageSpan span = new CenteredImageSpan(drawable);
            // The span covers [0, 1), the leading placeholder.
            ssb.setSpan(span, index - 1, index, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            index = 0;
            ssb = new SpannableString(prefix + centerText);
        }

        // Colors are resource ids resolved with getColor; in the example the prefix color covers
        // [1, 3) and index then moves to 3.
        if (!TextUtils.isEmpty(prefix)){
            ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(prefixColor));
            ssb.setSpan(span, index, index + prefix.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            index = index + prefix.length();
        }

        if (!TextUtils.isEmpty(centerText)){
            ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(midleColor));
            // The center color starts where the prefix ended, [3, 5) in the example, or at the
            // start when there was no prefix and no icon.
            ssb.setSpan(span, index, index + centerText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return ssb;
    }

    /**
     * 设置视频播放器
     */
    public static void setupVideoPlayer(Context context, VideoView videoView, String title, String cover, String videoUrl, boolean isLive, VideoView.OnStateChangeListener listener) {
        //创建控制器
        StandardVideoController controller = new StandardVideoController(context);
        // Lets the controller handle orientation changes, for example entering fullscreen on
        // rotation.
        controller.setEnableOrientation(true);
        PrepareView prepareView = new PrepareView(context);//准备播放界面
        ImageView thumb = (ImageView) prepareView.findViewById(R.id.thumb);//封面图
        // Glide loads the cover URL or path into the PrepareView thumbnail shown before playback
        // starts.
        Glide.with(context).load(cover).into(thumb);
        controller.addControlComponent(prepareView);
        controller.addControlComponent(new CompleteView(context));//自动完成播放界面
        controller.addControlComponent(new ErrorView(context));//错误界面
        TitleView titleView = new TitleView(context);//标题栏
        controller.addControlComponent(titleView);
        titleView.setTitle(title);
        // Live streams get a live control bar, and on-demand video a control bar for seeking.
        if (isLive) {
            controller.addControlComponent(new LiveControlView(context));//直播控制条
        } else {
            controller.addControlComponent(new VodControlView(context));//点播控制条
        }
        controller.addControlComponent(new GestureView(context));//滑动控制视图
        // Seeking is turned off for live streams, matching the live control bar added above.
        controller.setCanChangePosition(!isLive);//设置是否可以拖动进度条
        controller.addControlComponent(new PlayerExtraControlView());
        // Controller, URL and listener are set before start so the player begins with its UI in
        // place and the listener sees the state changes that start triggers.
        videoView.setVideoController(controller);
        videoView.setUrl(videoUrl);
        videoView.addOnStateChangeListener(listener);
        videoView.start();
    }

    /**
     * An empty code means automatic selection; null or any other code maps to 未知, since
     * "".equals(null) is false.
     */
    public static String languageName(String lang_code){

        String name = "未知";
        if ("".equals(lang_code)) {
            name = "自动选择";
        }else if("zh_CN".equals(lang_code)) {
            name = "简体中文";
        }else if("zh_TW".equals(lang_code)) {
            name = "繁体中文";
        }else if("ja_JP".equals(lang_code)) {
            name = "日本语";
        }else if("en_US".equals(lang_code)) {
            name = "English";
        }

        return name;
    }

    /**
     * Buckets of five with an inclusive upper bound: 5 gives "0~5%" and 6 gives "5~10%"; negatives
     * fall in the first bucket, and anything above 95, including over 100, gives "95~100%".
     */
    public static String percentRange(int input) {

        String text = null;
        if (input<=5){
            text = "0~5%";
        }else if (input>5&&input<=10){
            text = "5~10%";
        }else if (input>10&&input<=15){
            text = "10~15%";
        }else if (input>15&&input<=20){
            text = "15~20%";
        }else if (input>20&&input<=25){
            text = "20~25%";
        }else if (input>25&&input<=30){
            text = "25~30%";
        }else if (input>30&&input<=35){
            text = "30~35%";
        }else if (input>35&&input<=40){
            text = "35~40%";
        }else if (input>40&&input<=45){
            text = "40~45%";
        }else if (input>45&&input<=50){
            text = "45~50%";
        }else if (input>50&&input<=55){
            text = "50~55%";
        }else if (input>55&&input<=60){
            text = "55~60%";
        }else if (input>60&&input<=65){
            text = "60~65%";
        }else if (input>65&&input<=70){
            text = "65~70%";
        }else if (input>70&&input<=75){
            text = "70~75%";
        }else if (input>75&&input<=80){
            text = "75~80%";
        }else if (input>80&&input<=85){
            text = "80~85%";
        }else if (input>85&&input<=90){
            text = "85~90%";
        }else if (input>90&&input<=95){
            text = "90~95%";
        }else {
            text = "95~100%";
        }

        return text;
    }

    /**
     * 格式化大数字
     *
     * @param num 所需要的转换的数字
     * @param minLimit 分组位数
     * @param maxLimit 超过该值才分组
     */
    public static String formatGroupedNumber(int num,String format,int minLimit,int maxLimit) {
        String formatNum = "";

        // Only values strictly above maxLimit are grouped; everything else, and any minLimit of 0
        // or less, is returned as plain digits.
        if(num>maxLimit){
            if (minLimit>0){
                String groupPattern = "";

                // The number of "#" after the comma sets the grouping size, so minLimit 3 builds
                // "#,###".
                for (int lp=0;lp<minLimit;lp++){
                    groupPattern = groupPattern + "#";
                }

                // With minLimit 3, 1234567 becomes "1,234,567", and with 4 it becomes "123,4567";
                // the separator follows the default locale.
                formatNum = new DecimalFormat("#," + groupPattern).format(Double.parseDouble("" + num));
            }else {
                formatNum = num + "";
            }
        }else {
            formatNum = num+"";
        }

        return formatNum;
    }

    /**
     * 格式化整数
     */
    public static String formatInt(int num) {
        // An int has no fraction, so this simply prints the plain digits, for example 12 gives
        // "12".
        return formatIntWithDigits(num, 1);
    }

    /**
     * 格式化整数
     */
    public static String formatIntWithDigits(int num, int digits) {
        DecimalFormat format = null;
        // Digits 1 and 2 choose their pattern, and any other value, including 0 or negatives,
        // gives three decimals; for an int input all three patterns print the same text.
        if (digits==1){
            format = new DecimalFormat("#.#");
        }else if (digits==2){
            format = new DecimalFormat("#.##");
        }else {
            format = new DecimalFormat("#.###");
        }

        return format.format(num);
    }

    /**
     * 格式化小数（1.1）
     */
    public static String formatFloat(float num) {
        // One decimal with DecimalFormat's default half-even rounding: 1.25f gives "1.2", and 2.0f
        // gives "2".
        return formatFloatWithDigits(num, 1);
    }
    /**
     * 格式化小数
     */
    public static String formatFloatWithDigits(float num, int digits) {
        DecimalFormat format = null;
        // Same digit choice as formatIntWithDigits; the float is widened to double before
        // formatting.
        if (digits==1){
            format = new DecimalFormat("#.#");
        }else if (digits==2){
            format = new DecimalFormat("#.##");
        }else {
            format = new DecimalFormat("#.###");
        }

        return format.format(num);
    }

    /**
     * 格式化小数（1.1）
     */
    public static String formatDouble(double num) {
        // One decimal with half-even rounding and no trailing zero, for example 3.0 gives "3".
        return formatDoubleWithDigits(num, 1);
    }
    /**
     * 格式化小数
     */
    public static String formatDoubleWithDigits(double num, int digits) {
        DecimalFormat format = null;
        // Same three-way pattern choice as the int and float variants, with any digits value other
        // than 1 or 2 meaning three.
        if (digits==1){
            format = new DecimalFormat("#.#");
        }else if (digits==2){
            format = new DecimalFormat("#.##");
        }else {
            format = new DecimalFormat("#.###");
        }

        return format.format(num);
    }

    /**
     * 截取文本并添加...
     */
    public static String truncateWithEllipsis(String charStr, int max) {

        // Null or empty input returns an empty string rather than null.
        if (TextUtils.isEmpty(charStr)){
            return  "";
        }

        int count = 0;
        int endIndex = 0;

        for (int lp = 0;lp<charStr.length();lp++){
            char charAt = charStr.charAt(lp);

            // A char below 128 counts as width 1 and any other UTF-16 char as width 2, so mixed
            // text is measured by display width.
            if (charAt < 128) {
                count++;
            } else {
                count+=2;
            }

            // endIndex records the last position where the running width hit max, or max + 1 when
            // a wide char overshoots; for "abcdef" with max 4 it is 3.
            if (max==count||(charAt >= 128&&max+1==count)){
                endIndex = lp;
            }
        }

        Logger2.log("!!! ### charStr："+charStr+" count："+count+" endIndex："+endIndex);

        // Text whose total width fits in max is returned unchanged.
        if (count<=max){
            return charStr;
        }else {
            // The cut excludes the char at endIndex to leave room for the ellipsis, so "abcdef"
            // with max 4 gives "abc...".
            return charStr.substring(0,endIndex)+"...";
        }

    }

    /**
     * 任务按钮
     */
    public static void bindTaskButton(TextView buttonView, TaskData dataValue) {
        // dataValue must be non-null; the button is made visible first and hidden again only for
        // an unknown status.
        buttonView.setVisibility(View.VISIBLE);
        if ("progress".equals(dataValue.getStatus())) {

            // Ad tasks show only the video image background, with no text.
            if ("ad".equals(dataValue.getIdentifier())) { // 广告任务
                buttonView.setText("");
                buttonView.setBackgroundResource(R.mipmap.image_menu_task_video);
            } else { // 其他任务
                buttonView.setText("去完成");
                buttonView.setBackgroundResource(R.drawable.shape_round_64a1e3_radius10);
            }
        } else if ("get".equals(dataValue.getStatus())) {
            buttonView.setText("领取");
            buttonView.setBackgroundResource(R.drawable.shape_round_fdba57_radius10);
        } else if ("finish".equals(dataValue.getStatus())) {
            buttonView.setText("已领取");
            buttonView.setBackgroundResource(R.drawable.shape_round_c5c5c5_radius10);
        } else {
            buttonView.setVisibility(View.GONE);
        }
    }

    /**
     * 购买按钮
     */
    public static void bindPurchaseButton(TextView purchaseText, boolean isVisibility, boolean is_bought) {
        // The text and background are updated only when the button is shown.
        purchaseText.setVisibility(isVisibility? View.VISIBLE: View.GONE);
        if (isVisibility){
            purchaseText.setText(is_bought?"已购": "付费");
            purchaseText.setBackgroundResource(is_bought? R.drawable.shape_round_6aca68_radius5: R.drawable.shape_round_ff684c_radius5);
        }
    }

    /**
     * 按标记设置可见性
     */
    public static void setVisibilityByFlag(TextView isSpeciaLabel, boolean isVisibility) {
        isSpeciaLabel.setVisibility(isVisibility? View.VISIBLE: View.GONE);
    }

    /**
     * 设置性别图标
     */
    public static void setGenderIcon(ImageView genderIcon, String gender,boolean is_bit) {
        // The icon hides when the flag is false or gender is empty, and also for any value other
        // than 女 or 男.
        if (is_bit&&!TextUtils.isEmpty(gender)){
            boolean genderVisibility = (gender.equals("女")||gender.equals("男"));

            genderIcon.setVisibility(genderVisibility ? View.VISIBLE: View.GONE);

            if (genderVisibility){
                // The two genders differ only through the view's selected state, which is true for
                // 女 and false for 男.
                genderIcon.setSelected(gender.equals("女") ? true: false);
            }
        }else {
            genderIcon.setVisibility(View.GONE);
        }
    }

    /**
     * 设置创作者徽章
     */
    public static void setCreatorBadge(ImageView badge, UserDeveloper developer) {
        // A null developer or a non-developer hides the badge.
        badge.setVisibility(developer!=null&&developer.isIs_developer() ? View.VISIBLE: View.GONE);

        if (developer !=null&&developer.isIs_developer()){
            // Levels 0, 1 and 2 map to the copper, silver and gold creator images.
            if (developer.getLevel()==0){
                badge.setImageResource(R.mipmap.image_creator_copper);
            }else if (1==developer.getLevel()){
                badge.setImageResource(R.mipmap.image_creator_silver);
            }else if (2==developer.getLevel()){
                badge.setImageResource(R.mipmap.image_creator_gold);
            }else {
                // Any other level hides the badge even for a developer, overriding the visibility
                // set above.
                badge.setVisibility(View.GONE);
            }
        }
    }
}
