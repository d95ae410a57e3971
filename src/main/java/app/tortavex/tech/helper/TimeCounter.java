package app.tortavex.tech.helper;

import android.os.CountDownTimer;
import android.widget.TextView;

import java.util.Locale;

/**
 * Countdown that writes the time left as mm:ss into a TextView on every tick, and calls its
 * listener when time runs out.
 */
public class TimeCounter extends CountDownTimer {

    public interface OnFinishTimerListener {
        void onFinish();
    }

    private TextView target;
    private OnFinishTimerListener onFinishTimerListener;

    public TimeCounter(long millisInFuture, long interval, TextView target, String text, OnFinishTimerListener onFinishTimerListener) {
        super(millisInFuture, interval);
        this.target = target;
        this.onFinishTimerListener = onFinishTimerListener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Rounded up, so a 120 s timer starts at 02:00 and the last tick shows 00:01.
        long seconds = (millisUntilFinished + 999) / 1000;
        String time = String.format(Locale.ENGLISH, "%02d:%02d", seconds / 60, seconds % 60);
        target.setText(time);
    }

    @Override
    public void onFinish() {
        target.setText("00:00");
        onFinishTimerListener.onFinish();
    }
}
