/*
 * Starts a voice-message download for a row after logging its photoType and imageFlag. photoType
 * picks the downloader method. 0 uses downloadPtt with a code chosen from imageFlag, while 1, 3000
 * and 1001 use the troop, discussion and typed calls; other values do nothing.
 */
package unnamed;

import com.tencent.mobileqq.activity.ViewHolder;

import com.tencent.mobileqq.activity.ChatAdapter;
import com.tencent.qphone.base.util.QLog;

public class PttDownloadTask implements Runnable {
    final ChatAdapter adapter;
    final ViewHolder item;

    public PttDownloadTask(final ChatAdapter adapter, final ViewHolder item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void run() {
        QLog.d("ChatAdapter", "downloadPtt istroop" + this.item.photoType + " itemType " + this.item.imageFlag);
        switch (this.item.photoType) {
            default: {
                break;
            }
            case 0: {
                // imageFlag 2 selects code 1017; 8 and every other value select 1018. For example,
                // imageFlag 5 falls to the last branch and passes 1018.
                if (this.item.imageFlag == 8) {
                    this.adapter.app.getDownloader().downloadPtt(this.item.peerUin, this.item.thumbUrl, this.item.troopUin, this.item.uniqueId, 1018, this.item.isSendFromOtherTerminal());
                }
                else if (this.item.imageFlag == 2) {
                    this.adapter.app.getDownloader().downloadPtt(this.item.peerUin, this.item.thumbUrl, this.item.troopUin, this.item.uniqueId, 1017, this.item.isSendFromOtherTerminal());
                }
                else {
                    this.adapter.app.getDownloader().downloadPtt(this.item.peerUin, this.item.thumbUrl, this.item.troopUin, this.item.uniqueId, 1018, this.item.isSendFromOtherTerminal());
                }
                break;
            }
            case 1: {
                // Unlike case 0, the troop and discussion calls pass originalUrl as well as
                // thumbUrl, and they take neither troopUin nor the other-terminal flag.
                this.adapter.app.getDownloader().downloadTroopPtt(this.item.peerUin, this.item.originalUrl, this.item.uniqueId, this.item.thumbUrl);
                break;
            }
            case 3000: {
                this.adapter.app.getDownloader().downloadDiscussionPtt(this.item.peerUin, this.item.originalUrl, this.item.uniqueId, this.item.thumbUrl);
                break;
            }
            case 1001: {
                // The typed call gets photoType, which is 1001 here, and thumbUrl but not
                // originalUrl.
                this.adapter.app.getDownloader().downloadPttWithType(this.item.peerUin, this.item.photoType, this.item.thumbUrl, this.item.uniqueId);
                break;
            }
        }
    }
}
