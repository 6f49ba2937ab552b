/*
 * Reports the SDK version as a fixed string literal.
 */
package cn.ixdania.admobgensdk.entity;

public class ADMobGenCommon {
    public static String getSdkVersion() {
        return "2.4.3.12092";
    }

}
