/*
 * Forwards card events to the Conversation passed in at construction. A successful download of
 * another user's card redraws only that user's row through refreshItemView. A successful greeting
 * notice for the current account schedules a full list refresh.
 */
package unnamed;

import com.tencent.mobileqq.activity.Conversation;
import com.tencent.mobileqq.app.CardObserver;
import com.tencent.mobileqq.data.Card;
import com.tencent.qphone.base.util.QLog;

public class ConversationCardObserver extends CardObserver{

    final Conversation conversation;

    public ConversationCardObserver(Conversation conversation){
        super();

        this.conversation = conversation;
    }

    /**
     * Reacts only to downloaded cards of other users; the own card is ignored. On success
     * card must be non-null.
     */
    protected void onCardDownloaded(boolean isSuccess, Card card) {
        if ((isSuccess) && (!card.uin.equals(this.conversation.app.getCurrentAccountUin()))) {
            // Only the single row keyed by card.uin is redrawn, not the whole list. The second
            // argument 0 is passed as given.
            this.conversation.refreshItemView(card.uin, 0);
            if(QLog.isColorLevel()) QLog.i("reflesh_recentlist", 2, "from_card_download");
        }
    }

    protected void onGreetingReceived(boolean isSuccess, String accountUin) {
        if ((isSuccess) && (accountUin != null) && (this.conversation.app.getCurrentAccountUin().equals(accountUin))) {
            this.conversation.scheduleRefresh();
            if(QLog.isColorLevel()) QLog.i("reflesh_recentlist", 2, "from_onGreetingRecv");
        }
    }
}
