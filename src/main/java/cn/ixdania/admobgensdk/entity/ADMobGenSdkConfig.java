/*
 * Holds the SDK's start-up settings: app id, debug and web-check flags, the ad platform list, a
 * debug-log switch and a suffix for WebView data used by another process. Instances come only from
 * Builder.build, which copies the builder's values once. Of these settings, only the platform list
 * can be replaced afterwards. The image loader is a fixed default with no setter.
 */
package cn.ixdania.admobgensdk.entity;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.ixdania.admobgensdk.thirdparty.image.loader.ImageRequestManager;

public class ADMobGenSdkConfig {
    private String appId;

    /**
     * Default loader: does nothing when the context or view is null or the URL is empty, or when
     * the context is an Activity that is finishing, so no request starts for a closing screen.
     * Otherwise it passes the URL to ImageRequestManager to fill the view.
     */
    private IImageLoader imageLoader = new IImageLoader() {
        @Override
        public void loadImage(Context context, String url, ImageView imageView) {
            if (!(context == null || imageView == null || TextUtils.isEmpty(url))) {
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    if (activity.isFinishing()) {
                        return;
                    }
                }
                ImageRequestManager.with(context).load(url).into(imageView);
            }
        }
    };

    private boolean debug;

    private String[] platforms;

    private boolean openDebugLog;

    private String otherProcessWebViewDirectorySuffix;

    private boolean webCheck;

    /**
     * Private, so configs can only be made through Builder.
     */
    private ADMobGenSdkConfig() {
    }

    public String getAppId() {
        return appId;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isWebCheck() {
        return webCheck;
    }

    public String[] getPlatforms() {
        return platforms;
    }

    public boolean isOpenDebugLog() {
        return openDebugLog;
    }

    public String getOtherProcessWebViewDirectorySuffix() {
        return otherProcessWebViewDirectorySuffix;
    }

    public IImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setPlatforms(String[] platforms) {
        this.platforms = platforms;
    }

    public static class Builder {


        private String appId;

        /**
         * build copies this into otherProcessWebViewDirectorySuffix; the two names hold the same
         * value.
         */
        private String webViewOtherProcessName;

        private boolean debug;

        private boolean webCheck;

        private String[] platforms;

        private boolean openDebugLog;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        /**
         * Each call returns a new config with the builder's current values. The platforms array is
         * shared by reference, not copied, so later changes to that array also show in the config.
         */
        public ADMobGenSdkConfig build() {
            ADMobGenSdkConfig config = new ADMobGenSdkConfig();
            config.appId = this.appId;
            config.debug = this.debug;
            config.webCheck = this.webCheck;
            config.platforms = this.platforms;
            config.openDebugLog = this.openDebugLog;
            config.otherProcessWebViewDirectorySuffix = this.webViewOtherProcessName;
            return config;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        /**
         * Can only turn debug logging on; the same builder has no way to turn it off again.
         */
        public Builder openDebugLog() {
            openDebugLog = true;
            return this;
        }

        public Builder platforms(String... platforms) {
            this.platforms = platforms;
            return this;
        }

        public Builder webCheck(boolean webCheck) {
            this.webCheck = webCheck;
            return this;
        }

        public Builder webViewOtherProcessName(String webViewOtherProcessName) {
            this.webViewOtherProcessName = webViewOtherProcessName;
            return this;
        }

    }
}
