/*
 * Builds OkHttp clients that add the app's current login token to every request as an
 * authorization header. getClient returns a builder that is not yet built, with a 15-second
 * connect timeout and the interceptor attached, so callers may add settings before calling
 * build().
 */
package com.talrivan.lingximusic.network;

import com.talrivan.lingximusic.application.MyApp;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 重定义interceptor !!
 * 设置token
 *
 */

public class TokenHeaderUtil {
    public OkHttpClient.Builder getClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //设置超时
        builder.connectTimeout(15, TimeUnit.SECONDS);
        builder.addNetworkInterceptor(new TokenHeaderInterceptor());
        return builder;
    }

    public class TokenHeaderInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            // The token is read on every request, so a token changed after the client was built
            // still applies; an empty token leaves the request unchanged.
            String token = MyApp.getToken();
            Request updateRequest;
            if (token.isEmpty()) {
                return chain.proceed(chain.request());
            } else {
                updateRequest = chain.request().newBuilder()
                        .header("authorization", token)
                        .build();
            }
            return chain.proceed(updateRequest);
        }
    }
}
