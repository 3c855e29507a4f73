package com.tencent.live2.leb;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.liteav.a_2;
import com.tencent.liteav.audio.TXCAudioEngine;
import com.tencent.liteav.basic.module.TXCStatus;
import com.tencent.liteav.basic.util.i;
import com.tencent.liteav.e_2;
import com.tencent.liteav.videoengine.b.e;

import java.util.ArrayList;

public class c extends com.tencent.liteav.basic.module.a {
    private final Context          a;
    private final TXLEBPlayerJNI   f;
    private       e_2              g;
    private final e                c_5;
    private final e                d;
    private final e                e;
    private       String           h;
    private final a                b;
    private       Handler          i_3 = new Handler(Looper.getMainLooper());

    // Refreshes the statistics and schedules the next run.
    class a implements Runnable {
        @Override
        public void run() {
            e();
            b();
        }
    }

    public c(Context context, TXLEBPlayerJNI player) {
        this.a = context;
        this.f = player;
        b = new a();
        c_5 = new e(1000L);
        d = new e(500L);
        e = new e(200L);
    }

    public void a(String url, String playerId) {
        this.h = playerId;
        setID(this.h);
        g = new e_2(a.getApplicationContext());
        g.a(url);
        g.a(false);
        g.d(this.h);
        g.a();
        b();
    }

    public void a() {
        c();
        if (g != null) {
            g.c();
            g = null;
        }
        clearID();
    }

    private void b() {
        if (i_3 != null) {
            i_3.postDelayed(b, 2000L);
        }
    }

    private void c() {
        if (i_3 != null) {
            i_3.removeCallbacks(b);
        }
    }

    private void d() {
        ArrayList<String> idList = new ArrayList<>();
        if (h != null) {
            idList.add(h);
        }

        a_2.a("", idList);
    }

    private void e() {
        d();

        if (f != null) {
            f.requestUpdateStatistics();
        }

        int[] CPU = i.a();
        String strCpuRate = (CPU[0] / 10) + "/" + (CPU[1] / 10) + "%";

        int audioBitrate = TXCStatus.c(h, 7102);
        int videoBitrate = TXCStatus.c(h, 7101);
        String serverIp = TXCStatus.b(h, 7110);
        int videoFps = (int) TXCStatus.d(h, 6002);

        // arguments
        Bundle argResult = new Bundle();
        {
            setStatusValue(6004, Long.valueOf(c_5.b()));
            setStatusValue(6003, Long.valueOf(d.b()));
            setStatusValue(6009, Long.valueOf(e.b()));

            setStatusValue(6005, Long.valueOf(d.a()));
            setStatusValue(6006, Long.valueOf(d.c()));

            argResult.putString("AUDIO_PLAY_INFO",
                    TXCAudioEngine.getInstance().getPlayAECType() + " | "
                            + TXCStatus.c(h, 2019) + "," + TXCStatus.c(h, 2020) + " | "
                            + TXCAudioEngine.getInstance().getPlaySampleRate() + ","
                            + TXCAudioEngine.getInstance().getPlayChannels());
            argResult.putInt("AUDIO_CACHE", TXCStatus.c(h, 2007));
            argResult.putInt("NET_JITTER", TXCStatus.c(h, 2018));
            argResult.putFloat("AUDIO_CACHE_THRESHOLD", TXCStatus.c(h, 2021) / 1000.0f);
            argResult.putInt("NET_SPEED", videoBitrate + audioBitrate);
            argResult.putInt("VIDEO_FPS", videoFps);
            argResult.putInt("VIDEO_BITRATE", videoBitrate);
            argResult.putInt("AUDIO_BITRATE", audioBitrate);
            argResult.putCharSequence("SERVER_IP", serverIp);
            argResult.putCharSequence("CPU_USAGE", strCpuRate);
        }

        if (g != null) {
            g.f();
        }
    }
}
