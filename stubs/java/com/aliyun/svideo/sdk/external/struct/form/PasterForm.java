/* Stand-in for the Aliyun short-video SDK (com.aliyun.svideo): one downloadable paster (animated sticker) of a category. */
package com.aliyun.svideo.sdk.external.struct.form;

public class PasterForm {
    private int id;
    private String name;
    private String icon;
    private int priority;
    private String downloadUrl;
    private String md5;
    private String previewUrl;
    private int sort;
    private int type;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public int getPriority() {
        return priority;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getMD5() {
        return md5;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public int getSort() {
        return sort;
    }

    public int getType() {
        return type;
    }
}
