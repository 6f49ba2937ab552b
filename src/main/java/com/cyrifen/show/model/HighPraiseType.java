/*
 * Names five dialog kinds, each tied to a fixed int from 1 to 5, which valueOf(int) maps back to a
 * constant.
 */
package com.cyrifen.show.model;

public enum HighPraiseType {
    DIALOG_NORMAL(1),
    DIALOG_HIGH_PRAISE(2),
    DIALOG_MARKET(3),
    DIALOG_TU_CAO(4),
    DIALOG_MARKET_SUCCESS(5);


    /**
     * Set once by the constructor, so the initial 0 is always overwritten.
     */
    private int value = 0;

    private HighPraiseType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * The reverse of getValue. Any number outside 1 to 5 gives null rather than an exception, so
     * callers must check for null.
     */
    public static HighPraiseType valueOf(int value) {
        switch (value) {
            case 1:
                return DIALOG_NORMAL;
            case 2:
                return DIALOG_HIGH_PRAISE;
            case 3:
                return DIALOG_MARKET;
            case 4:
                return DIALOG_TU_CAO;
            case 5:
                return DIALOG_MARKET_SUCCESS;
            default:
                return null;
        }
    }

}
