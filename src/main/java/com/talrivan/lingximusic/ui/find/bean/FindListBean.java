/*
 * Reply to the news-list request: a status code, a message and a list of entries. Each entry has a
 * numeric id and title, subtitle, image and time strings, and the class has only getters.
 */
package com.talrivan.lingximusic.ui.find.bean;

import java.util.List;

/**
 * 资讯列表：code 为 200 时成功，否则 message 说明原因。
 */
public class FindListBean {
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
        /**
         * The number appended to HTTP_NEW_DETAIL_URL to open this entry's page.
         */
        private int id;
        private String title;
        private String subtitle;
        private String image;
        private String uptime;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getImage() {
            return image;
        }

        public String getUptime() {
            return uptime;
        }
    }
}
