/*
 * Reply to the send-code request: only a status code and a message, with no data part.
 */
package com.talrivan.lingximusic.ui.bean;

/**
 * 发送验证码结果：code 为 200 时成功，否则 message 说明原因。
 */
public class SendSmsBean {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
