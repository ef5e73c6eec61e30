/*
 * Runs on its own thread to record a vote increment on the current account's Card entity and then
 * save a latest-voter list for that account. The Card is looked up with the account string as its
 * key. The voter list is stored only when it holds at least one entry.
 */
package unnamed;

import com.tencent.mobileqq.app.CardHandler;
import com.tencent.mobileqq.data.Card;
import com.tencent.mobileqq.persistence.EntityManager;

import java.util.ArrayList;

public class CardVoteThread
  extends Thread
{
  final CardHandler handler;
  final int voteIncrement;
  final ArrayList voters;
  
  public CardVoteThread(CardHandler paramCardHandler, int paramInt, ArrayList paramArrayList)
  {
    this.handler = paramCardHandler;
    this.voteIncrement = paramInt;
    this.voters = paramArrayList;
  }
  
  @Override
  public void run()
  {
    String str = this.handler.app.getAccount();
    EntityManager localEntityManager = this.handler.app.getEntityManagerFactory(str).createEntityManager();
    // A missing Card is not created here. The increment is then dropped, but the voters are still
    // stored.
    Card localCard = (Card)localEntityManager.find(Card.class, str);
    if (localCard != null)
    {
      localCard.iVoteIncrement = this.voteIncrement;
      localEntityManager.persistOrReplace(localCard);
    }
    localEntityManager.close();
    if ((this.voters != null) && (this.voters.size() > 0)) {
      CardHandler.storeLastestVoterList(str, this.voters);
    }
  }
}
