/*
 * Turns friend, troop and settings events into updates of the Conversation's recent-contact list.
 * Most callbacks check for success and then call scheduleRefresh. Head-image events instead redraw
 * matching visible rows through updateFaceImage. Comment and troop-info changes post message 1009
 * to mainHandler with a 500 ms delay, removing any pending one first. The two settings callbacks
 * read each troop's mask and move the troop into or out of TroopAssistantManager. For troops whose
 * mask is 3, they also delete the recent entry and clear its unread count.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.Conversation;
import com.tencent.mobileqq.adapter.RecentListAdapter;
import com.tencent.mobileqq.app.FriendListObserver;
import com.tencent.mobileqq.app.proxy.ActionResp;
import com.tencent.mobileqq.data.RecentUser;
import com.tencent.mobileqq.data.Setting;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.data.TroopMemberCardInfo;
import com.tencent.mobileqq.managers.TroopAssistantManager;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.HeaderViewListAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class ConversationFriendObserver extends FriendListObserver {

    /**
     * The owner whose list, handlers and managers every callback reaches; set once in the
     * constructor.
     */
    final Conversation conversation;

    public ConversationFriendObserver(Conversation conversation) {
        super();

        this.conversation = conversation;
    }


    protected void onUpdateRecentList() {
        if(QLog.isColorLevel()) QLog.i("reflesh_recentlist", 2, "from_onupdaterecentlist");
        this.conversation.scheduleRefresh();
    }

    protected void onUpdateDelFriend(boolean success, Object data) {

        // Both a success flag and a non-null payload are required; the payload's contents are
        // never inspected.
        if ((success) && (data != null)) {
            if(QLog.isColorLevel()) QLog.i("reflesh_recentlist", 2, "from_onupdatedelfriend");
            this.conversation.scheduleRefresh();
        }
    }

    protected void onUpdateFriendList(boolean success, boolean isComplete) {
        // Partial friend-list results are ignored, so the list refreshes once, when isComplete
        // reports the last part.
        if ((success) && (isComplete)) {
            if(QLog.isColorLevel()) QLog.i("reflesh_recentlist", 2, "from_onupdatefriendlist");
            this.conversation.scheduleRefresh();
        }
    }

    //更新单一会话的头像
    private void updateFaceImage(String uin, boolean bGroup) {
        // Walks the visible rows of the list, starting at the first visible child.
        int count= Conversation._access$900(this.conversation).getChildCount();
        for (int i = 0; i < count; i++) {
            View chatItem = Conversation._access$900(this.conversation).getChildAt(i);
            Object tag0 = chatItem.getTag(-2);
            // After the first child, a row without a RecentUser tag under key -2 ends the scan, so
            // rows after it are not checked.
            if (tag0 == null) {
                if (i == 0) continue;
                break;
            }
            // Tag key -1 holds the row's RecentListHolder. It is handed to setAvatarBackground so
            // only this row's avatar is redrawn.
            RecentListAdapter.RecentListHolder holder = (RecentListAdapter.RecentListHolder) chatItem.getTag(-1);
            RecentUser user = (RecentUser) tag0;
            int type = user.type;
            String itemKey = user.uin;
            // Only type 1 counts as a group. A friend and a troop with the same uin are told apart
            // by comparing this flag with bGroup: a troop head update (bGroup true) skips a friend
            // row with that uin. The loop does not stop at a match, so every matching visible row
            // is redrawn.
            boolean isGroup = type == 1;
            if (uin.equals(itemKey) && isGroup == bGroup) {
                // The list's adapter is either a RecentListAdapter or a HeaderViewListAdapter. In
                // the second case the wrapped adapter is cast to RecentListAdapter. With any other
                // adapter type, nothing is redrawn.
                if (Conversation._access$900(this.conversation).getAdapter() instanceof RecentListAdapter) {
                    ((RecentListAdapter) Conversation._access$900(this.conversation).getAdapter()).setAvatarBackground(uin, holder, bGroup);
                    if(QLog.isColorLevel())QLog.i("Conversation",2,"updateFaceImage");
                } else if (Conversation._access$900(this.conversation).getAdapter() instanceof HeaderViewListAdapter) {
                    ((RecentListAdapter) ((HeaderViewListAdapter) Conversation._access$900(this.conversation).getAdapter()).getWrappedAdapter()).setAvatarBackground(uin, holder, bGroup);
                }
            }
        }
    }

    protected void onSetGenralSettingsTroopFilter(boolean success, Map<String, Integer> filterResults) {
        if (filterResults != null) {
            if (QLog.isColorLevel()) {
                QLog.d("troopassist", 2, "onSetGenralSettingsTroopFilter:" + success + "_" + filterResults.size());
            }
        } else if (QLog.isColorLevel()) {
            QLog.d("troopassist", 2, "onSetGenralSettingsTroopFilter:" + success + "_null");
        }
        // A null or empty map only logs: no troop is moved and no refresh is scheduled.
        if ((filterResults == null) || (filterResults.size() <= 0)) {
            return;
        }
        FriendManager friendManager = (FriendManager) Conversation._access$5900(this.conversation).getManager("FRIEND_MANAGER");
        Iterator entryIterator = filterResults.entrySet().iterator();
        while (entryIterator.hasNext()) {
            Entry entry = (Entry) entryIterator.next();
            // Only the map's keys are used. The mask is read back through getTroopMask, not taken
            // from the map's Integer values.
            int mask = Conversation._access$6000(this.conversation).getTroopMask((String) entry.getKey());
            // Mask 2 adds the troop to the assistant; every other mask removes it. A troop with
            // mask 3 is therefore removed from the assistant and then, below, also loses its
            // recent entry.
            if (mask == 2) {
                TroopAssistantManager.getInstance().addTroop((String) entry.getKey(), Conversation._access$6100(this.conversation));
            } else {
                TroopAssistantManager.getInstance().removeTroop(Conversation._access$6200(this.conversation), (String) entry.getKey());
            }
            if (mask == 3) {
                // Order per troop: delete the stored RecentUser, then remove its row from the
                // Conversation, then clear its unread count. An exception in any step skips the
                // remaining steps for that troop only; the loop moves on to the next key.
                try {
                    RecentUser recentUser = friendManager.findRecentUser((String) entry.getKey(), 1);
                    if (recentUser != null) {
                        friendManager.deleteRecentUser(recentUser);
                        this.conversation.removeRecentUser(recentUser.uin, 1);
                        Conversation._access$6300(this.conversation).getMessageFacade().clearUnread(recentUser.uin, recentUser.type);
                    }
                } catch (Exception ex) {
                }
            }
        }
        if(QLog.isColorLevel()) QLog.i("reflesh_recentlist", 2, "from_onSetGenralSettingsTroopFilter");
        // A single refresh follows the whole map, rather than one per troop.
        this.conversation.scheduleRefresh();
    }

    protected void onGetHeadInfo(boolean success, Setting setting) {
        if (QLog.isColorLevel()) {
            QLog.d("cardpush", 2, "Conversation onGetHeadInfo isSuccess = " + success);
        }
        if (success) {
            this.conversation.scheduleRefresh();
            if(QLog.isColorLevel()) QLog.i("reflesh_recentlist", 2, "from_ongetheadinfo");
        }
    }

    protected void onGetGenralSettings(boolean success, int paramInt, boolean paramBoolean2) {
        // Runs whatever success reports; the int and second boolean arguments are not read.
        FriendManager friendManager = (FriendManager) Conversation._access$6400(this.conversation).getManager("FRIEND_MANAGER");
        // The assistant's troop list is checked against _access$6500 before the recent list is
        // scanned.
        TroopAssistantManager.getInstance().checkTroopList(Conversation._access$6500(this.conversation));
        List<RecentUser> recentList = friendManager.getRecentList();
        if ((recentList != null) && (recentList.size() > 0)) {
            for (RecentUser recentUser : recentList) {
                // Only troop entries (type 1) whose mask is 3 are dropped. They are removed in the
                // same three steps as in onSetGenralSettingsTroopFilter: stored entry,
                // Conversation row, unread count.
                if (recentUser.type == 1) {
                    int mask = Conversation._access$6600(this.conversation).getTroopMask(recentUser.uin);
                    if (mask == 3) {
                        friendManager.deleteRecentUser(recentUser);
                        this.conversation.removeRecentUser(recentUser.uin, 1);
                        Conversation._access$6700(this.conversation).getMessageFacade().clearUnread(recentUser.uin, recentUser.type);
                    }
                }
            }
        }
        // 更新会话
        this.conversation.scheduleRefresh();
        if(QLog.isColorLevel()) QLog.i("reflesh_recentlist", 2, "from_onGetGenralSettings");
    }


    protected void onUpdateCustomHead(boolean success, String headUin) {
        if (QLog.isColorLevel()) {
            QLog.d("head", 2, "ContactsActivity.onUpdateCustomHead: uin:" + headUin + ", success :" + success);
        }
        if (success) {
            // headUin must be non-null when success is true. The current account's own head is
            // reported to mainHandler as message 10000. Any other uin redraws matching non-group
            // rows.
            if (headUin.equals(Conversation._access$6800(this.conversation).getCurrentAccountUin())) {
                this.conversation.mainHandler.sendEmptyMessage(10000);
            } else {
                updateFaceImage(headUin, false);
            }
        }
    }

    protected void onGetTroopNickNameFinish(boolean success, long paramLong, long[] paramArrayOfLong, String[] paramArrayOfString)
    {
        if (success)
        {
            this.conversation.scheduleRefresh();
            if(QLog.isColorLevel()) QLog.i("reflesh_recentlist", 2, "from_ongettroopnicknamefinish");
        }
    }

    protected void onUpdateTroopList(boolean success)
    {
        // Runs whether or not the update succeeded, and schedules no list refresh.
        TroopAssistantManager.getInstance().refreshTroops(Conversation._access$6900(this.conversation));
    }

    protected void onGetTroopMemberCardInfoResult(boolean isSuc, ArrayList<TroopMemberCardInfo> arrayOfTroopMemberCardInfo, boolean bSaved2DBSuccess)
    {
        if (QLog.isColorLevel()) {
            QLog.d("handlerGetTroopMemberCardInfoList", 2, "Conversation isSuc = " + isSuc + ", bSaved2DBSuccess = " + bSaved2DBSuccess);
        }
        // Needs success, a non-null and non-empty card list, and a successful database save. If
        // the save fails, the refresh is skipped even though cards arrived.
        if ((isSuc) && (arrayOfTroopMemberCardInfo != null) && (arrayOfTroopMemberCardInfo.size() > 0) && (bSaved2DBSuccess)) {
            this.conversation.scheduleRefresh();
            if(QLog.isColorLevel()) QLog.i("reflesh_recentlist", 2, "from_ongetTroopMembercardinforesult");
        }
    }

    protected void onUpdateTroopHead(boolean success, String headUin)
    {
        if (success) {
            // Passing true limits the redraw to group rows with this troop uin.
            updateFaceImage(headUin, true);
        }
    }

    void handleSelfHeadUpdate(String uin) {
        // Compares against getAccount, not getCurrentAccountUin. On a match it sends message
        // 10000, like onUpdateCustomHead, and also schedules a refresh. uin must be non-null.
        if (uin.equals(Conversation._access$7000(this.conversation).getAccount())) {
            this.conversation.mainHandler.obtainMessage(10000).sendToTarget();
            this.conversation.scheduleRefresh();
        }
    }

    protected void onUpdateFriendInfo(String uin, boolean isSuccess) {
        if (QLog.isColorLevel()) {
            QLog.d("dealSysMsgContent", 2, "onUpdateFriendInfo uin = " + uin + ", isSc = " + isSuccess);
        }
        if (isSuccess) {
            String currentUin = Conversation._access$7100(this.conversation).getCurrentAccountUin();
            // An update to the current account's own info is handled on a new thread running
            // FriendInfoUpdateTask, which is given this observer and the uin. Any other friend's
            // update only schedules a refresh.
            if ((currentUin != null)&&(Conversation._access$7200(this.conversation).getCurrentAccountUin().equals(uin))) {
                new Thread(new FriendInfoUpdateTask(this, uin)).start();
            } else {
                this.conversation.scheduleRefresh();
                if(QLog.isColorLevel()) QLog.i("reflesh_recentlist", 2, "from_onupdatefriendinfo");
            }
        }
    }


    protected void onNoTheFriend(String uin)
    {
        // Refreshes unconditionally; the uin argument is not used.
        this.conversation.scheduleRefresh();
        if(QLog.isColorLevel()) QLog.i("reflesh_recentlist", 2, "from_onNoTheFriend");
    }

    protected void onUpdateOnlineFriend(boolean success, String[] paramArrayOfString)
    {
        if (success) {
            // Each successful update starts a new Thread running RefreshMessagesTask with this
            // observer. Nothing else is refreshed here.
            new Thread(new RefreshMessagesTask(this)).start();
        }
    }

    protected void onTroopManagerSuccess(int type, byte subType, String troopCode) {
        // Only two cases act, both requiring subType 0. Type 6 rebuilds the assistant's troops and
        // sends message 1008, without a list refresh. Type 2 removes troopCode from the assistant
        // and schedules a refresh. Every other combination is ignored.
        if (type == 6) {
            if (subType == 0) {
                TroopAssistantManager.getInstance().refreshTroops(Conversation._access$7300(this.conversation));
                this.conversation.mainHandler.sendEmptyMessage(1008);
            }
        } else if ((type == 2) && (subType == 0)) {
            TroopAssistantManager.getInstance().removeTroop(Conversation._access$7400(this.conversation), troopCode);
            if(QLog.isColorLevel()) QLog.i("reflesh_recentlist", 2, "from_ontroopmanagersuccess");
            this.conversation.scheduleRefresh();
        }
    }

    protected void onSetComment(boolean success, String friendUin, String comment, byte paramByte)
    {
        if (success) {
            // Removing the pending 1009 before the delayed send collapses bursts: three comment
            // saves within 500 ms yield one 1009, sent 500 ms after the last save.
            this.conversation.mainHandler.removeMessages(1009);
            this.conversation.mainHandler.sendEmptyMessageDelayed(1009, 500L);
        }
    }

    protected void onGetTroopInfoResult(boolean success, String troopUin)
    {
        if (success) {
            // Same 1009 debounce as onSetComment, sharing the single pending message, so comment
            // and troop-info changes arriving together produce one 1009.
            this.conversation.mainHandler.removeMessages(1009);
            this.conversation.mainHandler.sendEmptyMessageDelayed(1009, 500L);
        }
    }

    protected void onTroopSearch(boolean success, byte paramByte, TroopInfo foundTroop, boolean paramBoolean2)
    {
        if (success) {
            this.conversation.mainHandler.removeMessages(1009);
            this.conversation.mainHandler.sendEmptyMessageDelayed(1009, 500L);
        }
    }

    protected void onCreateTroopResp(boolean success, ActionResp resp)
    {
        if (success) {
            // Only the assistant's troops are rebuilt; the recent list is not refreshed here.
            TroopAssistantManager.getInstance().refreshTroops(Conversation._access$7500(this.conversation));
        }
    }

}
