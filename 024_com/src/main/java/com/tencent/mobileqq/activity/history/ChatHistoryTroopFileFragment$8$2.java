/*
 * Runnable that makes the fragment's bottom bar visible (View.VISIBLE, 0). It is skipped when the
 * activity is null or finishing, so a late callback never touches a closed screen.
 */
package com.tencent.mobileqq.activity.history;

import unnamed.FileListenerImpl;

public class ChatHistoryTroopFileFragment$8$2
  implements Runnable
{
  final FileListenerImpl this$1;
  
  public ChatHistoryTroopFileFragment$8$2(FileListenerImpl paramFileListenerImpl)
  {
    this.this$1 = paramFileListenerImpl;
  }
  
  @Override
  public void run()
  {
    if ((this.this$1.this$0.getActivity() != null) && (!this.this$1.this$0.getActivity().isFinishing())) {
      ChatHistoryTroopFileFragment.getBottomBar(this.this$1.this$0).setVisibility(0);
    }
  }
}
