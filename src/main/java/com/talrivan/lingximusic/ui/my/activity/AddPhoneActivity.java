/*
 * Screen with the activity_add_phone layout whose setup only makes the status bar transparent; it
 * binds no views or clicks.
 */
package com.talrivan.lingximusic.ui.my.activity;

import com.talrivan.lingximusic.R;
import com.talrivan.lingximusic.video.BaseActivity;

/**
 * 修改手机号码
 */

public class AddPhoneActivity extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_phone;
    }

    @Override
    protected void initView() {

        setStatusBarTransparent();
    }



}
