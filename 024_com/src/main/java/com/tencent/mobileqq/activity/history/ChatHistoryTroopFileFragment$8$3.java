/*
 * Runnable that hides the fragment's bottom bar (View.GONE, 8). It does nothing when the activity
 * is null or finishing, so a callback arriving after the screen closes is ignored.
 */
package com.tencent.mobileqq.activity.history;

import unnamed.FileListenerImpl;

public class ChatHistoryTroopFileFragment$8$3
  implements Runnable
{
  final FileListenerImpl this$1;
  
  public ChatHistoryTroopFileFragment$8$3(FileListenerImpl paramFileListenerImpl)
  {
    this.this$1 = paramFileListenerImpl;
  }
  
  @Override
  public void run()
  {
    if ((this.this$1.this$0.getActivity() != null) && (!this.this$1.this$0.getActivity().isFinishing())) {
      ChatHistoryTroopFileFragment.getBottomBar(this.this$1.this$0).setVisibility(8);
    }
  }
}
