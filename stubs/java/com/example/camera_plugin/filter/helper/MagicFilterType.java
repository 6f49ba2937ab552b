/* Stand-in for the camera filter plugin (com.example.camera_plugin): the colour filters. */
package com.example.camera_plugin.filter.helper;

public enum MagicFilterType {
    SAKURA
}
