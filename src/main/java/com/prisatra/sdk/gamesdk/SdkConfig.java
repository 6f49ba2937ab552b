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
     * The game server on this machine: the System property "prisatra.baseUrl", else
     * http://127.0.0.1:8686/gamesdk/Api.
     */
    public static final String LOCAL_BASE_URL = System.getProperty("prisatra.baseUrl", "http://127.0.0.1:8686/gamesdk/Api");
    /**
     * Every request path in ApiUtils is resolved against this base URL: the System property
     * "prisatra.baseUrl" (the game server on this machine), else the game server's own address.
     */
    public static String baseUrl = System.getProperty("prisatra.baseUrl", "https://sdk-host.example/v2/Api");
    // 用于保存activity任务栈，来关闭活动
    public static List<Activity> activityStack = new ArrayList<Activity>();

}
