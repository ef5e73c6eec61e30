/*
 * Starts an original-photo download for a row, choosing the downloader method from the item's
 * height field. Heights 0, 1, 3000 and 1001 each call a different method; any other value does
 * nothing. It follows PhotoDownloadTask but takes its arguments from positionText, descText,
 * troopUin, discussUin and thumbUrl.
 */
package unnamed;

import com.tencent.mobileqq.activity.ViewHolder;

import com.tencent.mobileqq.activity.ChatAdapter;
import com.tencent.qphone.base.util.QLog;

public class OriginalPhotoDownloadTask implements Runnable {
    final ChatAdapter adapter;
    final ViewHolder item;

    public OriginalPhotoDownloadTask(ChatAdapter adapter, ViewHolder item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void run() {
        switch (this.item.height) {
            default:
                break;
            case 0: {
                QLog.d("photo", "download original photo");
                // Only this case passes troopUin and whether the item was sent from another
                // terminal.
                this.adapter.app.getDownloader().downloadPhoto(this.item.positionText, this.item.descText, this.item.troopUin, this.item.discussUin, this.item.thumbUrl, this.item.isSendFromOtherTerminal());
                break;
            }
            case 1: {
                QLog.d("photo", "download original troop photo");
                // The troop and discussion calls take discussUin in the slot where case 0 passes
                // troopUin.
                this.adapter.app.getDownloader().downloadTroopPhoto(this.item.positionText, this.item.descText, this.item.discussUin, this.item.thumbUrl);
                break;
            } case 3000: {
                QLog.d("photo", "download original discussion photo");
                this.adapter.app.getDownloader().downloadDiscussionPhoto(this.item.positionText, this.item.descText, this.item.discussUin, this.item.thumbUrl);
                break;
            }
            case 1001: {
                // Case 1001 passes the height itself, always 1001 here, as the type argument.
                this.adapter.app.getDownloader().downloadPhotoWithType(this.item.positionText, this.item.height, this.item.descText, this.item.discussUin, this.item.thumbUrl);
                break;
            }
        }
    }
}
