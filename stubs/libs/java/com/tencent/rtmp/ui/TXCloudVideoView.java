// Stand-in for the player engine's TXCloudVideoView: the view a cloud player draws into. No
// engine renders here; the log hooks are for subclasses (TCVideoView) to show a log overlay.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    public TXCloudVideoView(Context context) {
        this(context, null);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** true hides the player's log, false shows it. */
    public void disableLog(boolean disable) {
    }

    public void clearLog() {
    }

    /** The player's status (statusBundle) and last event (eventBundle) for display. */
    public void setLogText(Bundle statusBundle, Bundle eventBundle, int flag) {
    }
}
