/*
 * Saves a new signature into the stored friend record of the logged-in account on its own thread,
 * named by the second constructor argument; nothing runs until start() is called. It gets the
 * friend manager from the app, finds the record for the current uin, overwrites its signature and
 * saves it back.
 */
package unnamed;

import com.tencent.mobileqq.app.FriendListHandler;
import com.tencent.mobileqq.app.FriendsManagerImp;
import com.tencent.mobileqq.data.Friends;

public class FriendSignatureThread
  extends Thread
{
  final FriendListHandler handler;
  final String signature;
  
  public FriendSignatureThread(FriendListHandler paramFriendListHandler, String paramString1, String paramString2)
  {
    super(paramString1);
    this.handler = paramFriendListHandler;
    this.signature = paramString2;
  }
  
  public void run()
  {
    FriendsManagerImp localFriendsManagerImp = (FriendsManagerImp)this.handler.app.getManager("FRIEND_MANAGER");
    Friends localFriends = localFriendsManagerImp.findFriend(this.handler.app.getCurrentUin());
    // The change is made on the record findFriend returned and is stored only by the saveFriend
    // call that follows.
    localFriends.signature = this.signature;
    localFriendsManagerImp.saveFriend(localFriends);
  }
}
