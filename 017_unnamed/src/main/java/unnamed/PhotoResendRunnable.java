/*
 * Deferred task that asks the transfer manager to send a photo again using the peer and friend
 * values held by the given view holder.
 */
package unnamed;

import com.tencent.mobileqq.activity.ChatAdapter;

public class PhotoResendRunnable
  implements Runnable
{
  final ChatAdapter adapter;
  final PhotoViewHolder holder;
  
  public PhotoResendRunnable(ChatAdapter adapter, PhotoViewHolder holder)
  {
    this.adapter = adapter;
    this.holder = holder;
  }
  
  public void run()
  {
    // Only photoType 0 triggers a send; every other type does nothing.
    switch (holder.photoType)
    {
    default: 
      break;
    case 0: 
      this.adapter.app.getTransferManager().sendPhoto(holder.peerUin, holder.friendUin, holder.photoType);
    }
  }
}
