/* Stand-in for the camera filter plugin (com.example.camera_plugin): makes the filter of a type. */
package com.example.camera_plugin.filter.helper;

import com.example.camera_plugin.filter.base.gpuimage.GPUImageFilter;

public class MagicFilterFactory {
    public static GPUImageFilter initFilters(MagicFilterType type) {
        return new GPUImageFilter(type);
    }
}
