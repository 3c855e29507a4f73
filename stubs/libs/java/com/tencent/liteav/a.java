// Stand-in for the player engine's statistics collector: told which player ids to collect for.
package com.tencent.liteav;

import java.util.ArrayList;
import java.util.List;

public class a {
    private static final List<String> ACTIVE_IDS = new ArrayList<>();

    /** Sets the ids whose statistics are collected (userId is the signed-in user, may be ""). */
    public static synchronized void a(String userId, List<String> ids) {
        ACTIVE_IDS.clear();
        ACTIVE_IDS.addAll(ids);
    }
}
