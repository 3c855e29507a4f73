// Stand-in for the player engine's audio engine: reports its playback settings. No audio is
// played here, so it reports the engine's fixed output format.
package com.tencent.liteav.audio;

public class TXCAudioEngine {
    private static final TXCAudioEngine INSTANCE = new TXCAudioEngine();

    public static TXCAudioEngine getInstance() {
        return INSTANCE;
    }

    /** Echo cancellation type: 0, none. */
    public int getPlayAECType() {
        return 0;
    }

    public int getPlaySampleRate() {
        return 48000;
    }

    public int getPlayChannels() {
        return 2;
    }
}
