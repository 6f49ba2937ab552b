package com.cyrifen.rongcloud.call;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.media.AudioManager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.cyrifen.mana.base.BaseApplication;

/**
 * Asks the system whether a headset is connected and whether a screen is in front.
 */
public class HeadsetUtils {

    public static boolean isWiredHeadsetPlugged() {
        AudioManager manager = (AudioManager) BaseApplication.getBaseApplication().getSystemService(Context.AUDIO_SERVICE);
        return manager != null && manager.isWiredHeadsetOn();
    }

    /**
     * False without an adapter or without the Bluetooth permission.
     */
    public static boolean isBluetoothHeadsetConnected(Context context) {
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            return adapter != null && adapter.isEnabled()
                    && adapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED;
        } catch (SecurityException e) {
            return false;
        }
    }

    public static boolean isActivityForeground(Activity activity) {
        if (activity instanceof LifecycleOwner) {
            return ((LifecycleOwner) activity).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
        }
        return !activity.isFinishing() && activity.hasWindowFocus();
    }
}
