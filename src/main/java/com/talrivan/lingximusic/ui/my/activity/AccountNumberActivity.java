/*
 * Account settings screen whose view fields are filled by AccountNumberActivity_ViewBinding, which
 * also sends clicks on the back, phone and password rows to onViewClicked. initView sets the title
 * and makes the status bar transparent. onViewClicked closes the screen on back and opens
 * AddPhoneActivity from the phone row.
 */
package com.talrivan.lingximusic.ui.my.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrivan.lingximusic.R;
import com.talrivan.lingximusic.video.BaseActivity;

/**
 * 账户管理activity
 */

public class AccountNumberActivity extends BaseActivity {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.t_title)
    TextView tTitle;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.rl_phone)
    RelativeLayout rlPhone;
    @BindView(R.id.rl_password)
    RelativeLayout rlPassword;
    @BindView(R.id.rl_binding)
    RelativeLayout rlBinding;
    @BindView(R.id.sw_weixin)
    Switch swWeixin;
    @BindView(R.id.rl_weixin)
    RelativeLayout rlWeixin;
    @BindView(R.id.sw_qq)
    Switch swQq;
    @BindView(R.id.rl_qq)
    RelativeLayout rlQq;
    @BindView(R.id.sw_microblog)
    Switch swMicroblog;
    @BindView(R.id.rl_microblog)
    RelativeLayout rlMicroblog;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_account_number;
    }

    @Override
    protected void initView() {
        tTitle.setText("账号管理");

        setStatusBarTransparent();
    }

    @OnClick({R.id.rl_back, R.id.rl_phone, R.id.rl_password})
    public void onViewClicked(View view) {
        // Cases compare view ids, so a row must keep the id listed in @OnClick for its case to be
        // reached.
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_phone:
                // Starts the new screen on top of this one, which stays on the back stack, so
                // leaving AddPhoneActivity returns here.
                startActivity(new Intent(this, AddPhoneActivity.class));
                break;
        }

    }

}
