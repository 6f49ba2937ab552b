/* Stand-in for the ADmobile ad SDK (admsdk.library): a reward video ad. */
package admsdk.library.ad.model;

import android.app.Activity;

import admsdk.library.ad.listener.IAdmobileRewardListener;

public interface IAdmNativeRewardAd {
    void registerRewardListener(IAdmobileRewardListener listener);

    void startRewardVod(Activity activity);

    void destroy();
}
