/*
 * Saves a vote increment on the logged-in account's own card and stores the latest voter list,
 * both on a background thread.
 */
package unnamed;

import com.tencent.mobileqq.app.CardHandler;
import com.tencent.mobileqq.data.Card;
import com.tencent.mobileqq.persistence.EntityManager;

import java.util.ArrayList;

public class CardVoteThread
        extends Thread {
    final CardHandler handler;
    final int voteCount;
    final ArrayList voters;

    public CardVoteThread(CardHandler cardHandler, int count, ArrayList arrayList) {
        handler = cardHandler;
        this.voteCount = count;
        this.voters = arrayList;
    }

    @Override
    public void run() {
        String safeCurrentUin = this.handler.app.getCurrentAccountUin();
        EntityManager entityManager = this.handler.app
                .getEntityManagerFactory(safeCurrentUin)
                .createEntityManager();
        Card card = (Card) entityManager.find(Card.class, safeCurrentUin);
        // With no stored card, the increment is dropped.
        if (card != null) {
            card.iVoteIncrement = voteCount;
            entityManager.save(card);
        }
        entityManager.close();
        // A null or empty list leaves any previously stored voter list in place.
        if ((this.voters != null) && (voters.size() > 0)) {
            CardHandler.storeLastestVoterList(safeCurrentUin, voters);
        }
    }
}
