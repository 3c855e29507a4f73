/*
 * General reply: a status code, a message, and under data one value, info. Unlike SignatureBean's
 * info, this one is an integer.
 */
package com.talrivan.lingximusic.ui.home.bean;

/**
 * 通用结果：code 为 200 时成功，否则 message 说明原因。
 */
public class SuccessBean {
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
        private int info;

        public int getInfo() {
            return info;
        }
    }
}
