/* Stand-in for the Douyin open SDK (com.bytedance.sdk.open): videos to share, by file path. */
package com.bytedance.sdk.open.aweme.base;

import java.util.ArrayList;

public class VideoObject {
    public ArrayList<String> mVideoPaths;
}
