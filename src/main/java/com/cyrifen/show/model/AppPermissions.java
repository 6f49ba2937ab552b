/*
 * Defines one-bit permission flags and tests an auth bitmask against them. Both checks need every
 * requested bit to be set in auth, and both log their inputs and result through Logger2.
 */
package com.cyrifen.show.model;

import com.cyrifen.mana.log.Logger2;

public class AppPermissions {


    /**
     * 0000 0000 0000 0000 0000 0000 0000 0001 	mobile_native_action
     * 0000 0000 0000 0000 0000 0000 0000 0010 	weak_action
     * 0000 0000 0000 0000 0000 0000 0000 0100 	base_member
     * 0000 0000 0000 0000 0000 0000 0000 1000 	strong_action
     * 0000 0000 0000 0000 0000 0000 0001 0000 	idol_action
     * 0000 0000 0000 0000 0000 0000 0010 0000 	patrol
     * 0000 0000 0000 0000 0000 0000 0100 0000 	video
     * 0100 0000 0000 0000 0000 0000 0000 0000 	super_admin
     */
    public static final int mobile_native_action = 1;       //1<<0
    public static final int weak_action = 1<<1;
    public static final int base_member = 1<<2;
    public static final int strong_action = 1<<3;
    public static final int idol_action = 1<<4;
    public static final int patrol = 1<<5;
    public static final int video = 1<<6;


    /**
     * Bit 30 stays inside the positive int range; bit 31 would make the value negative.
     */
    public static final int super_admin = 1 <<30;

    /**
     * 合并所有权限位，需全部满足才为true
     * 结果由 & 部分对比是否相等来判定
     */
    public static boolean getComplexPermission(int auth,int... permissions){
        // The requested bits are ORed together first. With no arguments, perm stays 0, and the
        // check below is then always true.
        int perm = 0;
        for (int item: permissions) {
            int tempP = perm;
            perm |= item;
            Logger2.log("!!! AppPermissions getComplexPermission item permissions：" + tempP + " perm：" + item + " ： " + perm);
        }
        // For example, auth 6 with weak_action and base_member gives perm 6, and 6 & 6 == 6, so
        // the result is true. Adding strong_action gives perm 14, and 6 & 14 = 6, which is not 14,
        // so the result is false.
        boolean b = (auth & perm) == perm;
        Logger2.log("!!! AppPermissions getComplexPermission auth：" +auth+ " permissions：" + perm + " boolean：" + (auth & perm )
                + " ：" + b);
        return b;
    }

    /**
     * 结果由 & 部分对比是否相等来判定
     */
    public static boolean getSinglePermission(int auth,int itemPermissions){
        // Also works for a multi-bit mask. An itemPermissions of 0 always gives true.
        boolean b = (auth & itemPermissions) == itemPermissions;
        Logger2.log("!!! AppPermissions getSinglePermission auth：" +auth+ " itemPermissions：" + itemPermissions + " boolean：" + (auth & itemPermissions )
                + " ： " + b);
        return b;
    }

}
