/*
 * The overlay of one feed page, inflated from a layout whose children it finds in onFinishInflate.
 * Because one player is moved between pages, state changes can reach this overlay while the player
 * sits in another page. isHosting() checks whether the page's own container holds a child. PLAYING
 * and PAUSED, and taps, act only when it does, while IDLE and ERROR always bring the cover back.
 */
package com.talrivan.lingximusic.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.talrivan.lingximusic.R;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * The overlay of one feed page (item_tik_tok). As a control component it hides the cover while
 * this page's video plays, shows a play mark while it is paused, and a tap pauses or resumes.
 */
public class TikTokView extends FrameLayout implements IControlComponent {

    private View mThumb;
    private View mPlay;
    private ControlWrapper mControlWrapper;

    public TikTokView(Context context) {
        this(context, null);
    }

    public TikTokView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing before attach() or while another page holds the player.
                if (mControlWrapper != null && isHosting()) mControlWrapper.togglePlay();
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Either view may be null if the layout lacks the id; every use below checks for null
        // first.
        mThumb = findViewById(R.id.iv_thumb);
        mPlay = findViewById(R.id.iv_play);
    }

    /** The shared player is in this page's container only while this page plays. */
    private boolean isHosting() {
        // The parent is the page's root, and the container is looked up among its descendants; a
        // detached overlay has no parent and reports false.
        View page = (View) getParent();
        View container = page == null ? null : page.findViewById(R.id.container);
        // A container with no children means the player is elsewhere, so this page must not react.
        return container instanceof ViewGroup && ((ViewGroup) container).getChildCount() > 0;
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
        switch (playState) {
            case VideoView.STATE_IDLE:
            case VideoView.STATE_ERROR:
                // After a release or a failed source, the cover returns and the play mark is
                // hidden, whichever page the player was in.
                if (mThumb != null) mThumb.setVisibility(VISIBLE);
                if (mPlay != null) mPlay.setVisibility(GONE);
                break;
            case VideoView.STATE_PLAYING:
                // Without this check, playback on another page would hide this page's cover.
                if (!isHosting()) break;
                if (mThumb != null) mThumb.setVisibility(GONE);
                if (mPlay != null) mPlay.setVisibility(GONE);
                break;
            case VideoView.STATE_PAUSED:
                // Only the play mark appears; the cover stays hidden because playback has already
                // begun.
                if (isHosting() && mPlay != null) mPlay.setVisibility(VISIBLE);
                break;
            default:
                // Preparing, buffering and the other states leave both views as they are.
                break;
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
