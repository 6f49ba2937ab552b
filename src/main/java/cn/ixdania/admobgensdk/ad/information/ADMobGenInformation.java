package cn.ixdania.admobgensdk.ad.information;

import android.app.Activity;

import cn.ixdania.admobgensdk.biz.manager.AdConfigManager;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import cn.ixdania.admobgensdk.entity.IADMobGenInformationAdCallBack;
import cn.ixdania.admobgensdk.entity.IADMobGenInformationAdController;
import cn.ixdania.admobgensdk.entity.TTNativeExpressParam;
import cn.ixdania.admobgensdk.factory.AdControllerFactory;

import java.util.List;

/**
 * Information (feed) ad of slot index and layout type. With an express param the platform renders
 * a template of that size, otherwise a self-rendered feed ad. loadAd uses the first configured
 * platform that has an information controller.
 */
public class ADMobGenInformation implements IADMobGenInformation {
    private Activity activity;
    private final int index;
    private final int type;
    private final TTNativeExpressParam ttNativeExpressParam;
    private boolean destroyed;
    private IADMobGenInformationAdCallBack listener;
    private IADMobGenInformationAdController controller;

    public ADMobGenInformation(Activity activity, int index, int type, TTNativeExpressParam ttNativeExpressParam) {
        this.activity = activity;
        this.index = index;
        this.type = type;
        this.ttNativeExpressParam = ttNativeExpressParam;
    }

    public TTNativeExpressParam getTtNativeExpressParam() {
        return ttNativeExpressParam;
    }

    public void setListener(IADMobGenInformationAdCallBack listener) {
        this.listener = listener;
    }

    @Override
    public IADMobGenInformationAdCallBack getListener() {
        return listener;
    }

    public void loadAd() {
        if (isDestroy() || listener == null) {
            return;
        }
        List<String> platforms = AdConfigManager.getInstance().getStrategy().getPlatforms(getAdType(), getAdType(), index, null);
        for (String platform : platforms) {
            Object created = AdControllerFactory.createController(AdControllerFactory.informationControllerName(platform));
            IADMobGenConfiguration config = AdConfigManager.getInstance().getConfiguration(platform);
            if (created instanceof IADMobGenInformationAdController && config != null) {
                destroyController();
                controller = (IADMobGenInformationAdController) created;
                if (controller.loadAd(this, config, listener)) {
                    return;
                }
            }
        }
        listener.onADFailed("该广告类型该广告序号下没有配置广告位或广告位没有开启");
    }

    private void destroyController() {
        if (controller != null) {
            controller.destroyAd();
            controller = null;
        }
    }

    public void destroy() {
        destroyed = true;
        destroyController();
        listener = null;
        activity = null;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public boolean isDestroy() {
        return destroyed || activity == null || activity.isFinishing();
    }

    @Override
    public int getAdIndex() {
        return index;
    }

    @Override
    public int getInformationOrNativeType() {
        return type;
    }

    @Override
    public String getAdType() {
        return "information";
    }
}
