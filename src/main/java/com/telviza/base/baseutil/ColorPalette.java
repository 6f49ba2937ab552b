/*
 * Holds named colour constants packed as ARGB ints (0xAARRGGBB), meant to be read statically, and
 * the class cannot be instantiated. Most colours come in pairs: an opaque value with alpha 0xFF,
 * then a translucent one that repeats the same RGB with alpha 0x80. Since 0x80 is 128 of 255, the
 * translucent values are about 50% opaque.
 */
package com.telviza.base.baseutil;

/**
 * <p />
 * 
 * 本类是一个集合了色彩值的工具类，可以直接使用这些色彩，使用alpha为了达到透明、半透明的效果，参照ARGB
 * 
 * <p />
 * 
 */
public final class ColorPalette {
    /**
     * Throwing an Error, not just being private, also stops instantiation through reflection with
     * setAccessible.
     */
    private ColorPalette() {
        throw new Error("Do not need instantiate!");
    }

    /**
     * Alpha 0xFF sets the sign bit, so opaque values are negative Java ints; WHITE, 0xFFFFFFFF, is
     * -1, and a test such as colour > 0 is false for every opaque constant here.
     */
    public static final int WHITE = 0xFFFFFFFF;
    public static final int TRANSLUCENT_WHITE = 0x80FFFFFF;
    public static final int BLACK = 0xFF000000;
    public static final int TRANSLUCENT_BLACK = 0x80000000;
    /**
     * All four bytes are zero, and alpha 0 makes the colour fully transparent whatever RGB it
     * would carry.
     */
    public static final int TRANSPARENT = 0x00000000;

    /**
     * From here each opaque constant is followed by one with the same low 24 bits and alpha 0x80;
     * for example, 0xFFFF0000 and 0x80FF0000 differ only in the top byte.
     */
    public static final int RED = 0xFFFF0000;
    public static final int TRANSLUCENT_RED = 0x80FF0000;
    public static final int DARK_RED = 0xFF8B0000;
    public static final int TRANSLUCENT_MAROON = 0x808B0000;
    public static final int GREEN = 0xFF00FF00;
    public static final int TRANSLUCENT_GREEN = 0x8000FF00;
    public static final int DEEP_SKY_BLUE = 0xFF003300;
    public static final int TRANSLUCENT_DARK_BLUE = 0x80003300;
    public static final int CHARCOAL = 0xFFCCFFCC;
    public static final int TRANSLUCENT_SLATE = 0x80CCFFCC;
    public static final int BLUE = 0xFF0000FF;
    public static final int TRANSLUCENT_GRAY = 0x800000FF;
    public static final int DARK_BLUE = 0xFF00008B;
    public static final int TRANSLUCENT_LIGHT_GRAY = 0x8000008B;
    public static final int DARK_SLATE_BLUE = 0xFF36A5E3;
    public static final int TRANSLUCENT_MINT = 0x8036A5E3;
    public static final int MEDIUM_ORCHID = 0xFF87CEEB;
    public static final int TRANSLUCENT_SLATE_GRAY = 0x8087CEEB;
    public static final int AZURE = 0xFF00BFFF;
    public static final int TRANSLUCENT_DIM = 0x8000BFFF;
    public static final int MEDIUM_PURPLE = 0xFF87CEFA;
    public static final int TRANSLUCENT_TEAL = 0x8087CEFA;
    public static final int DARK_SLATE_GRAY = 0xFF969696;
    public static final int TRANSLUCENT_CYAN = 0x80969696;
    public static final int DARK_TRANSLUCENT_SLATE = 0xFFA9A9A9;
    public static final int TRANSLUCENT_AQUA = 0x80A9A9A9;
    public static final int DIM_GRAY = 0xFF696969;
    public static final int TRANSLUCENT_GREEN_BLUE = 0x80696969;
    public static final int LIGHT_GRAY = 0xFFD3D3D3;
    public static final int TRANSLUCENT_SKY = 0x80D3D3D3;
    public static final int ORANGE = 0xFFFFA500;
    public static final int TRANSLUCENT_ORANGE = 0x80FFA500;
    public static final int DARK_ORANGE = 0xFFFF8800;
    public static final int TRANSLUCENT_BROWN = 0x80FF8800;
    public static final int LIGHT_ORANGE = 0xFFFFBB33;
    public static final int TRANSLUCENT_GOLD = 0x80FFBB33;
    public static final int GOLD = 0xFFFFD700;
    public static final int TRANSLUCENT_YELLOW = 0x80FFD700;
    public static final int PINK = 0xFFFFC0CB;
    public static final int TRANSLUCENT_ROSE = 0x80FFC0CB;
    public static final int MAGENTA = 0xFFFF00FF;
    public static final int TRANSLUCENT_VIOLET = 0x80FF00FF;
    public static final int WHITE_SMOKE = 0xFFF2F2F2;
    public static final int TRANSLUCENT_LAVENDER = 0x80F2F2F2;
    public static final int PURPLE = 0xFF800080;
    public static final int TRANSLUCENT_INDIGO = 0x80800080;
    public static final int CYAN = 0xFF00FFFF;
    public static final int TRANSLUCENT_STEEL_BLUE = 0x8000FFFF;
    public static final int DEEP_BLUE = 0xFF008B8B;
    public static final int TRANSLUCENT_NAVY = 0x80008B8B;
    public static final int YELLOW = 0xFFFFFF00;
    public static final int TRANSLUCENT_OLIVE = 0x80FFFF00;
    public static final int TRANSLUCENT_LIME_DARK = 0xFFFFFFE0;
    public static final int TRANSLUCENT_LIME = 0x80FFFFE0;
    public static final int SILVER = 0xFFD2691E;
    public static final int TRANSLUCENT_TURQUOISE = 0x80D2691E;
    public static final int LIGHT_BLUE = 0xFFFF6347;
    public static final int TRANSLUCENT_BLUE_GRAY = 0x80FF6347;
    public static final int TOMATO = 0xFFFF4500;
    public static final int TRANSLUCENT_CORAL = 0x80FF4500;
    /**
     * This is the last pair: red, green and blue are all 0xC0, and the following constant again
     * changes only the alpha byte, to 0x80.
     */
    public static final int LIGHT_SLATE = 0xFFC0C0C0;
    public static final int TRANSLUCENT_PURPLE_DARK = 0x80C0C0C0;

    /**
     * Special Color
     */
    public static final int TRANSLUCENT_GRAY_BLACK = 0x33FFFFFF;
    /**
     * Both special values use alpha 0x33, which is 51 of 255 or about 20% opacity, over white and
     * black RGB. Unlike the pairs above, the sign bit is clear, so these ints are positive.
     */
    public static final int TRANSLUCENT_DARK_GRAY = 0x33000000;
}
