/*
 * Starts a stream player for a URL under a player id, then on the main thread refreshes playback
 * statistics every two seconds until stopped. Each refresh publishes the id list, asks the JNI
 * player to update, reads CPU use and status values stored under the player id (bitrates, frame
 * rate, server address, audio cache and jitter), and writes the three counters into this module's
 * status. Call a(url, id) to start and a() to stop. The refresh task posts itself again after
 * every run, so the loop goes on until a() removes it.
 */
package com.tencent.live2.leb;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.liteav.audio.TXCAudioEngine;
import com.tencent.liteav.basic.module.TXCStatus;
import com.tencent.liteav.basic.util.i;
import com.tencent.liteav.videoengine.b.e;

import java.util.ArrayList;

public class c extends com.tencent.liteav.basic.module.a {
    private final Context          context;
    private final TXLEBPlayerJNI   player;
    private       com.tencent.liteav.e streamPlayer;
    private final e                counter1000ms;
    private final e                counter500ms;
    private final e                counter200ms;
    private       String           playerId;
    private final RefreshTask      refreshTask;
    /**
     * Bound to the main looper, so RefreshTask and every statistics read run on the main thread.
     * Since the same Runnable is always posted, removeCallbacks in cancelRefresh drops any refresh
     * still pending.
     */
    private       Handler          handler = new Handler(Looper.getMainLooper());

    // Refreshes the statistics and schedules the next run.
    class RefreshTask implements Runnable {
        @Override
        public void run() {
            refreshStatistics();
            scheduleRefresh();
        }
    }

    public c(Context context, TXLEBPlayerJNI player) {
        this.context = context;
        this.player = player;
        refreshTask = new RefreshTask();
        counter1000ms = new e(1000L);
        counter500ms = new e(500L);
        counter200ms = new e(200L);
    }

    /**
     * The id is set before the player is created, so the first refresh, two seconds later, already
     * reads status under this id.
     */
    public void a(String url, String playerId) {
        this.playerId = playerId;
        setID(this.playerId);
        streamPlayer = new com.tencent.liteav.e(context.getApplicationContext());
        streamPlayer.a(url);
        streamPlayer.a(false);
        streamPlayer.d(this.playerId);
        streamPlayer.a();
        scheduleRefresh();
    }

    /**
     * Cancelling first means no queued refresh can run after the player is released and the id is
     * cleared.
     */
    public void a() {
        cancelRefresh();
        if (streamPlayer != null) {
            streamPlayer.c();
            streamPlayer = null;
        }
        clearID();
    }

    private void scheduleRefresh() {
        if (handler != null) {
            // A fixed 2000 ms delay after each run, so the real period is two seconds plus the
            // time refreshStatistics takes.
            handler.postDelayed(refreshTask, 2000L);
        }
    }

    private void cancelRefresh() {
        if (handler != null) {
            handler.removeCallbacks(refreshTask);
        }
    }

    private void updateStatisticsIds() {
        ArrayList<String> idList = new ArrayList<>();
        if (playerId != null) {
            idList.add(playerId);
        }

        // The list holds the one player id, or is empty before an id has been set.
        com.tencent.liteav.a.a("", idList);
    }

    private void refreshStatistics() {
        updateStatisticsIds();

        if (player != null) {
            player.requestUpdateStatistics();
        }

        int[] CPU = i.a();
        // Integer division drops the last digit of each reading: {235, 480} gives "23/48%".
        String strCpuRate = (CPU[0] / 10) + "/" + (CPU[1] / 10) + "%";

        int audioBitrate = TXCStatus.c(playerId, 7102);
        int videoBitrate = TXCStatus.c(playerId, 7101);
        String serverIp = TXCStatus.b(playerId, 7110);
        int videoFps = (int) TXCStatus.d(playerId, 6002);

        // arguments
        Bundle argResult = new Bundle();
        {
            setStatusValue(6004, Long.valueOf(counter1000ms.b()));
            setStatusValue(6003, Long.valueOf(counter500ms.b()));
            setStatusValue(6009, Long.valueOf(counter200ms.b()));

            setStatusValue(6005, Long.valueOf(counter500ms.a()));
            setStatusValue(6006, Long.valueOf(counter500ms.c()));

            argResult.putString("AUDIO_PLAY_INFO",
                    TXCAudioEngine.getInstance().getPlayAECType() + " | "
                            + TXCStatus.c(playerId, 2019) + "," + TXCStatus.c(playerId, 2020) + " | "
                            + TXCAudioEngine.getInstance().getPlaySampleRate() + ","
                            + TXCAudioEngine.getInstance().getPlayChannels());
            argResult.putInt("AUDIO_CACHE", TXCStatus.c(playerId, 2007));
            argResult.putInt("NET_JITTER", TXCStatus.c(playerId, 2018));
            // Converted from thousandths to units: a stored 1500 becomes 1.5f.
            argResult.putFloat("AUDIO_CACHE_THRESHOLD", TXCStatus.c(playerId, 2021) / 1000.0f);
            // Video and audio bitrates added together: 800 and 64 give 864.
            argResult.putInt("NET_SPEED", videoBitrate + audioBitrate);
            argResult.putInt("VIDEO_FPS", videoFps);
            argResult.putInt("VIDEO_BITRATE", videoBitrate);
            argResult.putInt("AUDIO_BITRATE", audioBitrate);
            argResult.putCharSequence("SERVER_IP", serverIp);
            argResult.putCharSequence("CPU_USAGE", strCpuRate);
        }

        // Null before a(url, id) and after a(), so a refresh at those times skips this step.
        if (streamPlayer != null) {
            streamPlayer.f();
        }
    }
}
