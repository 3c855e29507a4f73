// Stand-in for the player engine's native player bridge. There is no native player here; a
// statistics request is counted and answered with nothing.
package com.tencent.live2.leb;

public class TXLEBPlayerJNI {
    private int statisticsRequests;

    public void requestUpdateStatistics() {
        statisticsRequests++;
    }
}
