/*
 * Wraps the Tencent cloud video view with a log overlay. The constructor stacks a full-size
 * TCLogView on top of the video and hides it. The overridden log methods send visibility, clearing
 * and status or event text to that overlay and do not call the parent versions.
 */
package com.talrivan.lingximusic.video;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TCVideoView extends TXCloudVideoView {

    private TCLogView    mTXLogView;

    public TCVideoView(Context context) {
        this(context, null);
    }

    public TCVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mTXLogView = new TCLogView(context);
        addView(mTXLogView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Stays hidden until disableLog(false) is called.
        mTXLogView.setVisibility(GONE);
    }

    @Override
    public void disableLog(boolean disable) {
        if (disable) {
            mTXLogView.setVisibility(GONE);
        } else {
            mTXLogView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void clearLog() {
        mTXLogView.clearLog();
    }

    @Override
    public void setLogText(Bundle statusBundle, Bundle eventBundle, int flag) {
        mTXLogView.setLogText(statusBundle, eventBundle, flag);
    }
}
