/*
 * Reply to the SMS login request: a status code, a message, and under data the token string and
 * the numeric user id. These have the same types as MyApp's token and userId, and the class has
 * only getters.
 */
package com.talrivan.lingximusic.ui.bean;

/**
 * 短信登录结果：code 为 200 时成功，否则 message 说明原因。
 */
public class Login_Bean {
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
        private String token;
        private int userid;

        public String getToken() {
            return token;
        }

        public int getUserid() {
            return userid;
        }
    }
}
