/*
 * Lists the role kinds, each with a display label and a numeric code; fromValue maps a code back
 * to its constant.
 */
package com.cyrifen.show.ui.view;

/**
 * 角色类型
 */
public enum RoleType {

    /**
     * 女
     */
    Role_Female("女", 0),
    /**
     * 男
     */
    Role_Male("男", 1),
    /**
     * 超自燃
     */
    Role_IP("超自燃", 2),
    /**
     * 至臻装扮女
     */
    Role_Generation_Female("至臻装扮(女)", 3),
    /**
     * 至臻装扮男
     */
    Role_Generation_Male("至臻装扮(男)", 4);

    private int value;
    private String label;

    RoleType(String label, int value) {
        this.label = label;
        this.value = value;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Linear search over values(); a code with no match, such as 5, gives null, and a code changed
     * through setValue is matched by its new number.
     */
    public static RoleType fromValue(int value) {
        RoleType[] values = RoleType.values();
        for (RoleType type : values) {
            if (value == type.value) {
                return type;
            }
        }
        return null;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
