/*
 * Uploads a photo for photoType 0 only, calling uploadPhoto with -1, then friendUin, peerUin, the
 * type and 1; friendUin comes before peerUin here, the reverse of sendPhoto.
 */
package unnamed;

import com.tencent.mobileqq.activity.ChatAdapter;

public class PhotoUploadRunnable
  implements Runnable
{
  final ChatAdapter adapter;
  final PhotoViewHolder holder;
  
  public PhotoUploadRunnable(ChatAdapter adapter, PhotoViewHolder holder)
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
      this.adapter.app.getTransferManager().uploadPhoto(-1L, holder.friendUin, holder.peerUin, holder.photoType, 1);
    }
  }
}
