/* Stand-in for the camera filter plugin (com.example.camera_plugin): a GPU colour filter. No GL renderer runs here, so the filter only keeps its type and the sizes it is given; frames pass through unchanged. */
package com.example.camera_plugin.filter.base.gpuimage;

import com.example.camera_plugin.filter.helper.MagicFilterType;

public class GPUImageFilter {
    private final MagicFilterType type;
    private boolean initialized;
    private int inputWidth;
    private int inputHeight;
    private int displayWidth;
    private int displayHeight;

    public GPUImageFilter(MagicFilterType type) {
        this.type = type;
    }

    public void init() {
        initialized = true;
    }

    public void onInputSizeChanged(int width, int height) {
        inputWidth = width;
        inputHeight = height;
    }

    public void onDisplaySizeChanged(int width, int height) {
        displayWidth = width;
        displayHeight = height;
    }

    @Override
    public String toString() {
        return "GPUImageFilter{" + type + (initialized ? ", initialized" : "") + ", input " + inputWidth + "x" + inputHeight
                + ", display " + displayWidth + "x" + displayHeight + "}";
    }
}
