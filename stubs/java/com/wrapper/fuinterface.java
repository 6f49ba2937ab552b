/*
 * Stand-in for the FaceUnity native wrapper (com.wrapper.fuinterface): no native beauty/tracking engine can load here,
 * so frames pass through: GetNamaTextureId answers the camera texture last given to SetDualInput (0 when only NV21
 * bytes were given).
 */
package com.wrapper;

public class fuinterface {
    private static int lastTexture;

    public static void nativeSetup() {
    }

    public static void SetNV21Input(byte[] nv21, int rotation, int width, int height) {
        lastTexture = 0;
    }

    public static void SetDualInput(byte[] nv21, int texture, int rotation, int width, int height) {
        lastTexture = texture;
    }

    public static int GetNamaTextureId() {
        return lastTexture;
    }
}
