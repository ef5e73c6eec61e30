/*
 * Regroups the documents tab by type. recentFiles is sorted into four fixed buckets keyed by the
 * type names the tab's getDocType returns. Empty buckets are dropped, and the rest replace the
 * contents of groupedFiles. The view is then notified, reset to selection 0 and updated before the
 * loading flag is cleared.
 */
package unnamed;

import com.tencent.mobileqq.filemanager.activity.recentfile.QfileRecentDocFileTabView;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DocFileRefreshTask implements Runnable {
    final QfileRecentDocFileTabView tabView;

    public DocFileRefreshTask(QfileRecentDocFileTabView qfileRecentDocFileTabView) {
        this.tabView = qfileRecentDocFileTabView;
    }

    @Override
    public void run() {
        this.tabView.groupedFiles.clear();
        // LinkedHashMap keeps the put order WORD, PPT, PDF, EXCEL, and putAll hands the buckets to
        // groupedFiles in that order.
        Map linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("WORD", new ArrayList());
        linkedHashMap.put("PPT", new ArrayList());
        linkedHashMap.put("PDF", new ArrayList());
        linkedHashMap.put("EXCEL", new ArrayList());
        Iterator it = this.tabView.recentFiles.iterator();
        while (it.hasNext()) {
            FileManagerEntity fileManagerEntity = (FileManagerEntity) it.next();
            // A null type leaves the file out. A non-null type must be one of the four keys,
            // because get would return null for any other.
            String type = QfileRecentDocFileTabView.getDocType(this.tabView, fileManagerEntity.fileName);
            if (type != null) {
                ((List) linkedHashMap.get(type)).add(fileManagerEntity);
            }
        }
        // Drop categories without files
        Iterator it2 = linkedHashMap.keySet().iterator();
        while (it2.hasNext()) {
            if (((List) linkedHashMap.get((String) it2.next())).size() == 0) {
                // Removal goes through the key-set iterator, which avoids
                // ConcurrentModificationException during the walk. Example: only PDF files present
                // leaves the single entry PDF.
                it2.remove();
            }
        }
        this.tabView.groupedFiles.putAll(linkedHashMap);
        this.tabView.notifyDataChanged();
        this.tabView.setSelect(0);
        this.tabView.updateView(true);
        this.tabView.isLoading = false;
    }
}
