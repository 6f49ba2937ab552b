package cn.ixdania.admobgensdk.entity;

import android.view.View;

/**
 * Content of the aggregate reward dialog: the ad view, its reward wording and its count-down.
 */
public interface IAggregateRewardView {
    View getAggregateRewardView();

    String getRewardWord();

    String getPlatform();

    boolean isStartUp();

    boolean isVideo();

    void changedMute(boolean mute);

    void registerCountDownListener(AggregateRewardCountDownListener listener);

    void startCountDown();

    void close();

    interface AggregateRewardCountDownListener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }
}
