/*
 * Runs card work on the handler's thread, chosen by msg.what. Message 2 refreshes the whole
 * screen, 1 takes the next task from the activity's pendingQueue, 3 loads a card from a Card or a
 * uin, and 4 applies an updated Card or ContactCard. Draining the queue loops across messages: a
 * ready task runs on a new thread, and its PendingTaskRunnable posts 1 again once the task
 * finishes.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.activity.FriendProfileCardActivity;
import com.tencent.mobileqq.data.Card;
import com.tencent.mobileqq.data.ContactCard;

public class CardMessageHandler
  extends Handler
{
  public CardMessageHandler(FriendProfileCardActivity activity)
  {
    this.activity = activity;
  }

  final FriendProfileCardActivity activity;

  public void handleMessage(Message msg)
  {
    if (msg.what == 2)
    {
      activity.refreshAll();
    }
    else if (msg.what == 1)
    {
      CardUpdateTask readyTask = null;
      // Null entries are skipped, and the first non-null task ends the loop, so at most one task
      // leaves the queue per message.
      while (activity.pendingQueue.size() > 0)
      {
        readyTask = (CardUpdateTask)activity.pendingQueue.removeFirst();
        if (readyTask != null) {
          break;
        }
      }
      if ((readyTask != null) && (readyTask.isReady()))
      {
        new Thread(new PendingTaskRunnable(this, readyTask)).start();
      }
      else if (activity.pendingQueue.size() > 0)
      {
        sendEmptyMessage(1);
      }
    }
    else if (msg.what == 3)
    {
      String uin = null;
      Card Card = null;
      if ((msg.obj instanceof Card))
      {
        Card = (Card)msg.obj;
        uin = Card.uin;
      }
      else if ((msg.obj instanceof String))
      {
        uin = (String)msg.obj;
      }
      // An empty or missing uin skips the load. When obj was a String, the Card passed to loadCard
      // is null.
      if ((uin != null) && (uin.length() > 0)) {
        activity.loadCard(Card, uin);
      }
    }
    else if (msg.what == 4)
    {
      // Only an arg1 of 1 asks for notification; any other value, such as the 0 sent by
      // ContactCardSaveThread, does not.
      boolean notify = msg.arg1 == 1;
      if ((msg.obj instanceof Card))
      {
        activity.updateCard((Card)msg.obj, notify);
      }
      else if ((msg.obj instanceof ContactCard))
      {
        activity.updateContactCard((ContactCard)msg.obj, notify);
      }
    }
  }
}
