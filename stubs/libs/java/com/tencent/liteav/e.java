// Stand-in for the player engine's stream player module: holds the stream url and player id, and
// while started keeps the stream's server under status key 7110. No stream is pulled here.
package com.tencent.liteav;

import android.content.Context;
import android.net.Uri;

import com.tencent.liteav.basic.module.a;

public class e extends a {
    private String mUrl;

    public e(Context context) {
    }

    /** Sets the stream url. */
    public void a(String url) {
        mUrl = url;
    }

    /** An engine switch; no engine here, so it changes nothing. */
    public void a(boolean option) {
    }

    /** Sets the player id the status values are kept under. */
    public void d(String id) {
        setID(id);
    }

    /** Starts: the url's host becomes the status "server" (key 7110). */
    public void a() {
        String host = mUrl == null ? null : Uri.parse(mUrl).getHost();
        setStatusValue(7110, host == null ? "" : host);
    }

    /** Stops: no server any more. */
    public void c() {
        setStatusValue(7110, "");
    }

    /** Hands on the refreshed statistics; with no stream there are none to add. */
    public void f() {
    }
}
