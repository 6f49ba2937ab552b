/*
 * Holds update flags, a version string and a nested Pack that describes a download by url, size
 * and md5, and relies on Java serialization instead of Parcelable. Pack must be Serializable too,
 * because serializing a UnityResConfig with a non-null pack also serializes the Pack object.
 */
package com.cyrifen.show.model.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class structure; adding or
 * removing fields changes it, and copies serialized earlier then cannot be read.
 */
public class UnityResConfig implements Serializable {

    private boolean is_update;
    private boolean is_require;
    private String version;

    public static class Pack implements Serializable {
        private String url;
        /**
         * Stored as a long, so sizes beyond the int range still fit.
         */
        private long size;
        private String md5;

        public String getMd5() {
            return this.md5;
        }

        public long getSize() {
            return this.size;
        }

        public String getUrl() {
            return this.url;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public void setSize(long size) {
            this.size = size;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public String toString() {
            return "Pack{"
                    + "url = "
                    + url
                    + " , size = "
                    + size
                    + "' , md5 = "
                    + md5
                    + '}';
        }
    }

    private UnityResConfig.Pack pack;

    public Pack getPack() {
        return this.pack;
    }

    public String getVersion() {
        return this.version;
    }

    public boolean isIs_require() {
        return this.is_require;
    }

    public boolean isIs_update() {
        return this.is_update;
    }

    public void setIs_require(boolean is_require) {
        this.is_require = is_require;
    }

    public void setIs_update(boolean is_update) {
        this.is_update = is_update;
    }

    public void setPack(Pack pack) {
        this.pack = pack;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // Pulls in Pack's own toString through string concatenation, and prints pack=null when no
        // pack is set.
        return "UnityResConfig{"
                + "is_update="
                + is_update
                + ", is_require="
                + is_require
                + ", version="
                + version
                + ", pack="
                + pack
                + '}';
    }
}
