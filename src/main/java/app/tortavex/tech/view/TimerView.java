/*
 * Counts down from a duration in milliseconds and shows the remaining days, hours, minutes and
 * seconds in four labels, updated about once per second. The duration comes from the time XML
 * attribute at construction, or from setTimer later. Each non-zero setTimer call cancels the
 * running countdown before it starts the replacement, so only one timer writes to the labels.
 */
package app.tortavex.tech.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.tortavex.tech.R;

import java.util.concurrent.TimeUnit;

public class TimerView extends LinearLayout {
    Context context;
    int time;
    CountDownTimer timer;
    TextView txtTimerDays, txtTimerHours, txtTimerMinutes, txtTimerSeconds;

    public TimerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        init(attrs);
    }

    private void init(AttributeSet attrs) {
        inflate(context, R.layout.custom_timer, this);

        txtTimerDays    = findViewById(R.id.txt_timer_days);
        txtTimerHours   = findViewById(R.id.txt_timer_hours);
        txtTimerMinutes = findViewById(R.id.txt_timer_minutes);
        txtTimerSeconds = findViewById(R.id.txt_timer_seconds);

        TypedArray ta = context.getTheme()
                .obtainStyledAttributes(attrs, R.styleable.CustomView, 0, 0);

        try {
            // time is read as an int of milliseconds, so the attribute holds at most
            // Integer.MAX_VALUE ms, about 24.8 days. setTimer itself takes a long.
            time        = ta.getInt(R.styleable.CustomView_time, 0);
        } finally {
            ta.recycle();
        }

        setTimer(time);
    }

    public void setTimer(long time) {
        // Zero returns early without cancelling, so an existing countdown keeps running.
        if(time == 0)
            return;

        if(timer != null)
            timer.cancel();

        // The second argument is the tick interval, 1000 ms, so the labels refresh once per
        // second.
        timer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Each unit is taken whole and then subtracted, so the next unit sees only the
                // remainder. For example, 90061000 ms gives 1 day and leaves 3661000, then 1 hour
                // and leaves 61000, then 1 minute and leaves 1000, then 1 second.
                long days = TimeUnit.MILLISECONDS.toDays(millisUntilFinished);
                millisUntilFinished -= TimeUnit.DAYS.toMillis(days);

                long hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished);
                millisUntilFinished -= TimeUnit.HOURS.toMillis(hours);

                long minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished);
                millisUntilFinished -= TimeUnit.MINUTES.toMillis(minutes);

                long seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);

                txtTimerDays.setText(String.valueOf(days));
                txtTimerHours.setText(String.valueOf(hours));
                txtTimerMinutes.setText(String.valueOf(minutes));
                txtTimerSeconds.setText(String.valueOf(seconds));
            }

            @Override
            public void onFinish() {

            }
        }.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The screen is gone: a countdown left running would keep writing to the labels and hold
        // the view and its context.
        if(timer != null)
            timer.cancel();
    }
}
