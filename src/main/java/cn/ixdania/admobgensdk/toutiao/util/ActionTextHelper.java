package cn.ixdania.admobgensdk.toutiao.util;

/**
 * Button text of a toutiao ad by its interaction type.
 */
public final class ActionTextHelper {
    private ActionTextHelper() {
    }

    public static String getActionText(int interactionType) {
        switch (interactionType) {
            case 4:
                return "立即下载";
            case 5:
                return "立即拨打";
            default:
                return "查看详情";
        }
    }
}
