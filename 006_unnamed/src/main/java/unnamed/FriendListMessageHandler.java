/*
 * Runs on the looper given at construction and routes messages back into the friend-list handler.
 * Code 0 carries a FriendListObserver in obj and passes it on through _access$000, and every other
 * code is dropped.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.mobileqq.app.FriendListHandler;
import com.tencent.mobileqq.app.FriendListObserver;

public class FriendListMessageHandler
  extends Handler
{
  final FriendListHandler handler;
  
  public FriendListMessageHandler(FriendListHandler paramFriendListHandler, Looper paramLooper)
  {
    super(paramLooper);
    this.handler = paramFriendListHandler;
  }
  
  public void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    case 0: 
      // obj must be a FriendListObserver, or the cast throws ClassCastException on the looper
      // thread.
      FriendListHandler._access$000(this.handler, (FriendListObserver)paramMessage.obj);
      break;
    default: 
      break;
    }
  }
}
