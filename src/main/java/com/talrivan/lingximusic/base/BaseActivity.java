package com.talrivan.lingximusic.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.barlibrary.ImmersionBar;

/**
 * Base of SplashActivity: sets the layout from initLayout(), then runs initContent().
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected abstract int initLayout();

    protected abstract void initContent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initLayout());
        initContent();
    }

    /**
     * Lets the layout run under a transparent status bar.
     */
    protected void setStatusBarTransparent() {
        ImmersionBar.with(this).transparentStatusBar().init();
    }
}
