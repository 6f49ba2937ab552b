package cn.ixdania.admobgensdk.gdt;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.qq.e.ads.cfg.VideoOption;

/**
 * Video play settings of GDT native ads.
 */
public final class VideoPolicyHelper {
    /**
     * Auto play policies: always, only on wifi, never.
     */
    private static final int ALWAYS = 1;
    private static final int WIFI = 0;
    private static final int NEVER = 2;

    private VideoPolicyHelper() {
    }

    /**
     * Muted, auto playing on wifi only.
     */
    public static VideoOption getVideoOption() {
        return new VideoOption.Builder().setAutoPlayMuted(true).setAutoPlayPolicy(WIFI).build();
    }

    /**
     * Turns the auto play policy into the play policy the loader applies now: "only on wifi" plays
     * when the phone is on wifi and not otherwise.
     */
    public static int getVideoPlayPolicy(int autoPlayPolicy, Context context) {
        if (autoPlayPolicy == ALWAYS) {
            return ALWAYS;
        }
        if (autoPlayPolicy == WIFI && context != null) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            return info != null && info.getType() == ConnectivityManager.TYPE_WIFI ? ALWAYS : NEVER;
        }
        return NEVER;
    }
}
