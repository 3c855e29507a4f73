/*
 * A small text overlay that the player drives through the IControlComponent callbacks. attach()
 * hands over the ControlWrapper, and each play-state change rebuilds the whole text from the state
 * name plus, when the wrapper reports one, the video size. All the other callbacks do nothing, so
 * the text changes only when the play state changes.
 */
package com.talrivan.lingximusic.video;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * Shows the player's current state (and the video size once known) in small text.
 */
public class DebugInfoView extends TextView implements IControlComponent {

    private ControlWrapper mControlWrapper;

    public DebugInfoView(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.TOP | Gravity.START);
        // Padding is given in dp and converted to pixels by the screen density. For example, at
        // density 3.0 the sides get 24 px and the top gets 216 px.
        float dp = getResources().getDisplayMetrics().density;
        setPadding((int) (8 * dp), (int) (72 * dp), (int) (8 * dp), 0);
    }

    @Override
    public void attach(ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
    }

    @Override
    public void onPlayStateChanged(int playState) {
        String text = "播放状态: " + stateName(playState);
        // Before attach() the wrapper is null, and only the state line is shown.
        if (mControlWrapper != null) {
            int[] size = mControlWrapper.getVideoSize();
            // A width of 0 means the size is not known yet, for example while preparing, so the
            // size line is left out until the player reports real dimensions.
            if (size != null && size[0] > 0) text += "\n视频尺寸: " + size[0] + "×" + size[1];
        }
        // The text is replaced, not appended, so it always shows the latest state only.
        setText(text);
    }

    static String stateName(int state) {
        switch (state) {
            case VideoView.STATE_ERROR: return "出错";
            case VideoView.STATE_IDLE: return "空闲";
            case VideoView.STATE_PREPARING: return "准备中";
            case VideoView.STATE_PREPARED: return "已准备";
            case VideoView.STATE_PLAYING: return "播放中";
            case VideoView.STATE_PAUSED: return "已暂停";
            case VideoView.STATE_PLAYBACK_COMPLETED: return "播放完成";
            case VideoView.STATE_BUFFERING: return "缓冲中";
            case VideoView.STATE_BUFFERED: return "缓冲完成";
            case VideoView.STATE_START_ABORT: return "已中止";
            // A code not listed here is shown as its raw number instead of a name.
            default: return String.valueOf(state);
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    @Override
    public void setProgress(int duration, int position) {
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
    }
}
