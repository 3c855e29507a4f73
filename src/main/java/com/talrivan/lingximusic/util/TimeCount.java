package com.talrivan.lingximusic.util;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Countdown on the SMS button: while it runs the button shows the seconds left ("60s") and is
 * disabled; at the end its text and state come back.
 */
public class TimeCount extends CountDownTimer {
    private final TextView textView;
    private final CharSequence text;

    public TimeCount(long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        CharSequence old = textView.getText();
        this.text = old == null || old.length() == 0 ? "获取验证码" : old;
        // Disabled at once, so a second tap cannot send another code before the first tick.
        textView.setEnabled(false);
        textView.setText(millisInFuture / 1000 + "s");
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setEnabled(false);
        // Rounded up, so the first tick of a 60 s count shows 60s.
        textView.setText((millisUntilFinished + 999) / 1000 + "s");
    }

    @Override
    public void onFinish() {
        textView.setText(text);
        textView.setEnabled(true);
    }
}
