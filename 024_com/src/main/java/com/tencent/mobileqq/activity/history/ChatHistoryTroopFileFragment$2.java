/*
 * Runnable that the refresh-header update posts to the UI handler 800 ms later, letting the list's
 * over-scroll header spring back.
 */
package com.tencent.mobileqq.activity.history;

class ChatHistoryTroopFileFragment$2
  implements Runnable
{
  final ChatHistoryTroopFileFragment this$0;
  
  ChatHistoryTroopFileFragment$2(ChatHistoryTroopFileFragment paramChatHistoryTroopFileFragment)
  {
    this.this$0 = paramChatHistoryTroopFileFragment;
  }
  
  @Override
  public void run()
  {
    ChatHistoryTroopFileFragment.getListView(this.this$0).springBackOverScrollHeaderView();
  }
}
