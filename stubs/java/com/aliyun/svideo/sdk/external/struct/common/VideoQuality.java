/* Stand-in for the Aliyun short-video SDK (com.aliyun.svideo): the encoding quality grades. */
package com.aliyun.svideo.sdk.external.struct.common;

public enum VideoQuality {
    SSD, HD, SD, LD
}
