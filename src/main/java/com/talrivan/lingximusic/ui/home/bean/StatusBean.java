/*
 * Reply to a follow or like status query: a status code, a message, and under data one boolean,
 * status.
 */
package com.talrivan.lingximusic.ui.home.bean;

/**
 * 关注/点赞状态：code 为 200 时成功，否则 message 说明原因。
 */
public class StatusBean {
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

        public boolean isStatus() {
            return status;
        }
    }
}
