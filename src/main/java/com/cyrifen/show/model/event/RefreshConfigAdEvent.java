/*
 * Carries one boolean flag, set in the constructor from isConfigAd, read back through isConfigAd
 * and replaced by setConfigAd.
 */
package com.cyrifen.show.model.event;

public class RefreshConfigAdEvent {
    private boolean configAd;

    public RefreshConfigAdEvent(boolean isConfigAd){
        this.configAd = isConfigAd;
    }

    public boolean isConfigAd() {
        return configAd;
    }

    public void setConfigAd(boolean configAd) {
        this.configAd = configAd;
    }
}
