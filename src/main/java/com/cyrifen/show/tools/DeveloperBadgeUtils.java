package com.cyrifen.show.tools;

import android.widget.ImageView;
import android.widget.TextView;

import com.cyrifen.show.model.entity.TaskData;
import com.cyrifen.show.model.entity.UserDeveloper;
import com.cyrifen.show.util.FunctionTools;

/**
 * The list-row helpers of {@link FunctionTools}, with the names some adapters use.
 */
public class DeveloperBadgeUtils extends FunctionTools {

    public static String formatReward(int money, int coin) { return rewardText(money, coin); }
    public static void bindTaskMenu(TextView menuText, TaskData data) { bindTaskButton(menuText, data); }
    public static void showBadge(ImageView badge, UserDeveloper developer) { setCreatorBadge(badge, developer); }
    public static void setRankMark(int index, ImageView markImage, TextView markText) { setRankBadgeTop3(index, markImage, markText); }
    public static String join(int num, String format, int minLimit, int maxLimit) { return formatGroupedNumber(num, format, minLimit, maxLimit); }
    public static void setStateText(TextView textView, String expireTime, boolean isPaid) { bindFreeExpire(textView, expireTime, isPaid); }
}
