/* Stand-in for the bubing camera library (com.bubing.camera): the size a picked photo is cropped to. */
package com.bubing.camera.models.config;

public class CameraConfig {
    private final int width;
    private final int height;
    private final boolean cropEnabled;

    private CameraConfig(CameraConfigBuilder builder) {
        width = builder.width;
        height = builder.height;
        cropEnabled = builder.cropEnabled;
    }

    public static class CameraConfigBuilder {
        private int width;
        private int height;
        private boolean cropEnabled;

        public CameraConfigBuilder setWidth(int width) {
            this.width = width;
            return this;
        }

        public CameraConfigBuilder setHeight(int height) {
            this.height = height;
            return this;
        }

        public CameraConfigBuilder setCropEnabled(boolean cropEnabled) {
            this.cropEnabled = cropEnabled;
            return this;
        }

        public CameraConfig build() {
            return new CameraConfig(this);
        }
    }
}
