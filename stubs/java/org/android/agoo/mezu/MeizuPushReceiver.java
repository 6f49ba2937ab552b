/* Stand-in for Umeng's Meizu push channel (org.android.agoo.mezu): Meizu's push service can't be had here, so the receiver takes its broadcasts and does nothing with them. */
package org.android.agoo.mezu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MeizuPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
