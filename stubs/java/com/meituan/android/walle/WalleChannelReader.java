/*
 * Stand-in for Walle's WalleChannelReader: reads the channel info that Walle writes into the APK
 * Signing Block (id 0x71777777, a JSON object) of the installed APK; null when there is none.
 */
package com.meituan.android.walle;

import android.content.Context;

import org.json.JSONObject;

import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public final class WalleChannelReader {
    private static final int CHANNEL_BLOCK_ID = 0x71777777;

    private WalleChannelReader() {
    }

    /** The value stored under key (e.g. "channel"), or null. */
    public static String get(Context context, String key) {
        try {
            String json = readBlock(context.getApplicationInfo().sourceDir);
            return json == null ? null : new JSONObject(json).optString(key, null);
        } catch (Exception e) {
            return null;
        }
    }

    private static String readBlock(String apkPath) throws Exception {
        if (apkPath == null) return null;
        try (RandomAccessFile f = new RandomAccessFile(apkPath, "r")) {
            long len = f.length();
            int tail = (int) Math.min(len, 0xffff + 22);
            byte[] buf = new byte[tail];
            f.seek(len - tail);
            f.readFully(buf);
            ByteBuffer end = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
            int eocd = -1;
            for (int i = tail - 22; i >= 0; i--) {
                if (end.getInt(i) == 0x06054b50) {
                    eocd = i;
                    break;
                }
            }
            if (eocd < 0) return null;
            long cdOffset = end.getInt(eocd + 16) & 0xffffffffL;
            if (cdOffset < 32) return null;
            ByteBuffer footer = ByteBuffer.allocate(24).order(ByteOrder.LITTLE_ENDIAN);
            f.seek(cdOffset - 24);
            f.readFully(footer.array());
            if (footer.getLong(8) != 0x20676953204b5041L || footer.getLong(16) != 0x3234206b636f6c42L) return null;
            long blockSize = footer.getLong(0);
            if (blockSize < 24 || blockSize > Integer.MAX_VALUE - 8) return null;
            ByteBuffer block = ByteBuffer.allocate((int) blockSize - 24).order(ByteOrder.LITTLE_ENDIAN);
            f.seek(cdOffset - blockSize);
            f.readFully(block.array());
            while (block.remaining() >= 12) {
                long pairLen = block.getLong();
                int id = block.getInt();
                int valueLen = (int) pairLen - 4;
                if (valueLen < 0 || valueLen > block.remaining()) return null;
                if (id == CHANNEL_BLOCK_ID) {
                    byte[] v = new byte[valueLen];
                    block.get(v);
                    return new String(v, StandardCharsets.UTF_8);
                }
                block.position(block.position() + valueLen);
            }
            return null;
        }
    }
}
