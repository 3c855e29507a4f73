// Stand-in for the player engine's CPU meter: app and whole-system CPU use in tenths of a percent
// since the last call, read from /proc (zeros where /proc cannot be read).
package com.tencent.liteav.basic.util;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class i {
    private static long lastApp, lastTotal, lastIdle;

    /** {app, system}, each 0..1000. */
    public static synchronized int[] a() {
        try {
            String[] cpu = readLine("/proc/stat").trim().split("\\s+");
            long total = 0;
            for (int k = 1; k < cpu.length; k++) total += Long.parseLong(cpu[k]);
            long idle = Long.parseLong(cpu[4]) + (cpu.length > 5 ? Long.parseLong(cpu[5]) : 0);
            String self = readLine("/proc/self/stat");
            String[] f = self.substring(self.lastIndexOf(')') + 2).split(" ");
            long app = Long.parseLong(f[11]) + Long.parseLong(f[12]);
            long dTotal = total - lastTotal;
            int[] result = dTotal <= 0 ? new int[2] : new int[]{
                    (int) ((app - lastApp) * 1000 / dTotal),
                    (int) ((dTotal - (idle - lastIdle)) * 1000 / dTotal)};
            lastApp = app;
            lastTotal = total;
            lastIdle = idle;
            return result;
        } catch (IOException | RuntimeException e) {
            return new int[2];
        }
    }

    private static String readLine(String path) throws IOException {
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            return reader.readLine();
        }
    }
}
