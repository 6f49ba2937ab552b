package com.cyrifen.rongcloud.call;

import android.Manifest;
import android.bluetooth.BluetoothHeadset;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.cyrifen.mana.log.Logger2;
import com.cyrifen.rongcloud.im.message.InviteCallInfo;
import com.cyrifen.rongcloud.im.message.InviteCallMsg;
import com.cyrifen.rongcloud.model.MessageHolder;
import com.cyrifen.rongcloud.tools.CallChatRoomPlugin;

import io.rong.imkit.RongContext;
import io.rong.imkit.utilities.PermissionCheckUtil;

import java.util.Locale;

/**
 * Base of the call screens: permissions, ringing, the waiting clock, the headset receiver, and the
 * signals the other side sends back (answer or hang up) through the Rong event bus.
 */
public abstract class CallBaseActivity extends AppCompatActivity {
    protected final String TAG = "!!! ### " + getClass().getSimpleName();
    protected static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    /**
     * Set once the other side has hung up, so this side sends no signal of its own any more.
     */
    protected boolean isCallFinishing = false;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Ringtone ringtone;
    private HeadsetPlugReceiver headsetPlugReceiver;
    private Runnable clock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RongContext.getInstance().getEventBus().register(this);
    }

    @Override
    protected void onDestroy() {
        RongContext.getInstance().getEventBus().unregister(this);
        unRegisterHeadsetplugReceiver();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * True when the call's permissions are held; otherwise asks for them under requestCode and the
     * answer comes back to onRequestPermissionsResult.
     */
    protected boolean checkCallPermissions(CallHelper.CallScene scene, int requestCode) {
        if (PermissionCheckUtil.checkPermissions(this, PERMISSIONS)) {
            return true;
        }
        Logger2.log(true, TAG, "checkCallPermissions scene：" + scene);
        ActivityCompat.requestPermissions(this, PERMISSIONS, requestCode);
        return false;
    }

    protected void callRinging(RingType type) {
        stopRinging();
        ringtone = RingtoneManager.getRingtone(this, RingtoneManager.getDefaultUri(
                type == RingType.Incoming ? RingtoneManager.TYPE_RINGTONE : RingtoneManager.TYPE_NOTIFICATION));
        if (ringtone != null) {
            ringtone.play();
        }
    }

    protected void onIncomingCallRinging() {
        callRinging(RingType.Incoming);
    }

    protected void stopRinging() {
        if (ringtone != null) {
            ringtone.stop();
            ringtone = null;
        }
    }

    /**
     * Shows how long the call has been waiting, as mm:ss, updated every second.
     */
    protected void setupTime(final TextView timeView) {
        final long start = System.currentTimeMillis();
        handler.removeCallbacks(clock);
        clock = new Runnable() {
            @Override
            public void run() {
                long seconds = (System.currentTimeMillis() - start) / 1000;
                timeView.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
                handler.postDelayed(this, 1000);
            }
        };
        clock.run();
    }

    protected void showShortToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    protected void regisHeadsetPlugReceiver() {
        if (headsetPlugReceiver == null) {
            headsetPlugReceiver = new HeadsetPlugReceiver();
            IntentFilter filter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
            filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
            registerReceiver(headsetPlugReceiver, filter);
        }
    }

    protected void unRegisterHeadsetplugReceiver() {
        if (headsetPlugReceiver != null) {
            unregisterReceiver(headsetPlugReceiver);
            headsetPlugReceiver = null;
        }
    }

    /**
     * A signal from the other side: ACCEPT connects the call, HANGUP ends it here.
     */
    public void onEventMainThread(MessageHolder holder) {
        if (!(holder.getMessage().getContent() instanceof InviteCallMsg)) {
            return;
        }
        InviteCallInfo info = CallChatRoomPlugin.parseInviteCallInfo(((InviteCallMsg) holder.getMessage().getContent()).getExtra());
        CallHelper.CallReason reason = info == null ? null : CallHelper.CallReason.fromValue(info.getCallReason());
        Logger2.log(true, TAG, "onEventMainThread callReason：" + reason);
        if (reason == CallHelper.CallReason.ACCEPT) {
            onReceiveRemote();
        } else if (reason == CallHelper.CallReason.HANGUP) {
            isCallFinishing = true;
            stopRinging();
            finish();
        }
    }

    /**
     * The invite went out; the subclass starts the ringback.
     */
    public abstract void onCallOutgoing();

    /**
     * The other side answered.
     */
    public abstract void onReceiveRemote();

    public void onHangupClick() {
        stopRinging();
        handler.removeCallbacks(clock);
    }
}
