/*
 * Restores saved login data into MyApp, then after two seconds opens MainActivity and closes
 * itself. It extends the BaseActivity in the base package, which uses initContent and initLayout
 * hooks.
 */
package com.talrivan.lingximusic.ui.activity;

import android.content.Intent;
import android.os.Handler;

import com.talrivan.lingximusic.R;
import com.talrivan.lingximusic.application.MyApp;
import com.talrivan.lingximusic.base.BaseActivity;
import com.talrivan.lingximusic.constant.Constant;
import com.talrivan.lingximusic.util.sp.SpUtils;

public class SplashActivity extends BaseActivity {
    private final Handler handler = new Handler();


    @Override
    protected void initContent() {
        setStatusBarTransparent();

        initSp();
        initData();
    }

    private void initSp() {
        // Token, id and signature are read from the keys LoginActivity writes; they reach MyApp
        // before MainActivity checks getToken() for its login gates.
        MyApp.setToken(SpUtils.getString(this, Constant.MEMBER_TOKEN));
        MyApp.setUserId(SpUtils.getInt(this, Constant.MEMBER_ID));
        MyApp.setSignature(SpUtils.getString(this, Constant.MEMBER_SIGNATURE));
        MyApp.setEndTime(SpUtils.getString(this, Constant.TIME_END));

    }

    private void initData() {
        // Shows the splash for 2000 ms, then opens MainActivity, unless the splash is closed first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                enterHomeActivity();
            }
        }, 2000);
    }

    /**
     * 进入首界面
     */

    private void enterHomeActivity() {
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        // Finishing removes the splash from the back stack, so pressing back in MainActivity does
        // not return here.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every queued callback and message of this handler, not only the
        // delayed Runnable.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_splash;
    }
}
