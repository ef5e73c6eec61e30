/*
 * Loads or builds a stored profile card for one uin on a background thread, then reports it
 * through the card handler. If an entity manager cannot be created, it reports failure with a null
 * card. Otherwise it finds the card: a missing card is built from friend data (or empty strings)
 * and saved, and an existing card has signature and show name synced from the friend data and is
 * saved only if one changed. The result goes out as notification 30 with the card, a friend flag
 * and the caller's sequence. When openChat is set and the uin is the logged-in account,
 * notifications 6 and 7 follow.
 */
package unnamed;

import QQService.EVIPSPEC;

import android.os.Bundle;

import com.tencent.mobileqq.app.CardHandler;
import com.tencent.mobileqq.app.FriendsManagerImp;
import com.tencent.mobileqq.data.Card;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.util.Utils;

import java.util.ArrayList;

public class CardFetchThread
  extends Thread
{
  /**
   * Supplies the app, the notifyUI callbacks and the cached voter and music lists.
   */
  final CardHandler handler;
  final boolean openChat;
  /**
   * Echoed back unchanged in every notification 30 so the receiver can pair the reply with its
   * request.
   */
  final int sequence;
  final String uin;
  
  public CardFetchThread(CardHandler paramCardHandler, String paramString1, String paramString2, int paramInt, boolean paramBoolean)
  {
    // The first string names the thread; the second is the uin whose card is loaded.
    super(paramString1);
    this.handler = paramCardHandler;
    this.uin = paramString2;
    this.sequence = paramInt;
    this.openChat = paramBoolean;
  }
  
  @Override
  public void run()
  {
    Friends localFriends = null;
    EntityManager localEntityManager;
    try
    {
      // An IllegalStateException here is caught and turns into the failure notification at the end
      // instead of ending the thread.
      localEntityManager = this.handler.app.getEntityManagerFactory().createEntityManager();
    }
    catch (IllegalStateException localIllegalStateException)
    {
      localIllegalStateException.printStackTrace();
      localEntityManager = null;
    }
    if (localEntityManager != null)
    {
      FriendsManagerImp localFriendsManagerImp = (FriendsManagerImp)this.handler.app.getManager("FRIEND_MANAGER");
      if (localFriendsManagerImp != null) {
        // A null friend manager, or an unknown uin, leaves localFriends null; every later step
        // handles that case.
        localFriends = localFriendsManagerImp.findFriend(this.uin);
      }
      Card localCard = (Card)localEntityManager.find(Card.class, this.uin);
      if (localCard == null)
      {
        // no stored card yet: build one from the friend data
        localCard = new Card();
        localCard.uin = this.uin;
        // A new card starts with gender -1 whether or not friend data exists.
        localCard.shGender = -1;
        if (localFriends != null)
        {
          localCard.strSign = localFriends.signature;
          localCard.strNick = localFriends.name;
          localCard.strReMark = localFriends.remark;
          localCard.strShowName = localFriends.alias;
          // Each VIP service maps to a byte flag: 1 if enabled, 0 if not.
          localCard.bQQVipOpen = localFriends.isServiceEnabled(EVIPSPEC.E_SP_QQVIP) ? (byte)1 : (byte)0;
          localCard.bSuperVipOpen = localFriends.isServiceEnabled(EVIPSPEC.E_SP_SUPERVIP) ? (byte)1 : (byte)0;
          localCard.bSuperQQOpen = localFriends.isServiceEnabled(EVIPSPEC.E_SP_SUPERQQ) ? (byte)1 : (byte)0;
          localCard.iQQVipType = localFriends.getServiceType(EVIPSPEC.E_SP_QQVIP);
          localCard.iSuperVipType = localFriends.getServiceType(EVIPSPEC.E_SP_SUPERVIP);
          localCard.iSuperQQType = localFriends.getServiceType(EVIPSPEC.E_SP_SUPERQQ);
          localCard.iQQVipLevel = localFriends.getServiceLevel(EVIPSPEC.E_SP_QQVIP);
          localCard.iSuperVipLevel = localFriends.getServiceLevel(EVIPSPEC.E_SP_SUPERVIP);
          localCard.iSuperQQLevel = localFriends.getServiceLevel(EVIPSPEC.E_SP_SUPERQQ);
        }
        else
        {
          localCard.strSign = "";
          localCard.strNick = "";
          localCard.strReMark = "";
        }
        // Saves the new card at once, so the next fetch for this uin takes the existing-card path.
        localEntityManager.persistOrReplace(localCard);
      }
      else if (localFriends != null)
      {
        // keep signature and show name in sync with the friend data
        int i;
        // i acts as a dirty flag; equalsWithNullCheck is used so a null value on either side
        // counts as a difference to be compared.
        if (!Utils.equalsWithNullCheck(localFriends.signature, localCard.strSign))
        {
          localCard.strSign = localFriends.signature;
          i = 1;
        }
        else
        {
          i = 0;
        }
        if (!Utils.equalsWithNullCheck(localFriends.alias, localCard.strShowName))
        {
          localCard.strShowName = localFriends.alias;
          i = 1;
        }
        // Writes only when at least one of the two fields was replaced, sparing a write when
        // nothing changed.
        if (i != 0) {
          localEntityManager.persistOrReplace(localCard);
        }
      }
      // The manager is closed before notifying; the card passed on is the in-memory object.
      localEntityManager.close();
      // A null friend record reports false.
      boolean bool = localFriends == null ? false : localFriends.isFriend();
      this.handler.notifyUI(30, true, new Object[] { localCard, Boolean.valueOf(bool), Integer.valueOf(this.sequence) });
      // Only the account owner's own card triggers the extra voter and music notifications; a null
      // account skips them.
      if ((this.openChat) && (this.handler.app.getAccount() != null) && (this.handler.app.getAccount().equals(this.uin)))
      {
        Bundle localBundle1 = new Bundle();
        localBundle1.putString("uin", this.uin);
        ArrayList localArrayList1 = this.handler.getLastVoterList();
        this.handler.notifyUI(6, true, new Object[] { localCard, localBundle1, localArrayList1 });
        Bundle localBundle2 = new Bundle();
        localBundle2.putString("uin", this.uin);
        // A startMid of -1 is passed along with the music list.
        localBundle2.putLong("startMid", -1L);
        ArrayList localArrayList2 = this.handler.getMusicList();
        this.handler.notifyUI(7, true, new Object[] { localBundle2, localArrayList2 });
      }
    }
    else
    {
      // Failure carries a null card and false, but still returns the sequence.
      this.handler.notifyUI(30, false, new Object[] { null, Boolean.valueOf(false), Integer.valueOf(this.sequence) });
    }
  }
}
