package com.tencent.mobileqq.activity.qwallet.voice;

/**
 * Timeout task run on the handler's worker looper after recordTime.
 */
class RecordMicView$2
  implements Runnable
{
  final RecordMicView this$0;
  
  RecordMicView$2(RecordMicView paramRecordMicView)
  {
    this.this$0 = paramRecordMicView;
  }
  
  public void run()
  {
    // switch from the handler's worker thread back to the view's thread
    this.this$0.post(new RecordMicView$2$1(this));
  }
}
