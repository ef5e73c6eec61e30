/*
 * Starts a photo download for a message holder, choosing the transfer manager call from photoType
 * and deciding whether to fetch the original or the thumbnail. For types 0, 1, 3000 and 1001 the
 * original is chosen when thumbMode is nonzero, when actionMsgId is a share-app action, or when it
 * equals a per-type value; otherwise the thumbnail is fetched. Types 1000, 1005, 1007 and 1008
 * decide on thumbMode alone. Any other type downloads nothing.
 */
package unnamed;

import com.tencent.mobileqq.activity.ChatAdapter;
import com.tencent.mobileqq.utils.ActionMsgUtil;
import com.tencent.qphone.base.util.QLog;

public class PhotoDownloadRunnable
  implements Runnable
{
  final ChatAdapter adapter;
  final PhotoViewHolder holder;
  
  public PhotoDownloadRunnable(ChatAdapter adapter, PhotoViewHolder holder)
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
      // Type 0 uses the friend calls, with -30002 as its extra id that forces the original. Both
      // friend calls pass the flag from isSendFromOtherTerminal.
      if ((holder.thumbMode != 0) || (ActionMsgUtil.isShareAppActionMsg(holder.actionMsgId)) || (holder.actionMsgId == -30002))
      {
        QLog.d("photo", "download friend original photo" + holder.originalUrl);
        this.adapter.app.getTransferManager().downloadFriendOriginal(holder.peerUin, holder.originalUrl, holder.troopUin, holder.uniqueId, holder.thumbUrl, holder.isSendFromOtherTerminal());
      }
      else
      {
        QLog.d("photo", "download friend thumb photo" + holder.originalUrl);
        this.adapter.app.getTransferManager().downloadFriendThumb(holder.peerUin, holder.thumbUrl, holder.troopUin, holder.uniqueId, holder.originalUrl, holder.isSendFromOtherTerminal());
      }
      break;
    case 1000: 
    case 1005: 
    case 1007: 
    case 1008: 
      // These types use the same friend calls but reverse the test: thumbMode 0 means thumbnail,
      // and the action id is never consulted.
      if (holder.thumbMode == 0)
      {
        QLog.d("photo", "download friend thumb photo" + holder.originalUrl);
        this.adapter.app.getTransferManager().downloadFriendThumb(holder.peerUin, holder.thumbUrl, holder.troopUin, holder.uniqueId, holder.originalUrl, holder.isSendFromOtherTerminal());
      }
      else
      {
        QLog.d("photo", "download friend original photo" + holder.originalUrl);
        this.adapter.app.getTransferManager().downloadFriendOriginal(holder.peerUin, holder.originalUrl, holder.troopUin, holder.uniqueId, holder.thumbUrl, holder.isSendFromOtherTerminal());
      }
      break;
    case 1: 
      if ((holder.thumbMode != 0) || (ActionMsgUtil.isShareAppActionMsg(holder.actionMsgId)) || (holder.actionMsgId == -30003))
      {
        QLog.d("photo", "download original troop photo" + holder.originalUrl);
        this.adapter.app.getTransferManager().downloadTroopOriginal(holder.peerUin, holder.originalUrl, holder.uniqueId, holder.thumbUrl);
      }
      else
      {
        QLog.d("photo", "download thumb troop photo" + holder.originalUrl);
        // The thumbnail source falls back to thumbUrl when originalUrl is null; with originalUrl
        // null and thumbUrl "t", the call passes "t" twice.
        String sourceUrl = holder.originalUrl == null ? holder.thumbUrl : holder.originalUrl;
        this.adapter.app.getTransferManager().downloadTroopThumb(holder.peerUin, sourceUrl, holder.uniqueId, holder.thumbUrl);
      }
      break;
    case 3000: 
      if ((holder.thumbMode != 0) || (ActionMsgUtil.isShareAppActionMsg(holder.actionMsgId)) || (holder.actionMsgId == -30003))
      {
        QLog.d("photo", "download original discussion photo" + holder.originalUrl);
        this.adapter.app.getTransferManager().downloadDiscussionOriginal(holder.peerUin, holder.originalUrl, holder.uniqueId, holder.thumbUrl);
      }
      else
      {
        QLog.d("photo", "download thumb discussion photo" + holder.originalUrl);
        String sourceUrl = holder.originalUrl == null ? holder.thumbUrl : holder.originalUrl;
        this.adapter.app.getTransferManager().downloadDiscussionThumb(holder.peerUin, sourceUrl, holder.uniqueId, holder.thumbUrl);
      }
      break;
    case 1001: 
      if ((holder.thumbMode != 0) || (ActionMsgUtil.isShareAppActionMsg(holder.actionMsgId)) || (holder.actionMsgId == -3001))
      {
        QLog.d("photo", "download lbs original photo");
        // The lbs calls also pass photoType; the lbs thumb call takes thumbUrl and no original
        // URL.
        this.adapter.app.getTransferManager().downloadLbsOriginal(holder.peerUin, holder.photoType, holder.originalUrl, holder.uniqueId, holder.thumbUrl);
        
        QLog.d("accost_mix", "down url = " + holder.thumbUrl);
      }
      else
      {
        QLog.d("photo", "download lbs thumb photo");
        this.adapter.app.getTransferManager().downloadLbsThumb(holder.peerUin, holder.photoType, holder.thumbUrl, holder.uniqueId);
      }
      break;
    }
  }
}
