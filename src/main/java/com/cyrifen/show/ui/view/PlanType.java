/*
 * Pairs each showcase plan with a display label and a numeric value; both fields have setters, so
 * a change alters the shared enum constant for the whole process.
 */
package com.cyrifen.show.ui.view;

/**
 * 展示方案类型
 */
public enum PlanType {

    /**
     * 偶像装扮
     */
    Plan_Idol_Disguise("偶像装扮", 0),
    /**
     * 歌姬计划
     */
    Plan_Geji_Project("歌姬计划", 1);

    private int value;
    private String label;

    PlanType(String label, int value) {
        this.label = label;
        this.value = value;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
