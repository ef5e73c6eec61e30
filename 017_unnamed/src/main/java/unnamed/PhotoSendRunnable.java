/*
 * Sends a photo through the transfer manager's sendPhoto using the holder's peerUin, friendUin and
 * photoType, but only when photoType is 0; every other type hits the empty default.
 */
package unnamed;

import com.tencent.mobileqq.activity.ChatAdapter;

public class PhotoSendRunnable
  implements Runnable
{
  final ChatAdapter adapter;
  final PhotoViewHolder holder;
  
  public PhotoSendRunnable(ChatAdapter adapter, PhotoViewHolder holder)
  {
    this.adapter = adapter;
    this.holder = holder;
  }
  
  public void run()
  {
    switch (holder.photoType)
    {
    default: 
      break;
    case 0: 
      this.adapter.app.getTransferManager().sendPhoto(holder.peerUin, holder.friendUin, holder.photoType);
    }
  }
}
