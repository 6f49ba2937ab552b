/*
 * Carries the parameters of one extra native or banner request: ad type, index, platform and key.
 * It also has a count that is always 1, since nothing here sets it.
 */
package cn.ixdania.admobgensdk.entity;

public class NativeExtRequestParams {

    private int adType;

    private int index;

    private String platform;

    private String adKey;

    private int count = 1;

    public NativeExtRequestParams(int adType, int index, String platform, String adKey) {
        this.adType = adType;
        this.index = index;
        this.platform = platform;
        this.adKey = adKey;
    }

    public String getAdKey() {
        return adKey;
    }

    public int getAdType() {
        return adType;
    }

    public int getCount() {
        return count;
    }

    public int getIndex() {
        return index;
    }

    public String getPlatform() {
        return platform;
    }

    /**
     * Type 1001 maps to "banner"; every other type, including 0, maps to "native".
     */
    public String getStrAdType() {
        if (1001 == adType) {
            return "banner";
        }
        return "native";
    }
}
