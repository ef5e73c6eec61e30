/*
 * Search result dialog for a Contacts screen that opens whatever the user picks and then closes
 * itself. The picked result's uinType chooses the route: 0 goes to Contacts.openChat, 1008 to
 * openPublicAccount with the looked-up PublicAccountInfo, and any other type starts ChatActivity
 * directly with uin, type and name extras.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.tencent.mobileqq.activity.ChatActivity;
import com.tencent.mobileqq.activity.Contacts;
import com.tencent.mobileqq.activity.contact.SearchResultDialog;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.PublicAccountInfo;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.model.FriendManager;

public class ContactsSearchResultDialog extends SearchResultDialog {
    final Contacts contacts;

    public ContactsSearchResultDialog(Contacts contacts, Context context, QQAppInterface app, int searchType) {
        super(context, app, searchType);
        this.contacts = contacts;
    }

    @Override
    protected void onResultSelected(Context context, QQAppInterface app, String uin, int uinType, String name) {
        if (uinType == 0) {
            contacts.openChat(uin, name);
        } else if (uinType == 1008) {
            FriendManager manager = (FriendManager) app.getManager("FRIEND_MANAGER");
            // A missing manager or account info drops the selection silently, but the dialog still
            // dismisses below.
            if (manager != null) {
                PublicAccountInfo accountInfo = manager.getPublicAccountInfo(uin);
                if (accountInfo != null) {
                    contacts.openPublicAccount(accountInfo);
                }
            }
        } else {
            Intent intent = new Intent(context, ChatActivity.class);
            intent.putExtra("uin", uin);
            // Type 1 also passes the troop code when the friend manager has a TroopInfo with a
            // non-null code; otherwise that extra is left out.
            if (uinType == 1) {
                TroopInfo troopInfo = ((FriendManager) app.getManager("FRIEND_MANAGER")).getTroopInfo(uin);
                if ((troopInfo != null) && (troopInfo.troopcode != null)) {
                    intent.putExtra("troop_uin", troopInfo.troopcode);
                }
            }
            intent.putExtra("uintype", uinType);
            intent.putExtra("uinname", name);
            context.startActivity(intent);
        }
        dismiss();
    }
}
