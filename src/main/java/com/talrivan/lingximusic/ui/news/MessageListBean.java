/*
 * Holds one message-list response: a status code, a message and a list of entries, each with the
 * sender's name, avatar, text and time.
 */
package com.talrivan.lingximusic.ui.news;

import java.util.List;

/**
 * 消息列表：code 为 200 时成功，否则 message 说明原因。
 */
public class MessageListBean {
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
     * One message entry. It has no id field, so entries can be shown but not told apart by key.
     */
    public static class DataBean {
        private String username;
        private String headimg;
        private String content;
        private String uptime;

        public String getUsername() {
            return username;
        }

        public String getHeadimg() {
            return headimg;
        }

        public String getContent() {
            return content;
        }

        public String getUptime() {
            return uptime;
        }
    }
}
