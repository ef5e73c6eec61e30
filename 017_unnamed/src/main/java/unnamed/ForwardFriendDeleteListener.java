/*
 * Dialog click listener bound to one friend uin: only option index 0 acts, looking up the friend's
 * display name through the app's friend manager and passing adapter, uin and name to the adapter's
 * static handleFriendAction.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.adapter.ForwardFriendListAdapter;
import com.tencent.mobileqq.model.FriendManager;

  public class ForwardFriendDeleteListener implements DialogInterface.OnClickListener
  {
    final ForwardFriendListAdapter adapter;
    final String uin;
    
    public ForwardFriendDeleteListener(ForwardFriendListAdapter adapter, String uin)
    {
      this.adapter = adapter;
      this.uin = uin;
    }
    
    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
      switch (paramInt)
      {
      // Any other index, including the negative dialog button constants, does nothing.
      default:
        return;
      case 0:
        String key = ((FriendManager)this.adapter.app.getManager("FRIEND_MANAGER")).getFriendName(this.uin);
        ForwardFriendListAdapter.handleFriendAction(adapter, uin, key);
      }
    }
  }
