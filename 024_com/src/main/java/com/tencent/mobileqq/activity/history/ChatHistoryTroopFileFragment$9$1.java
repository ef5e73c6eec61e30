/*
 * Runnable created by the fragment's file status listener with a start and an end time. It copies
 * both into the fragment and rebuilds the tip text, but only while the hosting activity exists and
 * isn't finishing.
 */
package com.tencent.mobileqq.activity.history;

import unnamed.FileStatusListenerImpl;

public class ChatHistoryTroopFileFragment$9$1
  implements Runnable
{
  final FileStatusListenerImpl this$1;
  final long val$startTime;
  final long val$endTime;
  
  public ChatHistoryTroopFileFragment$9$1(FileStatusListenerImpl paramFileStatusListenerImpl, long paramLong1, long paramLong2)
  {
    this.this$1 = paramFileStatusListenerImpl;
    this.val$startTime = paramLong1;
    this.val$endTime = paramLong2;
  }
  
  @Override
  public void run()
  {
    if ((this.this$1.this$0.getActivity() != null) && (!this.this$1.this$0.getActivity().isFinishing()))
    {
      // Both values must differ from -1 for the tip to appear; updateTipText picks the one-value
      // or two-value wording by comparing endTime with startTime.
      this.this$1.this$0.startTime = this.val$startTime;
      this.this$1.this$0.endTime = this.val$endTime;
      this.this$1.this$0.updateTipText();
    }
  }
}
