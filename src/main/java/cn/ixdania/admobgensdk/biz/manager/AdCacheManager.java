package cn.ixdania.admobgensdk.biz.manager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the platform order last used for each ad type and slot, keyed e.g. "rewardvod2".
 */
public class AdCacheManager {
    private static final AdCacheManager INSTANCE = new AdCacheManager();
    private final Map<String, List<String>> platforms = new HashMap<>();

    public static AdCacheManager getInstance() {
        return INSTANCE;
    }

    public synchronized void putPlatforms(String key, List<String> order) {
        platforms.put(key, new ArrayList<>(order));
    }

    public void savePlatforms(String key, List<String> order) {
        putPlatforms(key, order);
    }
}
