/*
 * Card observer that updates the owning Conversation's recent-conversation list after profile-card
 * downloads and greeting receipts.
 */
package unnamed;

import com.tencent.mobileqq.activity.Conversation;
import com.tencent.mobileqq.app.CardObserver;
import com.tencent.mobileqq.data.Card;
import com.tencent.qphone.base.util.QLog;

public class ConversationCardObserver extends CardObserver {
  final Conversation conversation;
  public ConversationCardObserver(Conversation conversation){
    this.conversation = conversation;
  }
  protected void onCardDownload(boolean isSuccess, Card data) {
    // Only a successful download for a uin other than the current account updates that uin's
    // recent entry; a card for the account itself is ignored.
    if (isSuccess && !data.uin.equals(conversation.accountInfo.getCurrentUin())) {
      conversation.updateRecentUser(data.uin, 0);
      QLog.i("reflesh_recentlist", "from_card_download");
    }
  }

  protected void onGreetingRecv(boolean isSuccess, String uin) {
    // A greeting refreshes the list only when its uin is non-null and equals the friend-info
    // wrapper's current uin.
    if (isSuccess && uin != null && ((conversation.friendInfoWrapper.getCurrentUin().equals(uin)))) {
      conversation.refreshList();
      QLog.i("reflesh_recentlist", "from_onGreetingRecv");
    }
  }

}
