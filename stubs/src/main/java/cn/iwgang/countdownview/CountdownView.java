package cn.iwgang.countdownview;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * Stand-in for the CountdownView library (cn.iwgang.countdownview), written from the app's callers:
 * start(millis) counts down from that many milliseconds and shows the time left as HH:MM:SS (hours past 99
 * keep counting), ticking once a second while the view is attached; it stops at 00:00:00.
 */
public class CountdownView extends TextView {

    private long mEndTime;
    private boolean mRunning;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            long left = Math.max(0, mEndTime - SystemClock.elapsedRealtime());
            showTime(left);
            if (left == 0) {
                mRunning = false;
            } else {
                postDelayed(this, left % 1000 == 0 ? 1000 : left % 1000);
            }
        }
    };

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        showTime(0);
    }

    public void start(long millis) {
        removeCallbacks(mTick);
        mEndTime = SystemClock.elapsedRealtime() + Math.max(0, millis);
        mRunning = true;
        mTick.run();
    }

    private void showTime(long millis) {
        long seconds = (millis + 999) / 1000;
        setText(String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mRunning) {
            removeCallbacks(mTick);
            mTick.run();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mTick);
        super.onDetachedFromWindow();
    }
}
