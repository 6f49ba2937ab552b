package com.prisatra.sdk.gamesdk;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class SdkConfig {
    public static String clientSecret;
    public static String token;
    public static String host;
    // 带来的gameAdInfo
    public static GameAdInfo gameAdInfo;
    /**
     * Every request path in ApiUtils is resolved against this base URL.
     */
    public static String baseUrl = "https://sdk-host.example/v2/Api";
    // 用于保存activity任务栈，来关闭活动
    public static List<Activity> activityStack = new ArrayList<Activity>();

}
