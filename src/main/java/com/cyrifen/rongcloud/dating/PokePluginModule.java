/*
 * An input-bar plugin that limits pokes to one per target id every 60 seconds. A static map of
 * last-poke times is shared by every instance, so the limit holds even when the plugin is
 * recreated for each conversation.
 */
package com.cyrifen.rongcloud.dating;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;

import com.cyrifen.mana.base.BaseApplication;
import com.cyrifen.rongcloud.R;
import com.cyrifen.show.util.ToastUtils;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;

public class PokePluginModule implements IPluginModule {
    /**
     * Keyed by the extension's target id and never pruned, so entries live for the whole process.
     */
    private static final HashMap<String, Long> lastPokeTimes = new HashMap<>();

    public PokePluginModule() {
    }

    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.im_plugin_icon_poke);
    }

    public String obtainTitle(Context context) {
        return context.getString(R.string.im_plugin_poke_title);
    }

    public void onClick(Fragment fragment, RongExtension rongExtension) {
        String targetId = rongExtension.getTargetId();
        Long lastPokeTime = lastPokeTimes.get(targetId);
        long currTime = System.currentTimeMillis();
        // A target with no entry, or one poked 60000 ms or more ago, takes the send branch.
        if (lastPokeTime != null && currTime - lastPokeTime < 60000L) {
            // Integer division truncates; after 15500 ms, (60000 - 15500) / 1000 gives 44 seconds.
            int remainTime = (int) ((60000L - (currTime - lastPokeTime)) / 1000L);
            ToastUtils.show(BaseApplication.getBaseApplication().getString(R.string.poke_allow_next_send_message_time_msg, remainTime));
        } else {
            String chatName = null;
            if (rongExtension.getConversationType() == Conversation.ConversationType.PRIVATE) {
                // A user not cached yet (the provider fetches it) has no name here.
                UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(targetId);
                chatName = userInfo == null ? null : userInfo.getName();
            }
            // The time is recorded on the send branch only, so rejected clicks do not extend the
            // wait.
            lastPokeTimes.put(targetId, currTime);
            ToastUtils.show(" SendPokeDialog");
        }

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
