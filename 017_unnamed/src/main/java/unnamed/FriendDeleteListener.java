/*
 * Dialog click listener for one friend uin in the main friend list: option index 0 fetches the
 * friend's name from the friend manager and calls FriendListAdapter.handleFriendAction with
 * adapter, uin and name; other indexes do nothing.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.adapter.FriendListAdapter;
import com.tencent.mobileqq.model.FriendManager;

  public class FriendDeleteListener implements DialogInterface.OnClickListener
  {
    final FriendListAdapter adapter;
    final String uin;
    
    public FriendDeleteListener(FriendListAdapter adapter, String uin)
    {
      this.adapter = adapter;
      this.uin = uin;
    }
    
    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
      switch (paramInt)
      {
      default:
        return;
      case 0:
        String key = ((FriendManager)this.adapter.app.getManager("FRIEND_MANAGER")).getFriendName(this.uin);
        FriendListAdapter.handleFriendAction(adapter, uin, key);
      }
    }
  }
