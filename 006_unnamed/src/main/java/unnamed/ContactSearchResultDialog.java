/*
 * Handles a chosen search result by its type and then always dismisses the dialog. Type 0 goes to
 * a Contacts helper with the uin and name. Type 1008 opens the stored public account info if one
 * exists, and any other type opens ChatActivity.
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

public class ContactSearchResultDialog
  extends SearchResultDialog
{
  final Contacts contacts;
  
  public ContactSearchResultDialog(Contacts paramContacts, Context paramContext, QQAppInterface paramQQAppInterface, int paramInt)
  {
    super(paramContext, paramQQAppInterface, paramInt);
    this.contacts = paramContacts;
  }
  
  @Override
  protected void onSearchResultSelected(Context paramContext, QQAppInterface paramQQAppInterface, String paramString1, int paramInt, String paramString2)
  {
    if (paramInt == 0)
    {
      Contacts._access$700(this.contacts, paramString1, paramString2);
    }
    else if (paramInt == 1008)
    {
      FriendManager localFriendManager = (FriendManager)paramQQAppInterface.getManager("FRIEND_MANAGER");
      // If the manager or the account info is missing, nothing opens, but the dialog still closes.
      if (localFriendManager != null)
      {
        PublicAccountInfo localPublicAccountInfo = localFriendManager.findPublicAccountInfo(paramString1);
        if (localPublicAccountInfo != null) {
          Contacts._access$800(this.contacts, localPublicAccountInfo);
        }
      }
    }
    else
    {
      Intent localIntent = new Intent(paramContext, ChatActivity.class);
      localIntent.putExtra("uin", paramString1);
      // Only type 1 adds troop_uin, and only when both the troop info and its troop code are
      // found; the chat still opens without it.
      if (paramInt == 1)
      {
        TroopInfo localTroopInfo = ((FriendManager)paramQQAppInterface.getManager("FRIEND_MANAGER")).findTroopInfo(paramString1);
        if ((localTroopInfo != null) && (localTroopInfo.troopcode != null)) {
          localIntent.putExtra("troop_uin", localTroopInfo.troopcode);
        }
      }
      // uintype carries the result type itself, so ChatActivity receives the same value that chose
      // this branch.
      localIntent.putExtra("uintype", paramInt);
      localIntent.putExtra("uinname", paramString2);
      paramContext.startActivity(localIntent);
    }
    dismiss();
  }
}
