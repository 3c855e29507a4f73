// Stand-in for the player engine's stall counter: each check (b()) measures the time since the
// previous one; a gap longer than the threshold counts as a stall.
package com.tencent.liteav.videoengine.b;

import android.os.SystemClock;

public class e {
    private final long threshold;
    private long last, stalls, longest, stalledTime;

    /** @param threshold the longest gap in ms that is not a stall */
    public e(long threshold) {
        this.threshold = threshold;
    }

    /** Checks now; returns the number of stalls so far. */
    public long b() {
        long now = SystemClock.elapsedRealtime();
        if (last != 0) {
            long gap = now - last;
            if (gap > threshold) {
                stalls++;
                stalledTime += gap;
                longest = Math.max(longest, gap);
            }
        }
        last = now;
        return stalls;
    }

    /** The longest stall so far, in ms. */
    public long a() {
        return longest;
    }

    /** The time spent in stalls so far, in ms. */
    public long c() {
        return stalledTime;
    }
}
