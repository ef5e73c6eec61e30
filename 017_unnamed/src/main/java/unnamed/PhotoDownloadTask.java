/*
 * Starts an original-photo download for a row based on its photoType: 0 uses the general photo
 * call, 1 the troop call, 3000 the discussion call and 1001 the typed call. Each call gets the
 * peer uin, original URL, unique id and thumbnail URL. Other types do nothing.
 */
package unnamed;

import com.tencent.mobileqq.activity.ViewHolder;

import com.tencent.mobileqq.activity.ChatAdapter;
import com.tencent.qphone.base.util.QLog;

public class PhotoDownloadTask implements Runnable {
    final ChatAdapter adapter;
    final ViewHolder item;

    public PhotoDownloadTask(final ChatAdapter adapter, final ViewHolder item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void run() {
        switch (this.item.photoType) {
            // Unknown types are ignored without logging.
            default: {
                break;
            }
            case 0: {
                QLog.d("photo", "download original photo");
                // Only this case also passes troopUin and the flag for items sent from another
                // terminal.
                this.adapter.app.getDownloader().downloadPhoto(this.item.peerUin, this.item.originalUrl, this.item.troopUin, this.item.uniqueId, this.item.thumbUrl, this.item.isSendFromOtherTerminal());
                break;
            }
            case 1: {
                QLog.d("photo", "download original troop photo");
                this.adapter.app.getDownloader().downloadTroopPhoto(this.item.peerUin, this.item.originalUrl, this.item.uniqueId, this.item.thumbUrl);
                break;
            }
            case 3000: {
                QLog.d("photo", "download original discussion photo");
                this.adapter.app.getDownloader().downloadDiscussionPhoto(this.item.peerUin, this.item.originalUrl, this.item.uniqueId, this.item.thumbUrl);
                break;
            }
            case 1001: {
                // photoType is always 1001 in this case, so the typed call receives 1001.
                this.adapter.app.getDownloader().downloadPhotoWithType(this.item.peerUin, this.item.photoType, this.item.originalUrl, this.item.uniqueId, this.item.thumbUrl);
                break;
            }
        }
    }
}
