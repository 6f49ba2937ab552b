package cn.ixdania.admobgensdk.factory;

import java.util.Locale;

/**
 * Makes a platform's controller from its class name: the controllers of a platform live in the
 * package named after it (gdt, toutiao, admob), so a platform whose classes are missing simply gets
 * none.
 */
public final class AdControllerFactory {
    private static final String ROOT = "cn.ixdania.admobgensdk.";

    private AdControllerFactory() {
    }

    private static String pkg(String platform) {
        return ROOT + platform.toLowerCase(Locale.US) + ".";
    }

    public static String getSplashControllerName(String platform) {
        return pkg(platform) + "splash.ADMobGenSplashAdControllerImp";
    }

    public static String getRewardVodControllerName(String platform) {
        return pkg(platform) + "rewardvod.ADMobGenRewardVodAdControllerImp";
    }

    public static String bannerControllerName(String platform) {
        return pkg(platform) + "banner.ADMobGenBannerAdControllerImp";
    }

    public static String interstitialControllerName(String platform) {
        return pkg(platform) + "interstitial.ADMobGenInterstitialAdControllerImp";
    }

    public static String nativeControllerName(String platform) {
        return pkg(platform) + "nativead.ADMobGenNativeAdControllerImp";
    }

    public static String nativeUnifiedControllerName(String platform) {
        return pkg(platform) + "nativead.ADMobGenNativeUnifiedAdControllerImp";
    }

    public static String informationControllerName(String platform) {
        return pkg(platform) + "information.ADMobGenInformationAdControllerImp";
    }

    public static String sdkInitName(String platform) {
        return pkg(platform) + "SdkInitImp";
    }

    /**
     * @return a new instance of the class, or null if it is missing or cannot be made
     */
    public static Object newController(String className) {
        try {
            return Class.forName(className).newInstance();
        } catch (Exception | LinkageError e) {
            return null;
        }
    }

    public static Object createController(String className) {
        return newController(className);
    }
}
