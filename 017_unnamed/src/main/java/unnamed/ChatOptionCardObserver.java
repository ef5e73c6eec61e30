/*
 * Refreshes the member names shown by ChatOptionActivity when a card update succeeds. For a
 * one-to-one session (type 0) on the card's uin, it reloads the friend display name. If that name
 * changed, it is written to the session name, the first member entry and the title view. For
 * session type 3000 it picks a name for the card's uin and writes it into the matching member
 * entry. A failed update or a null card changes nothing.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.mobileqq.activity.ChatOptionActivity;
import com.tencent.mobileqq.app.CardObserver;
import com.tencent.mobileqq.data.Card;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.model.FriendManager;

import java.util.HashMap;
import java.util.Iterator;

/**
 * 更新备注
 */
public class ChatOptionCardObserver extends CardObserver {
	final ChatOptionActivity activity;
	public ChatOptionCardObserver(ChatOptionActivity activity){this.activity=activity;}
	protected void onCardUpdate(boolean success, Card card) {
        if (success && card != null) {
            // sessionUin must be set here, since equals is called on it; a null card.uin simply
            // fails the match.
            if (activity.sessionType == 0 && activity.sessionUin.equals(card.uin)) {
                String displayName = ((FriendManager) ChatOptionActivity._access$3600(activity).getManager("FRIEND_MANAGER")).getFriendDisplayName(activity.sessionUin);
                // Empty or unchanged names are skipped, so the adapter is not refreshed for
                // nothing.
                if (!TextUtils.isEmpty(displayName) && !displayName.equals(activity.sessionName)) {
                    activity.sessionName = displayName;
                    ((HashMap) activity.memberList.get(0)).put("memberName", activity.sessionName);
                    activity.memberAdapter.notifyDataSetChanged();
                    ChatOptionActivity._access$3700(activity).setText(displayName);
                }
            } else if (activity.sessionType == 3000) {
                FriendManager fm = (FriendManager) ChatOptionActivity._access$3800(activity).getManager("FRIEND_MANAGER");
                String uin = card.uin;
			    Friends friends = fm.findFriend(uin);
                String displayName = fm.getFriendDisplayName(uin);
                // For someone found but not a friend, the card's auto remark wins, then its
                // nickname, then the bare uin, so the name shown is never empty. A friend, or a
                // uin that is not found, keeps the friend manager's display name.
                if (friends != null && !friends.isFriend()) {
                    if (!TextUtils.isEmpty(card.strAutoRemark)) {
                        displayName = card.strAutoRemark;
                    } else {
                        displayName = card.strNick;
                    }
                    if (TextUtils.isEmpty(displayName)) {
                        displayName = card.uin;
                    }
                }
                Iterator iterator = activity.memberList.iterator();
                while (iterator.hasNext()) {
                    HashMap item = (HashMap) iterator.next();
                    String memUin = (String) item.get("memberUin");
                    // Only the first matching entry is updated, and the method returns there; when
                    // nothing matches, the adapter is not notified.
                    if (memUin != null && memUin.equals(uin)) {
                        item.put("memberName", displayName);
                        activity.memberAdapter.notifyDataSetChanged();
                        return;
                    }
                }
            }
        }
    }
}
