/*
 * Feed video controller that adds a DebugInfoView component in each of its three constructors and
 * declares no layout of its own.
 */
package com.talrivan.lingximusic.video;

import android.content.Context;
import android.util.AttributeSet;

import xyz.doikki.videoplayer.controller.BaseVideoController;

public class TikTokController extends BaseVideoController {

    public TikTokController(Context context) {
        super(context);
        addControlComponent(new DebugInfoView(getContext()));
    }

    public TikTokController(Context context, AttributeSet attrs) {
        super(context, attrs);
        addControlComponent(new DebugInfoView(getContext()));
    }

    public TikTokController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addControlComponent(new DebugInfoView(getContext()));
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public boolean showNetWarning() {
        return false;
    }
}
