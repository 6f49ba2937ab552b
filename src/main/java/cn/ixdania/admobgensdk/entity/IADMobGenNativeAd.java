package cn.ixdania.admobgensdk.entity;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A loaded native ad that the app lays out itself, then registers for exposure and clicks.
 */
public interface IADMobGenNativeAd {
    String getTitle();

    String getDescription();

    String getImage();

    String getPlatform();

    Object getNative();

    void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews);
}
