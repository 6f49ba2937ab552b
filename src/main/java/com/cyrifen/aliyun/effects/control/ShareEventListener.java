package com.cyrifen.aliyun.effects.control;

import com.cyrifen.mana.share.ShareType;

/**
 * The editor's listener for what its choosers change: effects, volumes and sharing.
 */
public interface ShareEventListener {
    void onEffectChange(EffectInfo effect, EffectStack stack);

    void onEffectChange(EffectParams params, EffectItem item);

    void onEffectValueChange(EffectType type, int value);

    /**
     * @param platform the share platform's name, or null for the mode's own action
     */
    void onSharePlatform(ShareType mode, String platform);

    void onShareAction(ShareType mode);
}
