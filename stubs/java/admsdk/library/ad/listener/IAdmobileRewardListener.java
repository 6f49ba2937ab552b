/* Stand-in for the ADmobile ad SDK (admsdk.library): reward video events. */
package admsdk.library.ad.listener;

public interface IAdmobileRewardListener {
    void onAdExposure();

    void onAdClick();

    void onAdReward();

    void onVideoCompleted();

    void onVideoError();

    void onAdClose();
}
