/*
 * Runnable started on a new thread by ConversationFriendObserver.onUpdateFriendInfo; it passes the
 * updated uin to handleSelfHeadUpdate.
 */
package unnamed;

class FriendInfoUpdateTask
  implements Runnable
{
  final ConversationFriendObserver observer;
  final String uin;

  FriendInfoUpdateTask(ConversationFriendObserver paramConversationFriendObserver, String paramString)
  {
    this.observer = paramConversationFriendObserver;
    this.uin = paramString;
  }

  @Override
  public void run()
  {
    this.observer.handleSelfHeadUpdate(this.uin);
  }
}
