/*
 * Passes PtvTemplateManager download events to a list item's callback, with the template id
 * attached to each progress value and to the finish result.
 */
package unnamed;

import com.tencent.av.ui.QavListItemBase;
import com.tencent.mobileqq.shortvideo.PtvTemplateManager;

// Forwards template download progress and results to the item's download callback.
class TemplateDownloadListener implements PtvTemplateManager.IPtvTemplateDownloadListener {
    final TemplateDownloader owner;
    final QavListItemBase.IDownloadCallback callback;

    TemplateDownloadListener(TemplateDownloader owner, QavListItemBase.IDownloadCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onDownloadProgress(PtvTemplateManager.PtvTemplateInfo templateInfo, int progress) {
        // A null callback is allowed; progress and finish events are then dropped.
        if (callback != null) {
            callback.onProgress(templateInfo.id, progress);
        }
    }

    @Override
    public void onDownloadFinish(PtvTemplateManager.PtvTemplateInfo templateInfo, boolean isSuccess) {
        if (callback != null) {
            callback.onFinish(templateInfo.id, isSuccess);
        }
    }
}
