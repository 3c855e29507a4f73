/*
 * Shows the activity_search layout with no further setup, since initView is empty.
 */
package com.talrivan.lingximusic.ui.activity;

import com.talrivan.lingximusic.R;
import com.talrivan.lingximusic.video.BaseActivity;

public class SearchActivity extends BaseActivity {

    @Override
    protected void initView() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search;
    }
}
