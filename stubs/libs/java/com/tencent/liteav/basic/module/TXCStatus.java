// Stand-in for the player engine's TXCStatus: status values kept per player id and key.
package com.tencent.liteav.basic.module;

import java.util.HashMap;
import java.util.Map;

public class TXCStatus {
    private static final Map<String, Map<Integer, Object>> VALUES = new HashMap<>();

    static synchronized void set(String id, int key, Object value) {
        Map<Integer, Object> values = VALUES.get(id);
        if (values == null) {
            values = new HashMap<>();
            VALUES.put(id, values);
        }
        values.put(key, value);
    }

    static synchronized void clear(String id) {
        VALUES.remove(id);
    }

    private static synchronized Object get(String id, int key) {
        Map<Integer, Object> values = VALUES.get(id);
        return values == null ? null : values.get(key);
    }

    /** The value as a String ("" when unset). */
    public static String b(String id, int key) {
        Object v = get(id, key);
        return v == null ? "" : String.valueOf(v);
    }

    /** The value as an int (0 when unset or not a number). */
    public static int c(String id, int key) {
        Object v = get(id, key);
        return v instanceof Number ? ((Number) v).intValue() : 0;
    }

    /** The value as a double (0 when unset or not a number). */
    public static double d(String id, int key) {
        Object v = get(id, key);
        return v instanceof Number ? ((Number) v).doubleValue() : 0;
    }
}
