/*
 * Runs on its own thread, started by CardUpdateReceiver, to ask for fresh card details. It reads
 * the cached Card from the friend manager and passes its vSeed and feedPreviewTime to
 * cardHandler.requestCardDetail. If there is no session, no friend manager, no cached card or no
 * cardHandler, it does nothing.
 */
package unnamed;

import com.tencent.mobileqq.activity.FriendProfileCardActivity;
import com.tencent.mobileqq.data.Card;
import com.tencent.mobileqq.model.FriendManager;

class CardRefreshThread2 extends Thread {
    final CardUpdateReceiver receiver;

    CardRefreshThread2(CardUpdateReceiver cardUpdateReceiver) {
        receiver = cardUpdateReceiver;
    }

    public void run() {
        byte[] value;
        if (FriendProfileCardActivity.getCardSession(receiver.activity) != null) {
            FriendManager friendManager = (FriendManager) FriendProfileCardActivity.getCardRuntime(receiver.activity).getManager("FRIEND_MANAGER");
            if (friendManager != null) {
                Card card = friendManager.getCard(FriendProfileCardActivity.getPreviewHolder(receiver.activity).getAccount());
                if ((card != null) && (receiver.activity.cardHandler != null)) {
                    // A card with no seed sends a single zero byte in place of null.
                    value = card.vSeed == null ? new byte[]{0} : card.vSeed;
                    receiver.activity.cardHandler.requestCardDetail(FriendProfileCardActivity.getUinHolder(receiver.activity).getAccount(), receiver.activity.profileInfo.uin, 0, card.feedPreviewTime, (byte) 1, 0L, 0L, value, "");
                }
            }
        }
    }
}
