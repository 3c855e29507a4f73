/*
 * Holds one likes or mentions response: a status code, a message and a list of entries, each with
 * the user's id, name, avatar, an image and a time.
 */
package com.talrivan.lingximusic.ui.news.bean;

import java.util.List;

/**
 * 点赞我的 / @我的：code 为 200 时成功，否则 message 说明原因。
 */
public class FabulousNewsBean {
    private int code;
    private String message;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One like or mention entry. Unlike the other list beans, it names the user's id userid rather
     * than id.
     */
    public static class DataBean {
        private int userid;
        private String username;
        private String headimg;
        private String image;
        private String uptime;

        public int getUserid() {
            return userid;
        }

        public String getUsername() {
            return username;
        }

        public String getHeadimg() {
            return headimg;
        }

        public String getImage() {
            return image;
        }

        public String getUptime() {
            return uptime;
        }
    }
}
