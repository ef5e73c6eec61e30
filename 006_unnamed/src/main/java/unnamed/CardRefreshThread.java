/*
 * Background thread, started by FriendStatusReceiver, that reads the current account's Card
 * through the FRIEND_MANAGER manager and passes the card's feedPreviewTime and vSeed to
 * refreshFeed. It does nothing when the activity has no card cache, the manager is missing, or no
 * card exists for that uin.
 */
package unnamed;

import com.tencent.mobileqq.activity.FriendProfileCardActivity;
import com.tencent.mobileqq.data.Card;
import com.tencent.mobileqq.model.FriendManager;

class CardRefreshThread
  extends Thread
{
  CardRefreshThread(FriendStatusReceiver receiver)
  {
    this.receiver = receiver;
  }

  final FriendStatusReceiver receiver;

  public void run()
  {
    if (receiver.activity.getCardCache() != null)
    {
      FriendManager fm = (FriendManager)receiver.activity.getAppRuntime().getManager("FRIEND_MANAGER");
      if (fm != null)
      {
        Card card = fm.getCard(receiver.activity.getAccountInfo().getCurrentUin());
        if (card != null) {
          receiver.activity.refreshFeed(card.feedPreviewTime, card.vSeed, null);
        }
      }
    }
  }
}
