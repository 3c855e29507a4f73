/*
 * Holds one comment-list response: a status code, a message and a list of comments. CommenDialog
 * uses this class to page through a video's comments.
 */
package com.talrivan.lingximusic.ui.news.bean;

import java.util.List;

/**
 * 评论列表（id 为评论者的用户id）：code 为 200 时成功，否则 message 说明原因。
 */
public class CommentNewsBean {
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
     * One comment. CommenDialog displays headimg, username, content and uptime. The id and image
     * fields are carried but not shown there.
     */
    public static class DataBean {
        private int id;
        private String username;
        private String headimg;
        private String content;
        private String image;
        private String uptime;

        public int getId() {
            return id;
        }

        public String getUsername() {
            return username;
        }

        public String getHeadimg() {
            return headimg;
        }

        public String getContent() {
            return content;
        }

        public String getImage() {
            return image;
        }

        /**
         * CommenDialog passes this to TimeUtil.getTimeFormatText. A value that does not parse as a
         * time is displayed unchanged, and null is displayed as empty.
         */
        public String getUptime() {
            return uptime;
        }
    }
}
