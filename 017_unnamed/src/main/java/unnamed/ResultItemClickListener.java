/*
 * Turns a tapped search result into a forward confirmation on ForwardSelectionActivity. Taps are
 * ignored while a confirm dialog is already showing. Otherwise, the uin and display name are read
 * from whichever searchable type was tapped, and the dialog from createForwardDialog is stored in
 * the activity's forwardConfirmDialog and shown.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.data.DiscussionInfo;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.data.PublicAccountInfo;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.search.ContactSearchableDiscussion;
import com.tencent.mobileqq.search.ContactSearchableFriend;
import com.tencent.mobileqq.search.ContactSearchablePublicAccount;
import com.tencent.mobileqq.search.ContactSearchableTroop;
import com.tencent.mobileqq.search.IContactSearchable;
import com.tencent.widget.AdapterView;

class ResultItemClickListener implements AdapterView.OnItemClickListener {

    final ForwardSearchDialog2 owner;

    ResultItemClickListener(ForwardSearchDialog2 contactSearchDialog) {

        owner = contactSearchDialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int pos, long id) {

        // A second tap while the earlier confirmation is still visible does nothing, so dialogs
        // never stack.
        if (owner.activity.forwardConfirmDialog == null || !owner.activity.forwardConfirmDialog.isShowing()) {
            IContactSearchable searchable = (IContactSearchable) owner.adapter.getItem(pos);
            if (searchable != null) {
                // Each searchable type maps to its own uin type for createForwardDialog: friend 0,
                // troop 1, discussion 3000, public account 1008.
                if ((searchable instanceof ContactSearchableFriend)) {
                    Friends friend = ((ContactSearchableFriend) searchable).getFriend();
                    String uin = friend.uin;
                    String nick = friend.name;
                    owner.activity.forwardConfirmDialog = owner.activity.createForwardDialog(uin, 0, nick);
                } else if ((searchable instanceof ContactSearchableTroop)) {
                    TroopInfo troop = ((ContactSearchableTroop) searchable).getTroopInfo();
                    String uin = troop.troopuin;
                    String name = troop.troopname;
                    owner.activity.forwardConfirmDialog = owner.activity.createForwardDialog(uin, 1, name);
                } else if ((searchable instanceof ContactSearchableDiscussion)) {
                    DiscussionInfo discussion = ((ContactSearchableDiscussion) searchable).getDiscussionInfo();
                    String uin = discussion.uin;
                    String name = discussion.discussionName;
                    owner.activity.forwardConfirmDialog = owner.activity.createForwardDialog(uin, 3000, name);
                } else if ((searchable instanceof ContactSearchablePublicAccount)) {
                    PublicAccountInfo account = ((ContactSearchablePublicAccount) searchable).getPublicAccountInfo();
                    // The public account uin is converted with String.valueOf, because
                    // createForwardDialog takes a String.
                    String uin = String.valueOf(account.uin);
                    String name = account.name;
                    owner.activity.forwardConfirmDialog = owner.activity.createForwardDialog(uin, 1008, name);
                }

            }

            owner.activity.forwardConfirmDialog.show();
        }
    }
}
