/*
 * Gathers fixed settings for the messaging client in one place: app credentials, region, server
 * address, key strings, the sender name used for system messages and the message type codes. The
 * type codes are strings from "2" to "14". MESSAGE_TYPE_NONE is an int, so it can never be equal
 * to any of those strings.
 */
package com.cyrifen.show.ui.unity.im;

public class MimcConfig {
    public static final long APP_ID = 0L;
    public static final String APP_KEY = "YOUR_APP_KEY";
    public static final String APP_SECRET = "YOUR_APP_SECRET";
    public static final String REGION = "REGION_CN";
    public static final String SERVER_URL = "https://mimc.chat.xiaomi.net/";
    public static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCCZx6ieJgvEVqbk5o2tszjknzVa8i1QIZzWDCnksU/J/RlwpT5stSQu8hcblUGxQLDT4hwvgoyAqkWHAlqBbe3PoxAuM0YEksIsi6AK0iKVnlJD3hyG4b/95yr5hmJSd4J577LDJ542B3b1+GMqJGhPLTh9erMm8l7O08/uldgnwIDAQAB";
    public static final String PRIVATE_KEY = "YOUR_PRIVATE_KEY";
    public static final String SYSTEM_SENDER = "system";
    public static final String MESSAGE_TYPE_CHAT = "2";
    public static final String MESSAGE_TYPE_HORN = "3";
    /**
     * Codes 4 through 14 are named only by their number.
     */
    public static final String MESSAGE_TYPE_4 = "4";
    public static final String MESSAGE_TYPE_5 = "5";
    public static final String MESSAGE_TYPE_6 = "6";
    public static final String MESSAGE_TYPE_7 = "7";
    public static final String MESSAGE_TYPE_8 = "8";
    public static final String MESSAGE_TYPE_9 = "9";
    public static final String MESSAGE_TYPE_10 = "10";
    public static final String MESSAGE_TYPE_11 = "11";
    public static final String MESSAGE_TYPE_12 = "12";
    public static final String MESSAGE_TYPE_13 = "13";
    public static final String MESSAGE_TYPE_14 = "14";

    public static final int MESSAGE_TYPE_NONE = 0;
}
