/* Stand-in for ShareSDK (cn.sharesdk): the name of the QQ platform, for ShareSDK.getPlatform. */
package cn.sharesdk.tencent.qq;

public final class QQ {
    public static final String NAME = "QQ";

    private QQ() {
    }
}
