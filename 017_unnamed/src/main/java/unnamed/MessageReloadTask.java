/*
 * Runnable that reschedules handler messages 1009 and 1005 for 500 ms later, first dropping
 * pending copies so each fires once.
 */
package unnamed;

class MessageReloadTask implements Runnable{
final ConversationFriendObserver outer;
MessageReloadTask(ConversationFriendObserver c){
  outer = c;
}
  public void run() {
    outer.conversation.handler.removeMessages(1009);
    outer.conversation.handler.removeMessages(1005);
    outer.conversation.handler.sendEmptyMessageDelayed(1009, 500L);
    outer.conversation.handler.sendEmptyMessageDelayed(1005, 500L);
  }

}
