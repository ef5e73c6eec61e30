/*
 * Runnable built by the fragment's file listener with a position value. It stores that value as
 * the fragment's file count and rebuilds the tip text, which shows only once count and both times
 * are set.
 */
package com.tencent.mobileqq.activity.history;

import unnamed.FileListenerImpl;

public class ChatHistoryTroopFileFragment$8$1
  implements Runnable
{
  final FileListenerImpl this$1;
  final int val$position;
  
  public ChatHistoryTroopFileFragment$8$1(FileListenerImpl paramFileListenerImpl, int paramInt)
  {
    this.this$1 = paramFileListenerImpl;
    this.val$position = paramInt;
  }
  
  @Override
  public void run()
  {
    this.this$1.this$0.fileCount = this.val$position;
    this.this$1.this$0.updateTipText();
  }
}
