/* Stand-in for android-gpuimage-plus (org.wysaid.nativePort): the blend modes of its native filter library. */
package org.wysaid.nativePort;

public class CGENativeLibrary {
    public enum TextureBlendMode {
        CGE_BLEND_ADDREV
    }
}
