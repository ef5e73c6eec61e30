/*
 * Runnable that registers the fragment's file listener and file status listener for the fragment's
 * troop uin. registerFileListeners posts it to the UI handler, so registration runs on the main
 * thread once the current callback returns.
 */
package com.tencent.mobileqq.activity.history;

import unnamed.FileListenerRegistry;

class ChatHistoryTroopFileFragment$7
  implements Runnable
{
  final ChatHistoryTroopFileFragment this$0;
  
  ChatHistoryTroopFileFragment$7(ChatHistoryTroopFileFragment paramChatHistoryTroopFileFragment)
  {
    this.this$0 = paramChatHistoryTroopFileFragment;
  }
  
  @Override
  public void run()
  {
    FileListenerRegistry.registerFileListener(this.this$0.troopProxy, ChatHistoryTroopFileFragment.getUin(this.this$0), this.this$0.fileListener);
    FileListenerRegistry.registerStatusListener(this.this$0.troopProxy, ChatHistoryTroopFileFragment.getUin(this.this$0), this.this$0.fileStatusListener);
  }
}
