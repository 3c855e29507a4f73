/*
 * Settings screen that sends five clickable rows to one click handler. Back closes the screen, and
 * three rows open the profile, account and feedback screens. Logout clears the token and member id
 * in both MyApp and SpUtils, posts EventLogin(false) so other screens can react, and then closes
 * the screen.
 */
package com.talrivan.lingximusic.ui.my.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.talrivan.lingximusic.R;
import com.talrivan.lingximusic.application.MyApp;
import com.talrivan.lingximusic.constant.Constant;
import com.talrivan.lingximusic.eventeusbean.EventLogin;
import com.talrivan.lingximusic.util.sp.SpUtils;
import com.talrivan.lingximusic.video.BaseActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置：个人资料、账号管理、意见反馈、退出登录
 */
public class SetActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_set;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.t_title)).setText("设置");
        // Each id must exist in activity_set. Otherwise findViewById returns null and
        // setOnClickListener throws.
        int[] ids = {R.id.rl_back, R.id.rl_set_info, R.id.rl_set_account, R.id.rl_set_feedback, R.id.tv_logout};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the five ids registered in initView reach this switch. Each case ends in break, so
        // a tap runs exactly one action.
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_set_info:
                startActivity(new Intent(this, PersonalInformationActivity.class));
                break;
            case R.id.rl_set_account:
                startActivity(new Intent(this, AccountNumberActivity.class));
                break;
            case R.id.rl_set_feedback:
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
            case R.id.tv_logout:
                // Cleared in memory and for the next launch before the event goes out, so
                // subscribers already read the logged-out state.
                MyApp.setToken("");
                // Id 0 is written together with the empty token, so both values describe the same
                // logged-out state.
                MyApp.setUserId(0);
                SpUtils.putString(this, Constant.MEMBER_TOKEN, "");
                SpUtils.putInt(this, Constant.MEMBER_ID, 0);
                EventBus.getDefault().post(new EventLogin(false));
                // After logout the screen closes itself and returns to the screen that opened it.
                finish();
                break;
        }
    }
}
