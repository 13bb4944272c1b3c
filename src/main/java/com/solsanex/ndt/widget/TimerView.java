/*
 * Draws a countdown as centered HH:MM:SS text. start sets the total and the start time; pause
 * freezes the elapsed time at the pause moment; resume folds the time already run into the total
 * and restarts the clock. While running, onDraw reposts a redraw every 48 ms, and each draw
 * recomputes the remaining time and checks the boundary listener. When no time remains, stop
 * switches to STOPPED and the text shows zeros.
 */
package com.solsanex.ndt.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.solsanex.lib.util.DimensionUtil;

import java.util.Locale;

public class TimerView extends View {

  private static final String TIME_FORMAT = "%02d:%02d:%02d";
  private static final String DEFAULT_TIME = "00:00:00";
  private Boundary mListener;

  public enum State { INIT, RUNNING, STOPPED, PAUSED }
  /**
   * Read by index in init: 0 is the text size and 1 is the text color.
   */
  private final int[] style = new int[] { android.R.attr.textSize, android.R.attr.textColor };
  private State mState;

  /**
   * Text baseline that centers the glyphs vertically; onSizeChanged computes it.
   */
  private float startY;
  private String mTime;
  private Paint mPaint;
  /**
   * Countdown length in milliseconds, reduced by resume on each resume.
   */
  private long mTotal;
  /**
   * elapsedRealtime value at start or at the last resume.
   */
  private long mStartTime;
  private long mPausedTime;
  /**
   * Remaining milliseconds at or below which the listener fires.
   */
  private long boundary;
  /**
   * Limits the listener to one call per run; stop resets it.
   */
  private boolean called;
  public TimerView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(attrs);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public TimerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init(attrs);
  }

  public TimerView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  private void init(AttributeSet attributeSet) {
    final TypedArray array = getContext().obtainStyledAttributes(attributeSet, style);

    mPaint = new Paint();
    // Falls back to 14dp black text when the attributes are unset.
    mPaint.setTextSize(array.getDimension(0, DimensionUtil.dp2px(getContext(), 14)));
    mPaint.setColor(array.getColor(1, Color.BLACK));
    mPaint.setAntiAlias(true);
    array.recycle();
    mState = State.INIT;
  }

  @Override protected void onDraw(Canvas canvas) {
    // Remaining-time checks, the stop at zero and the boundary callback all happen only during
    // draws.
    generateText();
    float width = mPaint.measureText(mTime);
    canvas.drawText(mTime, (getWidth() - width) / 2, startY, mPaint);
    if (mState == State.RUNNING) {
      // Each running draw posts the next invalidate. Once the state leaves RUNNING, the next draw
      // posts nothing and the loop ends.
      postDelayed(this::invalidate, 48);
    }
  }

  @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
    float height = fontMetrics.bottom - fontMetrics.top;

    // For example, h 100, top -30 and bottom 8 give a text height of 38, so startY = 31 + 30 = 61.
    startY = (h - height) / 2 - fontMetrics.top;
  }

  public void setListener(long duration, Boundary listener) {
    boundary = duration;
    mListener = listener;
  }

  public interface Boundary {
    void onReachBoundary();
  }

  public void setTime(long time) {
    this.mTotal = time;
    invalidate();
  }

  public boolean isRunning() {
    return mState == State.RUNNING;
  }

  public boolean isPaused() {
    return mState == State.PAUSED;
  }

  public boolean start(long time) {
    // A second start while running is refused. From any other state, the timer restarts with the
    // new total.
    if (mState == State.RUNNING) { return false; }
    mState = State.RUNNING;
    this.mTotal = time;
    mStartTime = now();
    invalidate();
    return true;
  }

  public void pause() {
    if (mState == State.RUNNING) {
      mState = State.PAUSED;
      // Records when the pause began; resume subtracts the time run before this point from the
      // total.
      mPausedTime = now();
    }
  }

  public void resume() {
    if (mState == State.PAUSED) {
      mState = State.RUNNING;
      // For example, a total of 60000 started at 1000 and paused at 21000 becomes 40000, counted
      // from the resume moment.
      mTotal -= mPausedTime - mStartTime;
      mStartTime = now();
      invalidate();
    }
  }

  public void stop() {
    // From INIT the state stays INIT, but the text and the listener flag still reset.
    if (mState == State.RUNNING || mState == State.PAUSED) {
      mState = State.STOPPED;
    }
    called = false;
    mTime = DEFAULT_TIME;
  }

  private static long now() {
    // This clock is monotonic, so wall-clock changes do not shift the timing.
    return SystemClock.elapsedRealtime();
  }

  private void generateText() {
    // While paused the time used stands at the pause.
    final long timeUsed = (mState == State.PAUSED ? mPausedTime : now()) - mStartTime;
    // In INIT the full total is shown, since no start time has been set; a stopped timer shows
    // zeros.
    final long position = mState == State.INIT ? 0 : timeUsed;
    final long remaining = mState == State.STOPPED ? 0 : mTotal - position;
    // Zero or less stops the timer, and stop sets the zero text. An unstarted timer with total 0
    // therefore shows zeros.
    if (remaining <= 0) {
      stop();
    } else {
      // Fires on the first draw where remaining falls to the boundary or below; for example, with
      // a boundary of 60000 it fires once under a minute is left.
      if (mListener != null && remaining <= boundary && !called) {
        called = true;
        mListener.onReachBoundary();
      }

      // For example, 3725400 ms gives 1 hour, then 125400 / 60000 = 2 minutes, then 5400 / 1000 =
      // 5 seconds, shown as "01:02:05".
      final int hours = (int) (remaining / (60 * 60 * 1000));
      final int minutes = (int) ((remaining - hours * 60 * 60 * 1000) / (60 * 1000));
      final int seconds = (int) ((remaining - hours * 60 * 60 * 1000 - minutes * 60 * 1000) / 1000);
      mTime = String.format(Locale.getDefault(), TIME_FORMAT, hours, minutes, seconds);
    }
  }

  private void log(String msg) {
    Log.d("timer", msg);
  }
}
