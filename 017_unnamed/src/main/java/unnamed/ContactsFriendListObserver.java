/*
 * Keeps the Contacts screen in step with friend-list events by reacting to FriendListObserver
 * callbacks. onUpdateFriendList sets contacts.shouldRequestFriendList, and most other callbacks
 * read that flag before calling contacts.refreshList. As a result, their refreshes are held back
 * while a friend-list update is still arriving as partial results. onUpdateFriendList also reads
 * and clears contacts.buddyListUpdated and settles the pull-to-refresh headers of both buddy
 * lists. onUpdateCustomHead instead reschedules a delayed handler message.
 */
package unnamed;

import android.os.Bundle;

import com.tencent.mobileqq.activity.Contacts;
import com.tencent.mobileqq.app.FriendListObserver;
import com.tencent.mobileqq.app.proxy.GroupActionResp;
import com.tencent.mobileqq.widget.QQToast;

public class ContactsFriendListObserver extends FriendListObserver {
    final Contacts contacts;

    private ContactsFriendListObserver(Contacts contacts) {
        this.contacts = contacts;
    }

    public ContactsFriendListObserver(Contacts contacts, ContactsHandler refresh) {
        this(contacts);
    }

    protected void onUpdateFriendList(boolean success, boolean complete) {
        // True once an update has finished or failed: success=true with complete=false (a partial
        // result) gives false, while success=false gives true whatever complete is.
        contacts.shouldRequestFriendList = ((complete) || (!success));
        // Saves the flag as it was before this callback, because the branch below may clear it and
        // the final refresh check must see the old value.
        boolean isInit = contacts.buddyListUpdated;
        if (contacts.buddyListUpdated) {
            // Partial results skip this block and leave buddyListUpdated set, so a later complete
            // or failed callback still finishes the refresh.
            if (contacts.shouldRequestFriendList) {
                contacts.buddyListUpdated = false;
                if (success) {
                    contacts.onFriendListUpdated();
                    // Finish a pull-to-refresh that is still running on either list
                    if (((Contacts.OverScrollViewTag) contacts.buddyRefreshHeader.getTag()).refreshing) {
                        Contacts.OverScrollViewTag tag = (Contacts.OverScrollViewTag) contacts.buddyRefreshHeader.getTag();
                        // Posts message 1 after 800 ms and springs the header back; clearing
                        // refreshing means a later callback will not finish this header a second
                        // time.
                        contacts.handler.sendEmptyMessageDelayed(1, 800L);
                        tag.refreshing = false;
                        contacts.buddyListView.springBackOverScrollHeader(0);
                    }
                    if (((Contacts.OverScrollViewTag) contacts.allBuddyRefreshHeader.getTag()).refreshing) {
                        Contacts.OverScrollViewTag tag = (Contacts.OverScrollViewTag) contacts.allBuddyRefreshHeader.getTag();
                        contacts.handler.sendEmptyMessageDelayed(2, 800L);
                        tag.refreshing = false;
                        contacts.allBuddyListView.springBackOverScrollHeader(0);
                    }
                } else {
                    // On failure, each header that is refreshing goes straight back to idle, and a
                    // failure toast is shown at the title bar offset.
                    if (((Contacts.OverScrollViewTag) contacts.buddyRefreshHeader.getTag()).refreshing) {
                        contacts.buddyRefreshHeader.resetToIdle(0L);
                        ((Contacts.OverScrollViewTag) contacts.buddyRefreshHeader.getTag()).refreshing = false;
                    }
                    if (((Contacts.OverScrollViewTag) contacts.allBuddyRefreshHeader.getTag()).refreshing) {
                        contacts.allBuddyRefreshHeader.resetToIdle(0L);
                        ((Contacts.OverScrollViewTag) contacts.allBuddyRefreshHeader.getTag()).refreshing = false;
                    }
                    QQToast.makeText(contacts.getActivity(), 1, com.tencent.mobileqq.R.string.contacts_update_failed, 0).show(contacts.titleBarOffset);
                }
            }
            // Also runs for partial results, passing false, so the screen is told whether the
            // update has ended.
            contacts.onRefreshFinished(contacts.shouldRequestFriendList);
        }
        // When buddyListUpdated was not set beforehand, a finished or failed update only refreshes
        // the list; for example, isInit=false with success=false still refreshes.
        if ((!isInit) && (contacts.shouldRequestFriendList)) {
            contacts.refreshList();
        }
    }

    /**
     * Refreshes on any successful login-info update, without checking shouldRequestFriendList.
     */
    protected void onUpdateLastLoginInfo(boolean success, boolean changed) {
        if (success) {
            contacts.refreshList();
        }
    }

    protected void onUpdateSignature(boolean success, String[] uins) {
        if ((success) && (contacts.shouldRequestFriendList)) {
            contacts.refreshList();
        }
    }

    protected void onUpdateFriendInfo(String uin, boolean success) {
        if ((success) && (contacts.shouldRequestFriendList)) {
            contacts.refreshList();
        }
    }

    protected void onUpdateMoveGroup(String uin, byte groupId, byte oldGroupId) {
        // Gated on a non-null uin rather than on a success flag.
        if ((uin != null) && (contacts.shouldRequestFriendList)) {
            contacts.refreshList();
        }
    }

    protected void onAddGroupResp(boolean success, GroupActionResp resp) {
        if ((success) && (contacts.shouldRequestFriendList)) {
            contacts.refreshList();
        }
    }

    protected void onUpdateAnswerAddedFriend(boolean success, String uin, int result) {
        if ((success) && (contacts.shouldRequestFriendList)) {
            contacts.refreshList();
        }
    }

    protected void onUpdateAddFriend(boolean success, Bundle extras) {
        if ((success) && (contacts.shouldRequestFriendList)) {
            contacts.refreshList();
        }
    }

    protected void onUpdateOnlineFriend(boolean success, String[] uins) {
        if ((success) && (contacts.shouldRequestFriendList)) {
            contacts.refreshList();
        }
    }

    protected void onUpdateDelFriend(boolean success, Object data) {
        if ((success) && (contacts.shouldRequestFriendList)) {
            contacts.refreshList();
        }
    }

    protected void onRenameGroupResp(boolean success, GroupActionResp resp) {
        if ((success) && (contacts.shouldRequestFriendList)) {
            contacts.refreshList();
        }
    }

    protected void onDeleteGroupResp(boolean success, GroupActionResp resp) {
        if ((success) && (contacts.shouldRequestFriendList)) {
            contacts.refreshList();
        }
    }

    protected void onResortGroupResp(boolean success, GroupActionResp resp) {
        if ((success) && (contacts.shouldRequestFriendList)) {
            contacts.refreshList();
        }
    }

    protected void onSetComment(boolean success, String uin, String comment, byte flag) {
        if ((success) && (contacts.shouldRequestFriendList)) {
            contacts.refreshList();
        }
    }

    protected void onUpdateCustomHead(boolean success, String uin) {
        if (success) {
            // Removing before posting debounces: a burst of successful head updates leaves a
            // single message 4, sent 30 s after the last one.
            contacts.handler.removeMessages(4);
            contacts.handler.sendEmptyMessageDelayed(4, 30000L);
        }
    }
}
