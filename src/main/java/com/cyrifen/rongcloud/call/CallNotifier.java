package com.cyrifen.rongcloud.call;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.cyrifen.mana.base.BaseApplication;

import io.rong.imlib.model.Message;

/**
 * Status-bar notice of a call invite that is out and not yet answered; cleared when the call
 * screen closes.
 */
public class CallNotifier {
    private static final String CHANNEL_ID = "call_invite";
    private static final CallNotifier INSTANCE = new CallNotifier();
    private int notificationId = -1;

    public static CallNotifier getInstance() {
        return INSTANCE;
    }

    /**
     * A null message (the invite could not be sent) shows nothing.
     */
    public void track(Message invite) {
        if (invite == null) {
            return;
        }
        Context context = BaseApplication.getBaseApplication();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Call", NotificationManager.IMPORTANCE_LOW));
        }
        clear();
        notificationId = invite.getMessageId();
        manager.notify(notificationId, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.sym_call_outgoing)
                .setContentTitle(invite.getTargetId())
                .setOngoing(true)
                .build());
    }

    public void clear() {
        if (notificationId != -1) {
            Context context = BaseApplication.getBaseApplication();
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(notificationId);
            notificationId = -1;
        }
    }
}
