/* Stand-in for the Aliyun short-video SDK (com.aliyun.svideo): a downloadable effect category, as the resource service lists it. */
package com.aliyun.svideo.sdk.external.struct.form;

public class ResourceForm {
    private int id;
    private String name;
    private String description;
    private String icon;
    private int isNew;
    private int level;
    private String previewUrl;
    private int sort;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    public int getIsNew() {
        return isNew;
    }

    public int getLevel() {
        return level;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public int getSort() {
        return sort;
    }
}
