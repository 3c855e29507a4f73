/*
 * Reply to the upload-signature request: a status code, a message, and under data a single string,
 * info. The class has only getters.
 */
package com.talrivan.lingximusic.bean;

/**
 * 上传签名：code 为 200 时成功，否则 message 说明原因。
 */
public class SignatureBean {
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
        private String info;

        public String getInfo() {
            return info;
        }
    }
}
