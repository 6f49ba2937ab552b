/* Stand-in for the camera filter plugin (com.example.camera_plugin): texture rotations. */
package com.example.camera_plugin.utils;

public enum Rotation {
    NORMAL, ROTATION_90, ROTATION_180, ROTATION_270
}
