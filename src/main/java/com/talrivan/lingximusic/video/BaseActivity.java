package com.talrivan.lingximusic.video;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.talrivan.lingximusic.R;

import org.greenrobot.eventbus.EventBus;

import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.player.VideoViewManager;

/**
 * Base of the app's screens: sets getLayoutResId(), binds the views with ButterKnife, sets the
 * title and status bar, then runs initView(). A player put in mVideoView is paused, resumed and
 * released with the activity and gets the back press first.
 */
public abstract class BaseActivity<T extends VideoView> extends AppCompatActivity {
    /**
     * The server's success code.
     */
    public static final int SUCCESS_CODE = 200;
    protected T mVideoView;

    protected abstract int getLayoutResId();

    protected void initView() {
    }

    /**
     * A string resource for the title, or 0 for none.
     */
    protected int getTitleResId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        ButterKnife.bind(this);
        if (getTitleResId() != 0) {
            setTitle(getTitleResId());
        }
        setStatusBar();
        initView();
    }

    /**
     * White status bar with dark icons.
     */
    protected void setStatusBar() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.cl_white)
                .statusBarDarkFont(true)
                .init();
    }

    /**
     * Lets the layout run under a transparent status bar.
     */
    protected void setStatusBarTransparent() {
        ImmersionBar.with(this).transparentStatusBar().init();
    }

    protected VideoViewManager getVideoViewManager() {
        return VideoViewManager.instance();
    }

    protected BaseActivity cxt() {
        return this;
    }

    public Context getContext() {
        return this;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoView != null) {
            mVideoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mVideoView != null) {
            mVideoView.resume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mVideoView != null) {
            mVideoView.release();
        }
        // Some screens register on EventBus in initView and never leave it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onBackPressed() {
        if (mVideoView == null || !mVideoView.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
