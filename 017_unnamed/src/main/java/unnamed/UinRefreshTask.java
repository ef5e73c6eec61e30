/*
 * Runnable that onUpdateFriendInfo runs on a new thread to call refreshOnAccount with the stored
 * uin.
 */
package unnamed;

class UinRefreshTask implements Runnable{
  final ConversationFriendObserver outer;
  final String uin;
  UinRefreshTask(ConversationFriendObserver c, String account){
    outer = c;
    uin = account;
  }
  public void run() {
    outer.refreshOnAccount(uin);
  }
}
