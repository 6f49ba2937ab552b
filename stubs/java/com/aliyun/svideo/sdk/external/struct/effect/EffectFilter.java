/* Stand-in for the Aliyun short-video SDK (com.aliyun.svideo): a colour filter kept in a directory; its name is the directory's name. */
package com.aliyun.svideo.sdk.external.struct.effect;

import java.io.File;

public class EffectFilter {
    private final String path;

    public EffectFilter(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return new File(path).getName();
    }

    @Override
    public String toString() {
        return "EffectFilter{name=" + getName() + ", path=" + path + "}";
    }
}
