package com.cyrifen.show.util;

import android.content.Context;

import com.cyrifen.show.util2.StorageDirs;

/**
 * New file paths for recorded videos.
 */
public class VideoPathProvider {

    /** TEMP: recordings being made; VIDEO_TO: finished videos. */
    public enum PathType { TEMP, VIDEO_TO }

    private static final VideoPathProvider INSTANCE = new VideoPathProvider();

    public static VideoPathProvider getInstance() {
        return INSTANCE;
    }

    /**
     * A new ".mp4" path in the folder of the given kind, e.g. ".../temp/VID_1700000000000.mp4".
     */
    public String getPath(Context context, PathType type) {
        StorageDirs.DirType dir = type == PathType.TEMP ? StorageDirs.DirType.TEMP : StorageDirs.DirType.VIDEO_TO;
        return StorageDirs.getInstance().getDirPath(context, dir) + "VID_" + System.currentTimeMillis() + ".mp4";
    }
}
