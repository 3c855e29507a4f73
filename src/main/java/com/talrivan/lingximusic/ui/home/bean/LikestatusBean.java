/*
 * Reply to a follow or like toggle: a status code, a message, and under data a boolean status and
 * a text msg. The class has only getters.
 */
package com.talrivan.lingximusic.ui.home.bean;

/**
 * 关注/点赞切换结果：code 为 200 时成功，否则 message 说明原因。
 */
public class LikestatusBean {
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

    public static class DataBean {
        private boolean status;
        private String msg;

        public boolean isStatus() {
            return status;
        }

        public String getMsg() {
            return msg;
        }
    }
}
