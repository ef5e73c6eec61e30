/*
 * Runs a countdown on the given looper: each tick posts message 1000 to the owning timer's
 * handler, then reschedules itself one interval later, or sooner if less time remains, until the
 * deadline passes.
 */
package com.tencent.mobileqq.nearbyvideochat.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

public class VideoChatTimer$CountdownHandler
  extends Handler
{
  final VideoChatTimer timer;
  /**
   * Milliseconds on the SystemClock.elapsedRealtime() clock; the Long.MAX_VALUE default keeps
   * ticks going without end.
   */
  protected long deadline = Long.MAX_VALUE;
  protected long interval = 1000L;
  
  public VideoChatTimer$CountdownHandler(VideoChatTimer paramVideoChatTimer, Looper paramLooper)
  {
    super(paramLooper);
    this.timer = paramVideoChatTimer;
  }
  
  public void scheduleTicks()
  {
    // Clearing first leaves one pending tick, so repeated calls don't speed up the ticks.
    removeMessages(1);
    sendEmptyMessage(1);
  }
  
  public void cancelTicks()
  {
    removeMessages(1);
  }
  
  @Override
  public void handleMessage(Message paramMessage)
  {
    synchronized (this)
    {
      // Notify the timer's UI handler, then schedule the next tick until the deadline is reached
      this.timer.handler.sendEmptyMessage(1000);
      long remaining = this.deadline - SystemClock.elapsedRealtime();
      if (remaining <= 0L) {
        removeMessages(1);
      } else if (remaining < this.interval) {
        // With 300 ms left and a 1000 ms interval, the last tick fires after 300 ms.
        sendEmptyMessageDelayed(1, remaining);
      } else {
        long delay;
        for (delay = SystemClock.elapsedRealtime() + this.interval - SystemClock.elapsedRealtime(); delay < 0L; delay += this.interval) {}
        sendEmptyMessageDelayed(1, delay);
      }
    }
  }
}
