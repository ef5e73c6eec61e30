/*
 * Refreshes the pictures tab's adapter when a thumbnail download finishes with a usable path. A
 * null or empty thumbPath triggers no redraw. The base handler runs first in every case.
 */
package unnamed;

import com.tencent.mobileqq.filemanager.activity.recentfile.QfileRecentPicFileTabView;
import com.tencent.mobileqq.filemanager.app.FMObserver;
import com.tencent.mobileqq.filemanager.data.ThumbnailInfo;

public class PicThumbnailObserver extends FMObserver {
    final QfileRecentPicFileTabView tabView;

    public PicThumbnailObserver(QfileRecentPicFileTabView qfileRecentPicFileTabView) {
        this.tabView = qfileRecentPicFileTabView;
    }

    @Override
    protected void onThumbnailDownloaded(ThumbnailInfo thumbnailInfo) {
        super.onThumbnailDownloaded(thumbnailInfo);
        if (thumbnailInfo.thumbPath != null && thumbnailInfo.thumbPath.length() > 0) {
            this.tabView.notifyDataChanged();
        }
    }
}
