package com.cyrifen.show.util;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.walle.WalleChannelReader;

/**
 * The name of the channel the package was published on, as written into the package.
 */
public class ChannelUtils {

    /**
     * The package's "channelName" entry; "" when the package carries none.
     */
    public static String getChannelName(Context context) {
        String name = WalleChannelReader.get(context, "channelName");
        return TextUtils.isEmpty(name) ? "" : name;
    }
}
