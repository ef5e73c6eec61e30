/*
 * When the record timeout fires, this first returns the RecordMicView to idle, then reports
 * onTimeout to its listener if one is set.
 */
package com.tencent.mobileqq.activity.qwallet.voice;

class RecordMicView$2$1
  implements Runnable
{
  final RecordMicView$2 timeoutTask;
  
  RecordMicView$2$1(RecordMicView$2 paramTimeoutTask)
  {
    this.timeoutTask = paramTimeoutTask;
  }
  
  public void run()
  {
    this.timeoutTask.this$0.reset();
    if (this.timeoutTask.this$0.listener != null) {
      this.timeoutTask.this$0.listener.onTimeout();
    }
  }
}
