package com.talrivan.lingximusic.video.render;

import android.content.Context;

import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.render.TextureRenderView;

/**
 * A texture render view that always scales the video to cover the whole view (centre crop);
 * whatever stands out on the longer side is cut off by the player's container.
 */
public class TikTokRenderView extends TextureRenderView {

    public TikTokRenderView(Context context) {
        super(context);
        super.setScaleType(VideoView.SCREEN_SCALE_CENTER_CROP);
    }

    @Override
    public void setScaleType(int scaleType) {
        super.setScaleType(VideoView.SCREEN_SCALE_CENTER_CROP);
    }
}
