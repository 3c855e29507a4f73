/*
 * A vertical overlay with two white text blocks on a translucent background. The status text takes
 * its natural height, and a scroll view holding the event text fills the rest. setLogText
 * overwrites the status block and adds one time-stamped line to a queue capped at MAX_EVENTS, then
 * redraws the whole queue. clearLog empties the queue and both texts.
 */
package com.talrivan.lingximusic.video;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.Date;
import java.util.Locale;

/**
 * The player's log overlay: the latest status values on top, the recent events below.
 */
public class TCLogView extends LinearLayout {

    private static final int MAX_EVENTS = 20;
    private final TextView mStatusText;
    private final TextView mEventText;
    private final ArrayDeque<String> mEvents = new ArrayDeque<>();
    /**
     * One formatter per view. SimpleDateFormat is not thread-safe, which is why it is used only
     * from setLogText on the thread that updates these views.
     */
    private final SimpleDateFormat mFormat = new SimpleDateFormat("HH:mm:ss.SSS", Locale.getDefault());

    public TCLogView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // An alpha of 0x66 (102 of 255, about 40 %) over black, so the video stays visible behind
        // the log.
        setBackgroundColor(0x66000000);
        mStatusText = newText(context);
        mEventText = newText(context);
        addView(mStatusText, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(mEventText);
        // Height 0 with weight 1 lets the scroll area take whatever height the status text leaves.
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    private static TextView newText(Context context) {
        TextView tv = new TextView(context);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        // This padding is in raw pixels, not dp.
        tv.setPadding(8, 8, 8, 8);
        return tv;
    }

    /** status replaces the status lines; event, when given, adds one line for eventId. */
    public void setLogText(Bundle status, Bundle event, int eventId) {
        if (status != null) mStatusText.setText(join(status, "\n"));
        if (event != null) {
            // Each line looks like "12:03:05.120 [7] key: value  other: value". The event's keys
            // are joined with two spaces, while status keys go one per line.
            mEvents.addLast(mFormat.format(new Date()) + " [" + eventId + "] " + join(event, "  "));
            while (mEvents.size() > MAX_EVENTS) mEvents.removeFirst();
            StringBuilder sb = new StringBuilder();
            for (String line : mEvents) sb.append(line).append('\n');
            mEventText.setText(sb);
        }
    }

    public void clearLog() {
        mEvents.clear();
        mStatusText.setText("");
        mEventText.setText("");
    }

    private static String join(Bundle b, String sep) {
        StringBuilder sb = new StringBuilder();
        for (String key : b.keySet()) {
            if (sb.length() > 0) sb.append(sep);
            // Keys appear in the bundle's key-set order, which is not sorted.
            sb.append(key).append(": ").append(b.get(key));
        }
        return sb.toString();
    }
}
