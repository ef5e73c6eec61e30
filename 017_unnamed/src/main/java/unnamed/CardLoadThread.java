/*
 * Loads the stored card for one uin on a background thread, creating it from friend data when none
 * exists, and then reports it through the handler's notifyUI. The handler supplies the app, from
 * which the entity manager, the friend manager and the current account come. The entity manager is
 * closed before any notification goes out. If no entity manager can be created, a failure notice
 * with the same request sequence is still sent.
 */
package unnamed;

import QQService.EVIPSPEC;

import android.os.Bundle;

import com.tencent.mobileqq.app.CardHandler;
import com.tencent.mobileqq.app.FriendsManager;
import com.tencent.mobileqq.data.Card;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.persistence.EntityManager;

import java.util.ArrayList;

public class CardLoadThread
        extends Thread {
    final CardHandler handler;
    final String uin;
    final int requestSeq;
    final boolean isCurrentChat;

    public CardLoadThread(CardHandler handler, String str1, String str2, int i, boolean b) {
        // The first string becomes the thread name; the second is the uin whose card is loaded.
        super(str1);
        this.handler = handler;
        this.uin = str2;
        this.requestSeq = i;
        this.isCurrentChat = b;
    }

    @Override
    public void run() {
        EntityManager entityManager = null;
        try {
            // An IllegalStateException here is caught, so the thread reaches the failure branch
            // instead of ending silently.
            entityManager = this.handler.app.getEntityManagerFactory().createEntityManager();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        if (entityManager != null) {

            FriendsManager fm = (FriendsManager) this.handler.app.getManager("FRIEND_MANAGER");
            Friends friend;
            // friend stays null when the friend manager is absent or the uin is unknown, and every
            // later step treats that as no friend data.
            friend = fm != null ? fm.findFriend(this.uin) : null;
            Card card = (Card) entityManager.find(Card.class, this.uin);
            if (card == null) {
                // No stored card yet: build one from the friend data, if any
                card = new Card();
                card.uin = this.uin;
                card.shGender = -1;
                if (friend != null) {
                    card.strSign = friend.signature;
                    card.strNick = friend.name;
                    card.strReMark = friend.remark;
                    // Each enabled flag is stored as byte 1 or 0, and type and level are copied
                    // for each of the three service kinds.
                    card.bQQVipOpen = friend.isServiceEnabled(EVIPSPEC.E_SP_QQVIP) ? (byte) 1 : (byte) 0;
                    card.bSuperVipOpen = friend.isServiceEnabled(EVIPSPEC.E_SP_SUPERVIP) ? (byte) 1 : (byte) 0;
                    card.bSuperQQOpen = friend.isServiceEnabled(EVIPSPEC.E_SP_SUPERQQ) ? (byte) 1 : (byte) 0;
                    card.iQQVipType = friend.getServiceType(EVIPSPEC.E_SP_QQVIP);
                    card.iSuperVipType = friend.getServiceType(EVIPSPEC.E_SP_SUPERVIP);
                    card.iSuperQQType = friend.getServiceType(EVIPSPEC.E_SP_SUPERQQ);
                    card.iQQVipLevel = friend.getServiceLevel(EVIPSPEC.E_SP_QQVIP);
                    card.iSuperVipLevel = friend.getServiceLevel(EVIPSPEC.E_SP_SUPERVIP);
                    card.iSuperQQLevel = friend.getServiceLevel(EVIPSPEC.E_SP_SUPERQQ);
                } else {
                    // Empty strings rather than null are stored when no friend is known.
                    card.strSign = "";
                    card.strNick = "";
                    card.strReMark = "";
                }
                // Once saved, the next load for this uin finds the card and takes the update
                // branch.
                entityManager.save(card);
            } else {
                String sig = friend == null ? "" : friend.signature;
                // The stored signature is overwritten only by a non-empty, different value; for
                // example, a null or "" friend signature leaves it untouched and avoids a needless
                // save.
                if ((sig != null) && (sig.length() > 0) && (!sig.equals(card.strSign))) {
                    card.strSign = sig;
                    entityManager.save(card);
                }
            }

            // This is false both for an unknown uin and for a found entry whose isFriend is false.
            boolean bFriend = friend != null && friend.isFriend();
            entityManager.close();
            // requestSeq travels with the reply so the receiver can match it to its request.
            this.handler.notifyUI(30, true, new Object[]{card, Boolean.valueOf(bFriend), Integer.valueOf(this.requestSeq)});
            // The extra notifications 6 and 7 are sent only when this load is for the current chat
            // and the uin is the logged-in account's own; a null account uin skips them.
            if ((this.isCurrentChat) && (this.handler.app.getCurrentAccountUin() != null) && (this.handler.app.getCurrentAccountUin().equals(this.uin))) {
                Bundle extras = new Bundle();
                extras.putString("uin", this.uin);
                ArrayList lastVoters = this.handler.getLastVoterList();
                this.handler.notifyUI(6, true, new Object[]{card, extras, lastVoters});
                // A fresh Bundle is built because the first one was already handed out with
                // notification 6.
                extras = new Bundle();
                extras.putString("uin", this.uin);
                extras.putLong("startMid", -1L);
                ArrayList aioMusics = this.handler.getMusicList();
                this.handler.notifyUI(7, true, new Object[]{extras, aioMusics});
            }
        } else {
            // Failure uses the same code 30 with false, a null card and the original requestSeq.
            this.handler.notifyUI(30, false, new Object[]{null, Boolean.valueOf(false), Integer.valueOf(this.requestSeq)});
        }
    }
}
