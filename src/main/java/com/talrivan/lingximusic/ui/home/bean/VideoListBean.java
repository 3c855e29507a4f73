/*
 * Reply to a video-list request: a status code, a message and a list of videos. Each entry carries
 * ids, the poster's name and head image, a title, video and cover addresses, three counts and a
 * like flag.
 */
package com.talrivan.lingximusic.ui.home.bean;

import java.util.List;

/**
 * 视频列表：code 为 200 时成功，否则 message 说明原因。
 */
public class VideoListBean {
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
        private int userid;
        private String username;
        private String headimg;
        private String title;
        private String url;
        private String image;
        /**
         * Shown as text in VideoUserAdapter's grid cells.
         */
        private int like_cnt;
        private int comment_cnt;
        private int share_cnt;
        /**
         * An int rather than a boolean, unlike the status in StatusBean; the values it takes come
         * from the server.
         */
        private int like_flag;

        public int getId() {
            return id;
        }

        public int getUserid() {
            return userid;
        }

        public String getUsername() {
            return username;
        }

        public String getHeadimg() {
            return headimg;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getImage() {
            return image;
        }

        public int getLike_cnt() {
            return like_cnt;
        }

        /**
         * The two counts and the like flag are the only fields with setters, so a shown entry can
         * change in place without fetching the list again.
         */
        public void setLike_cnt(int like_cnt) {
            this.like_cnt = like_cnt;
        }

        public int getComment_cnt() {
            return comment_cnt;
        }

        public void setComment_cnt(int comment_cnt) {
            this.comment_cnt = comment_cnt;
        }

        public int getShare_cnt() {
            return share_cnt;
        }

        public int getLike_flag() {
            return like_flag;
        }

        public void setLike_flag(int like_flag) {
            this.like_flag = like_flag;
        }
    }
}
