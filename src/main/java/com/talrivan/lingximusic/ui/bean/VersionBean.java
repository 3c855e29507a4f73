/*
 * Reply to the latest-version request: a status code, a message, and under data three strings: the
 * version, a url and an image.
 */
package com.talrivan.lingximusic.ui.bean;

/**
 * 最新版本：code 为 200 时成功，否则 message 说明原因。
 */
public class VersionBean {
    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * All three values are plain strings, so any comparison of versions is left to the caller.
     */
    public static class DataBean {
        private String version;
        private String url;
        private String image;

        public String getVersion() {
            return version;
        }

        public String getUrl() {
            return url;
        }

        public String getImage() {
            return image;
        }
    }
}
