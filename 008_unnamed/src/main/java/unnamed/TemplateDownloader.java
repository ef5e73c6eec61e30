/*
 * Download manager for template list items. It maps the item's position to a PtvTemplateInfo in
 * the toolbar's templateInfos and starts that template's download, which reports back through a
 * new TemplateDownloadListener.
 */
package unnamed;

import com.tencent.av.ui.QAVPtvTemplateAdapter;
import com.tencent.av.ui.QavListItemBase;
import com.tencent.common.app.AppInterface;
import com.tencent.mobileqq.nearbyvideochat.ui.EffectToolbar;
import com.tencent.mobileqq.shortvideo.PtvTemplateManager;

// Handles downloading effects for the effect panel.
public class TemplateDownloader implements QAVPtvTemplateAdapter.IItemDownloadMgr {
    final EffectToolbar toolbar;

    public TemplateDownloader(EffectToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void downloadItem(AppInterface app, QavListItemBase.ItemInfo info, QavListItemBase.IDownloadCallback callback) {
        // info.position is used directly as the index into templateInfos, so it has to match the
        // item order there.
        PtvTemplateManager.PtvTemplateInfo localInfo = (PtvTemplateManager.PtvTemplateInfo) toolbar.templateInfos.get(info.position);

        PtvTemplateManager.getInstance(app).downloadTemplate(app, localInfo, new TemplateDownloadListener(this, callback));
    }
}
