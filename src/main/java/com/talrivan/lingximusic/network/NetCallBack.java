/*
 * Callback receiving either a parsed result or an error message.
 */
package com.talrivan.lingximusic.network;

/**
 * 网络请求回调函数
 *
 */

public interface NetCallBack<T> {
    void onSuccess(T model);
    void OnError(String error_msg);

}
