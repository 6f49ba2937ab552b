package cn.ixdania.admobgensdk.entity;

import android.view.View;

import cn.ixdania.admobgensdk.ad.listener.ADMobGenNativeUnifiedVideoListener;
import cn.ixdania.admobgensdk.biz.widget.nativeunified.ADMobGenNativeUnifiedContainer;

import java.util.List;

/**
 * A loaded unified native ad that the app lays out inside an ADMobGenNativeUnifiedContainer.
 */
public interface IADMobGenNativeUnifiedAd {
    String getTitle();

    String getDescription();

    String getIcon();

    List<String> getImageList();

    String getPlatform();

    boolean isVideo();

    View getMediaView();

    void registerVideoLister(ADMobGenNativeUnifiedVideoListener listener);

    void registerViewForInteraction(ADMobGenNativeUnifiedContainer container);
}
