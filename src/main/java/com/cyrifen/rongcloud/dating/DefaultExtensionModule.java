/*
 * A RongCloud extension module whose lifecycle and message callbacks do nothing. Its only effect
 * is adding the poke plugin to the input bar of private and group conversations.
 */
package com.cyrifen.rongcloud.dating;

import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtension;
import io.rong.imkit.emoticon.IEmoticonTab;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

public class DefaultExtensionModule implements IExtensionModule {
    @Override
    public void onInit(String appKey) {

    }

    @Override
    public void onConnect(String token) {

    }

    @Override
    public void onDisconnect() {

    }

    @Override
    public void onAttachedToExtension(RongExtension rongExtension) {

    }

    @Override
    public void onReceivedMessage(Message message) {

    }

    @Override
    public void onDetachedFromExtension() {

    }

    @Override
    public List<IEmoticonTab> getEmoticonTabs() {
        // No emoticon tabs are contributed.
        return null;
    }

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        // Any other conversation type, for example a chat room, gets null and therefore no plugins
        // from this module.
        if (conversationType == Conversation.ConversationType.PRIVATE || conversationType == Conversation.ConversationType.GROUP) {
            List<IPluginModule> pluginModuleList = new ArrayList<>();
            pluginModuleList.add(new PokePluginModule());
            return pluginModuleList;
        }
        return null;
    }
}
