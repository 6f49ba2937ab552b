/* Stand-in for RongCloud IM kit (io.rong.imkit): the chat input bar of a conversation, a button for each plugin of the extension modules for its conversation type (a tap calls the plugin's onClick); it asks permissions and starts activities for its plugins through the hosting fragment, which hands the answers back. */
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.IPluginRequestPermissionResultCallback;
import io.rong.imlib.model.Conversation;

import java.util.List;

public class RongExtension extends LinearLayout {
    private Fragment fragment;
    private Conversation.ConversationType conversationType;
    private String targetId;
    private IPluginModule pendingPlugin;

    public RongExtension(Context context) {
        super(context);
    }

    public RongExtension(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setConversation(Conversation.ConversationType conversationType, String targetId) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            module.onAttachedToExtension(this);
            List<IPluginModule> plugins = module.getPluginModules(conversationType);
            for (int i = 0; plugins != null && i < plugins.size(); i++) {
                addPluginButton(plugins.get(i));
            }
        }
    }

    private void addPluginButton(final IPluginModule plugin) {
        Drawable icon = plugin.obtainDrawable(getContext());
        Button button = new Button(getContext());
        button.setText(plugin.obtainTitle(getContext()));
        button.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                plugin.onClick(fragment, RongExtension.this);
            }
        });
        addView(button);
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public void requestPermissionForPluginResult(String[] permissions, int requestCode, IPluginModule plugin) {
        pendingPlugin = plugin;
        fragment.requestPermissions(permissions, requestCode);
    }

    /**
     * The hosting fragment hands its permission answer here; true when a plugin took it.
     */
    public boolean onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        return pendingPlugin instanceof IPluginRequestPermissionResultCallback
                && ((IPluginRequestPermissionResultCallback) pendingPlugin).onRequestPermissionResult(fragment, this, requestCode, permissions, grantResults);
    }

    public void startActivityForPluginResult(Intent intent, int requestCode, IPluginModule plugin) {
        pendingPlugin = plugin;
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * The hosting fragment hands its activity result here, for the plugin that started the activity.
     */
    public void onActivityPluginResult(int requestCode, int resultCode, Intent data) {
        if (pendingPlugin != null) {
            pendingPlugin.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void showRequestPermissionFailedAlter(String content) {
        Toast.makeText(getContext(), content, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            module.onDetachedFromExtension();
        }
    }
}
