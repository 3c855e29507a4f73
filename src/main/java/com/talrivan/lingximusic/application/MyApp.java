package com.talrivan.lingximusic.application;

import android.app.Application;
import android.content.Context;

import com.tencent.qcloud.ugckit.UGCKit;

/**
 * Holds the login state of this run: token, user id, upload signature and the last time the
 * message tab was read. SplashActivity restores them from SharedPreferences.
 * <p>
 * The manifest's application is the nested {@link App}: MyApp itself cannot extend Application,
 * because the framework's ContextWrapper has an instance getUserId() that the static one here
 * would clash with.
 */
public class MyApp {
    private static Context context;
    /**
     * Never null; empty means logged out.
     */
    private static String token = "";
    private static int userId;
    private static String signature = "";
    private static String endTime = "";

    /**
     * The application (manifest name ".application.MyApp$App").
     */
    public static class App extends Application {
        @Override
        public void onCreate() {
            super.onCreate();
            context = getApplicationContext();
            // The UGCKit toast needs a context.
            UGCKit.init(this);
        }
    }

    /**
     * The application context, for helpers that have no activity at hand.
     */
    public static Context getContext() {
        return context;
    }

    public static String getToken() {
        return token;
    }

    public static void setToken(String token) {
        MyApp.token = token == null ? "" : token;
    }

    public static int getUserId() {
        return userId;
    }

    public static void setUserId(int userId) {
        MyApp.userId = userId;
    }

    public static String getSignature() {
        return signature;
    }

    public static void setSignature(String signature) {
        MyApp.signature = signature == null ? "" : signature;
    }

    public static String getEndTime() {
        return endTime;
    }

    public static void setEndTime(String endTime) {
        MyApp.endTime = endTime == null ? "" : endTime;
    }
}
