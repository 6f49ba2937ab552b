/*
 * Holds compile-time constants for the chat client: app identity and region, service address and
 * key strings, a default mode, the system message source, and message type codes as decimal
 * strings.
 */
package com.cyrifen.show.ui.unity.im;

public class MimcConfig2 {


    /**
     * Because these are static final constants with constant values, Java inlines them into every
     * class that uses them, so changing one means rebuilding those classes too.
     */
    public static final long   appId     = 0L;
    public static final String appKey    = "YOUR_APP_KEY";
    public static final String appSecret = "YOUR_APP_SECRET";
    public static final String region    = "REGION_CN";

    /**
     * IM服务地址
     */
    public static final String serverUrl = "https://mimc.chat.xiaomi.net/";

    /**
     * 加密传输公钥
     */
    public static final String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCCZx6ieJgvEVqbk5o2tszjknzVa8i1QIZzWDCnksU/J/RlwpT5stSQu8hcblUGxQLDT4hwvgoyAqkWHAlqBbe3PoxAuM0YEksIsi6AK0iKVnlJD3hyG4b/95yr5hmJSd4J577LDJ542B3b1+GMqJGhPLTh9erMm8l7O08/uldgnwIDAQAB";

    /**
     * 加密传输私钥
     */
    public static final String privateKey = "YOUR_PRIVATE_KEY";


    /**
     * Default mode value 0.
     */
    public final static int defaultMode = 0;     // 默认模式

    // 消息来源
    public final static String systemSource = "system";
    // 消息类型编码
    public final static String codeTwo = "2";
    public final static String codeThree = "3";
    public final static String codeFour = "4";
    public final static String codeFive = "5";
    public final static String codeSix = "6";
    public final static String codeSeven = "7";
    public final static String codeEight = "8";
    public final static String codeNine = "9";
    public final static String codeTen = "10";
    public final static String codeEleven = "11";
    public final static String codeTwelve = "12";
    public final static String codeThirteen = "13";
    public final static String codeFourteen = "14";

}
