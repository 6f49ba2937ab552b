/*
 * Turns wired-headset plug broadcasts and Bluetooth headset connection changes into HeadsetInfo
 * events, posted on RongContext's event bus.
 */
package com.cyrifen.rongcloud.call;

import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyrifen.rongcloud.utils.logging.LogFacade;

import io.rong.imkit.RongContext;

public class HeadsetPlugReceiver extends BroadcastReceiver {
    private final static String logTag = HeadsetPlugReceiver.class.getSimpleName();
    /**
     * Starts false so the first headset-plug broadcast after registration, the sticky current
     * state, is dropped; each new receiver instance drops one again.
     */
    public boolean initialized = false;

    @Override
    public void onReceive(Context context, android.content.Intent intent) {
        HeadsetInfo headsetInfo = null;
        String action = intent.getAction();
        if(Intent.ACTION_HEADSET_PLUG.equals(action)){ // 有线耳机
            if(initialized) {
                // A missing "state" extra stays -1; only 1 (plugged) and 0 (unplugged) produce an
                // event.
                int state = -1;
                if (intent.hasExtra("state")) {
                    state = intent.getIntExtra("state", -1);
                }
                if (state == 1) {
                    headsetInfo = new HeadsetInfo(true, HeadsetInfo.Type.WiredHeadset);
                } else if (state == 0) {
                    headsetInfo = new HeadsetInfo(false, HeadsetInfo.Type.WiredHeadset);
                }
            } else { // 忽略第一次收到的广播
                initialized = true;
            }
        } else if(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)){ // 蓝牙耳机
            // Only connected and disconnected states produce events; intermediate connecting
            // states leave headsetInfo null.
            int connectionState = intent.getIntExtra(BluetoothHeadset.EXTRA_STATE, -1);
            if(connectionState == BluetoothHeadset.STATE_DISCONNECTED) {
                headsetInfo = new HeadsetInfo(false, HeadsetInfo.Type.BluetoothA2dp);
            } else if(connectionState == BluetoothHeadset.STATE_CONNECTED) {
                headsetInfo = new HeadsetInfo(true, HeadsetInfo.Type.BluetoothA2dp);
            }

        }
        // Null also covers the dropped first plug broadcast and unknown actions, all logged as
        // errors.
        if(headsetInfo != null) {
            RongContext.getInstance().getEventBus().post(headsetInfo);
        } else {
            LogFacade.error(logTag, "HeadsetPlugReceiver headsetInfo=null !");
        }
    }
}
