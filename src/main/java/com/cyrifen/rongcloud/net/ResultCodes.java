/*
 * Defines 26 pairs of int constants, lettered A to Z, each pairing a LOW value with an UP value
 * exactly 100000 above it. The smallest value is CODE_LOW_A at 0 and the largest is CODE_UP_Z at
 * 5100000, well inside int range.
 */
package com.cyrifen.rongcloud.net;

/**
 * 结果码常量
 */
public class ResultCodes {
    public static final int CODE_LOW_A = 0;
    /**
     * 100*1000 is 100000, the width of every LOW/UP pair.
     */
    public static final int CODE_UP_A = 100*1000;
    /**
     * Each LOW/UP pair spans 100000, and the next LOW starts 100000 above the previous
     * UP, as with CODE_UP_B 300000 and CODE_LOW_C 400000.
     */
    public static final int CODE_LOW_B = 200*1000;
    public static final int CODE_UP_B = 300*1000;
    public static final int CODE_LOW_C = 400*1000;
    public static final int CODE_UP_C = 500*1000;
    public static final int CODE_LOW_D = 600*1000;
    public static final int CODE_UP_D = 700*1000;
    public static final int CODE_LOW_E = 800*1000;
    public static final int CODE_UP_E = 900*1000;
    /**
     * From F on the multiplier has four digits: 1000*1000 is 1000000, so F spans 1000000 to
     * 1100000.
     */
    public static final int CODE_LOW_F = 1000*1000;
    public static final int CODE_UP_F = 1100*1000;
    public static final int CODE_LOW_G = 1200*1000;
    public static final int CODE_UP_G = 1300*1000;
    public static final int CODE_LOW_H = 1400*1000;
    public static final int CODE_UP_H = 1500*1000;
    public static final int CODE_LOW_I = 1600*1000;
    public static final int CODE_UP_I = 1700*1000;
    public static final int CODE_LOW_J = 1800*1000;
    public static final int CODE_UP_J = 1900*1000;
    public static final int CODE_LOW_K = 2000*1000;
    public static final int CODE_UP_K = 2100*1000;
    public static final int CODE_LOW_L = 2200*1000;
    public static final int CODE_UP_L = 2300*1000;
    public static final int CODE_LOW_M = 2400*1000;
    public static final int CODE_UP_M = 2500*1000;
    public static final int CODE_LOW_N = 2600*1000;
    public static final int CODE_UP_N = 2700*1000;
    public static final int CODE_LOW_O = 2800*1000;
    public static final int CODE_UP_O = 2900*1000;
    /**
     * The LOW of a letter at index n, counting A as 0, is n*200000. P has index 15, giving
     * 3000000, and its UP is 3100000.
     */
    public static final int CODE_LOW_P = 3000*1000;
    public static final int CODE_UP_P = 3100*1000;
    public static final int CODE_LOW_Q = 3200*1000;
    public static final int CODE_UP_Q = 3300*1000;
    public static final int CODE_LOW_R = 3400*1000;
    public static final int CODE_UP_R = 3500*1000;
    public static final int CODE_LOW_S = 3600*1000;
    public static final int CODE_UP_S = 3700*1000;
    public static final int CODE_LOW_T = 3800*1000;
    public static final int CODE_UP_T = 3900*1000;
    public static final int CODE_LOW_U = 4000*1000;
    public static final int CODE_UP_U = 4100*1000;
    public static final int CODE_LOW_V = 4200*1000;
    public static final int CODE_UP_V = 4300*1000;
    public static final int CODE_LOW_W = 4400*1000;
    public static final int CODE_UP_W = 4500*1000;
    public static final int CODE_LOW_X = 4600*1000;
    public static final int CODE_UP_X = 4700*1000;
    public static final int CODE_LOW_Y = 4800*1000;
    public static final int CODE_UP_Y = 4900*1000;
    /**
     * Z has index 25, giving 25*200000 = 5000000, with UP 5100000.
     */
    public static final int CODE_LOW_Z = 5000*1000;
    public static final int CODE_UP_Z = 5100*1000;



}
