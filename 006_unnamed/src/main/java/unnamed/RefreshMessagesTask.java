/*
 * Runnable started on a new thread by onUpdateOnlineFriend. It removes pending messages 1009 and
 * 1005 from the Conversation's mainHandler and reposts both 500 ms out, so bursts collapse into
 * one pair.
 */
package unnamed;

class RefreshMessagesTask
  implements Runnable
{
  final ConversationFriendObserver observer;

  RefreshMessagesTask(ConversationFriendObserver paramConversationFriendObserver)
  {
    this.observer = paramConversationFriendObserver;
  }

  @Override
  public void run()
  {
    this.observer.conversation.mainHandler.removeMessages(1009);
    this.observer.conversation.mainHandler.removeMessages(1005);
    this.observer.conversation.mainHandler.sendEmptyMessageDelayed(1009, 500L);
    this.observer.conversation.mainHandler.sendEmptyMessageDelayed(1005, 500L);
  }
}
