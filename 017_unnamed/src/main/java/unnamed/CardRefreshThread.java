/*
 * Background thread that loads or creates the stored Card for one uin, refreshes its signature
 * from the friend list, and reports the card through notifyUI type 30. The flow matches
 * CardLoadThread step for step. The entity manager is opened, the friend is looked up, and a
 * missing card is built from friend data or empty strings and saved. The manager is closed before
 * notifying. Types 6 and 7, carrying the last voter list and the music list, are added only when
 * the request is for the current chat and the uin is the logged-in account.
 */
package unnamed;

import QQService.EVIPSPEC;

import android.os.Bundle;

import com.tencent.mobileqq.app.CardHandler;
import com.tencent.mobileqq.app.FriendsManagerImp;
import com.tencent.mobileqq.data.Card;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.persistence.EntityManager;

import java.util.ArrayList;

public class CardRefreshThread
        extends Thread {
    final CardHandler handler;
    final int requestSeq;
    final boolean isCurrentChat;
    final String uin;

    public CardRefreshThread(CardHandler paramCardHandler, String paramString1, String paramString2,
                             int paramInt, boolean paramBoolean) {
        // paramString1 names the thread; paramString2 is the uin whose card is handled.
        super(paramString1);
        handler = paramCardHandler;
        uin = paramString2;
        requestSeq = paramInt;
        isCurrentChat = paramBoolean;
    }

    @Override
    public void run() {
        EntityManager manager = null;
        try {
            manager = handler.app.getEntityManagerFactory()
                    .createEntityManager();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        if (manager != null) {
            Friends friend;
            FriendsManagerImp fm = (FriendsManagerImp) handler.app.getManager("FRIEND_MANAGER");
            // Without a friend manager the friend is null, which the card-building and signature
            // steps below both handle.
            if (fm != null) {
                friend = fm.findFriend(uin);
            } else {
                friend = null;
            }
            Card userCard = (Card) manager.find(Card.class, uin);
            if (userCard == null) {
                // No stored card yet: build one from the friend data, if any
                userCard = new Card();
                userCard.uin = uin;
                userCard.shGender = -1;
                if (friend != null) {
                    userCard.strSign = friend.signature;
                    userCard.strNick = friend.name;
                    userCard.strReMark = friend.remark;
                    // Enabled flags become byte 1 or 0, while type and level are copied straight
                    // from the friend for each of the three service kinds.
                    userCard.bQQVipOpen = friend.isServiceEnabled(EVIPSPEC.E_SP_QQVIP) ? (byte) 1 : (byte) 0;
                    userCard.bSuperVipOpen = friend.isServiceEnabled(EVIPSPEC.E_SP_SUPERVIP) ? (byte) 1 : (byte) 0;
                    userCard.bSuperQQOpen = friend.isServiceEnabled(EVIPSPEC.E_SP_SUPERQQ) ? (byte) 1 : (byte) 0;
                    userCard.iQQVipType = friend.getServiceType(EVIPSPEC.E_SP_QQVIP);
                    userCard.iSuperVipType = friend.getServiceType(EVIPSPEC.E_SP_SUPERVIP);
                    userCard.iSuperQQType = friend.getServiceType(EVIPSPEC.E_SP_SUPERQQ);
                    userCard.iQQVipLevel = friend.getServiceLevel(EVIPSPEC.E_SP_QQVIP);
                    userCard.iSuperVipLevel = friend.getServiceLevel(EVIPSPEC.E_SP_SUPERVIP);
                    userCard.iSuperQQLevel = friend.getServiceLevel(EVIPSPEC.E_SP_SUPERQQ);
                } else {
                    userCard.strSign = "";
                    userCard.strNick = "";
                    userCard.strReMark = "";
                }
                manager.save(userCard);
            } else if ((friend != null) && (friend.signature != null)
                    && (friend.signature.length() > 0))
                if (!friend.signature.equals(userCard.strSign)) {
                    userCard.strSign = friend.signature;
                    manager.save(userCard);
                }
            // Computed before the manager is closed; an unknown uin is reported as not a friend.
            boolean isFriend = (friend != null) && (friend.isFriend());
            manager.close();
            handler.notifyUI(30, true,
                    new Object[]{userCard, isFriend, requestSeq});
            // The voter and music notifications are only for the logged-in account's own card in
            // the current chat; a null current uin short-circuits before equals.
            if ((isCurrentChat)
                    && (handler.app.getCurrentAccountUin() != null)
                    && (handler.app.getCurrentAccountUin().equals(uin))) {
                Bundle uinBundle = new Bundle();
                uinBundle.putString("uin", uin);
                ArrayList lastVoterList = handler.getLastVoterList();
                handler.notifyUI(6, true,
                        new Object[]{userCard, uinBundle,
                                lastVoterList});
                // A fresh Bundle is used for the type 7 payload instead of reusing the one already
                // handed to the type 6 notification.
                uinBundle = new Bundle();
                uinBundle.putString("uin", uin);
                uinBundle.putLong("startMid", -1L);
                ArrayList historyMusicList = handler.getMusicList();
                handler.notifyUI(7, true, new Object[]
                        {uinBundle, historyMusicList});
            }
        } else {
            // The failure still carries the request sequence so the receiver can match it, with a
            // null card and false friend flag.
            handler.notifyUI(30, false,
                    new Object[]{null, Boolean.valueOf(false), requestSeq});
        }
    }
}
