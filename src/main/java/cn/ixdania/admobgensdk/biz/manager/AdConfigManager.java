package cn.ixdania.admobgensdk.biz.manager;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import cn.ixdania.admobgensdk.common.ISdkInit;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import cn.ixdania.admobgensdk.entity.IAdvertisingInfo;
import cn.ixdania.admobgensdk.factory.AdControllerFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Holds each platform's configuration, read at init from the app's resources: the string
 * ads_&lt;platform&gt;_app_id and one string array of ad ids per ad kind, indexed by the ad's slot
 * index (ads_&lt;platform&gt;_splash, _banner, _insert, _rewardvod, _native, _nativeunified,
 * _drawvod, _aggregatereward; platform lower-cased). A platform without an app id is off. Loads
 * asked for before init wait for it through a ConfigReadyListener.
 */
public class AdConfigManager {
    private static final AdConfigManager INSTANCE = new AdConfigManager();

    private final Map<String, IADMobGenConfiguration> configurations = new LinkedHashMap<>();
    private final List<ConfigReadyListener> readyListeners = new ArrayList<>();
    private final Strategy strategy = new Strategy();
    private boolean ready;

    public interface ConfigReadyListener {
        void onConfigReady();
    }

    public static AdConfigManager getInstance() {
        return INSTANCE;
    }

    /**
     * Reads the configuration of each platform that is on, starts its SDK, then releases the
     * waiting loads.
     */
    public void init(Context context, String[] platforms) {
        configurations.clear();
        if (platforms != null) {
            for (String platform : platforms) {
                Configuration config = new Configuration(context.getResources(), context.getPackageName(), platform);
                if (TextUtils.isEmpty(config.getAppId())) {
                    continue;
                }
                configurations.put(platform, config);
                Object init = AdControllerFactory.createController(AdControllerFactory.sdkInitName(platform));
                if (init instanceof ISdkInit) {
                    ((ISdkInit) init).beforInit();
                    ((ISdkInit) init).init(config);
                }
            }
        }
        ready = true;
        List<ConfigReadyListener> waiting = new ArrayList<>(readyListeners);
        readyListeners.clear();
        for (ConfigReadyListener listener : waiting) {
            listener.onConfigReady();
        }
    }

    public boolean isConfigReady() {
        return ready;
    }

    public boolean isInitialized() {
        return isConfigReady();
    }

    public void addReadyListener(ConfigReadyListener listener) {
        if (listener != null && !readyListeners.contains(listener)) {
            readyListeners.add(listener);
        }
    }

    public void addConfigReadyListener(ConfigReadyListener listener) {
        addReadyListener(listener);
    }

    public void removeReadyListener(ConfigReadyListener listener) {
        readyListeners.remove(listener);
    }

    public void removeConfigReadyListener(ConfigReadyListener listener) {
        removeReadyListener(listener);
    }

    public IADMobGenConfiguration getConfiguration(String platform) {
        return configurations.get(platform);
    }

    public Strategy getStrategy() {
        return strategy;
    }

    /**
     * Platform order of a load: the platforms that are on, in the order the app gave them, that
     * have an ad id for this kind and slot index.
     */
    public class Strategy {
        /**
         * @param adFlow ad kind whose ids are looked at ("flow" is the native feed)
         */
        public List<String> getPlatforms(String adType, String adFlow, int turn, String scene) {
            List<String> result = new ArrayList<>();
            for (Map.Entry<String, IADMobGenConfiguration> entry : configurations.entrySet()) {
                if (!TextUtils.isEmpty(((Configuration) entry.getValue()).getId(adFlow, turn))) {
                    result.add(entry.getKey());
                }
            }
            return result;
        }
    }

    private static class Configuration implements IADMobGenConfiguration {
        private final Resources resources;
        private final String packageName;
        private final String platform;
        private final String prefix;

        Configuration(Resources resources, String packageName, String platform) {
            this.resources = resources;
            this.packageName = packageName;
            this.platform = platform;
            this.prefix = "ads_" + platform.toLowerCase(Locale.US) + "_";
        }

        /**
         * Ad id of a kind ("flow", "native" and "information" share the native ids).
         */
        String getId(String kind, int turn) {
            String key = kind.toLowerCase(Locale.US);
            if ("flow".equals(key) || "information".equals(key)) {
                key = "native";
            }
            int id = resources.getIdentifier(prefix + key, "array", packageName);
            String[] ids = id == 0 ? new String[0] : resources.getStringArray(id);
            return turn >= 0 && turn < ids.length ? ids[turn] : null;
        }

        @Override
        public String getSdkName() {
            return platform;
        }

        @Override
        public String getAppId() {
            int id = resources.getIdentifier(prefix + "app_id", "string", packageName);
            return id == 0 ? null : resources.getString(id);
        }

        @Override
        public String getAppKey() {
            return null;
        }

        @Override
        public int getTurn() {
            return 0;
        }

        @Override
        public String getBannerId(int turn) {
            return getId("banner", turn);
        }

        @Override
        public String getSplashId(int turn) {
            return getId("splash", turn);
        }

        @Override
        public String getInterstitialId(int turn) {
            return getId("insert", turn);
        }

        @Override
        public String getRewardVodId(int turn) {
            return getId("rewardvod", turn);
        }

        @Override
        public String getDrawVodId(int turn) {
            return getId("drawvod", turn);
        }

        @Override
        public String getNativeUnifiedId(int turn) {
            return getId("nativeunified", turn);
        }

        @Override
        public String getNativeId(int turn, int type) {
            return getId("native", turn);
        }

        @Override
        public String getAggregateRewardId(int turn) {
            return getId("aggregatereward", turn);
        }

        /**
         * The resources carry ids only, so no slot has further settings.
         */
        @Override
        public IAdvertisingInfo getBanner(int turn) {
            return null;
        }

        @Override
        public IAdvertisingInfo getSplash(int turn) {
            return null;
        }

        @Override
        public IAdvertisingInfo getInterstitial(int turn) {
            return null;
        }

        @Override
        public IAdvertisingInfo getRewardVod(int turn) {
            return null;
        }

        @Override
        public IAdvertisingInfo getDrawVod(int turn) {
            return null;
        }

        @Override
        public IAdvertisingInfo getNativeUnified(int turn) {
            return null;
        }

        @Override
        public IAdvertisingInfo getNative(int turn, int type) {
            return null;
        }

        @Override
        public IAdvertisingInfo getAggregateReward(int turn) {
            return null;
        }

        @Override
        public Map<String, Object> getExtData() {
            return Collections.emptyMap();
        }

        @Override
        public String getAdmobKey() {
            return null;
        }

        @Override
        public String getAdmobToken() {
            return null;
        }
    }
}
