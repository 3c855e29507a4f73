/*
 * Holds one user-profile response: a status code, a message and a single DataBean with the user's
 * name, images, intro, sex, tag and counters.
 */
package com.talrivan.lingximusic.ui.my.bean;

/**
 * 用户资料：code 为 200 时成功，否则 message 说明原因。
 */
public class UserInfoBean {
    private int code;
    private String message;
    /**
     * A single object, not a list. It stays null if the response carried no data.
     */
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
     * One user's profile. Every field except follow_cnt is read-only from code, so the others keep
     * what was filled in from outside the class, or their defaults of 0 or null.
     */
    public static class DataBean {
        private int viewid;
        private String username;
        private String headimg;
        private String bgimg;
        private String intro;
        private int sex;
        private String tag;
        private int follow_cnt;
        private int fans_cnt;
        private int like_cnt;
        private int video_cnt;
        private int love_cnt;

        public int getViewid() {
            return viewid;
        }

        public String getUsername() {
            return username;
        }

        public String getHeadimg() {
            return headimg;
        }

        public String getBgimg() {
            return bgimg;
        }

        public String getIntro() {
            return intro;
        }

        public int getSex() {
            return sex;
        }

        public String getTag() {
            return tag;
        }

        public int getFollow_cnt() {
            return follow_cnt;
        }

        /**
         * The only setter in this bean. It lets callers update the follow count in place after
         * loading, without fetching the whole profile again.
         */
        public void setFollow_cnt(int follow_cnt) {
            this.follow_cnt = follow_cnt;
        }

        public int getFans_cnt() {
            return fans_cnt;
        }

        public int getLike_cnt() {
            return like_cnt;
        }

        public int getVideo_cnt() {
            return video_cnt;
        }

        public int getLove_cnt() {
            return love_cnt;
        }
    }
}
