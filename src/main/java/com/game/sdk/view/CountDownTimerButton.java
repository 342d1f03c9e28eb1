/*
 * Disables the button and shows the remaining seconds for one minute, then restores the earlier
 * label and enables it again.
 */
package com.game.sdk.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The "get code" button: after a code is sent it stays disabled for a minute, counting down.
 */
public class CountDownTimerButton extends Button {

    private static final long COUNT_DOWN_MILLIS = 60 * 1000;

    public CountDownTimerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startTimer() {
        // The label is captured before the first tick so that onFinish can restore it.
        final CharSequence text = getText();
        setEnabled(false);
        new CountDownTimer(COUNT_DOWN_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division rounds down, so 59999 ms left shows "59s".
                setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                setText(text);
                setEnabled(true);
            }
        }.start();
    }
}
