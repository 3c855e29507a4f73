/*
 * Holds one fans-list response: a status code, a message and a list of fans, each with an id,
 * name, avatar, time and follow-back status.
 */
package com.talrivan.lingximusic.ui.news.bean;

import java.util.List;

/**
 * 粉丝列表（status 1 = 已回关）：code 为 200 时成功，否则 message 说明原因。
 */
public class FansListBean {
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

    public static class DataBean {
        private int id;
        private String username;
        private String headimg;
        private String uptime;
        private int status;

        public int getId() {
            return id;
        }

        public String getUsername() {
            return username;
        }

        public String getHeadimg() {
            return headimg;
        }

        public String getUptime() {
            return uptime;
        }

        public int getStatus() {
            return status;
        }

        /**
         * The only setter in this bean. It lets a fan's follow-back status change locally after a
         * follow action, without reloading the list.
         */
        public void setStatus(int status) {
            this.status = status;
        }
    }
}
