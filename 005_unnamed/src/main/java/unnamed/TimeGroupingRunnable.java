/*
 * Sorts the tab's file list into groupedItems, keyed by the formatted modification time of each
 * file. It then updates the view, selects position 0 and sets the loading state to true.
 */
package unnamed;

import com.tencent.mobileqq.filemanager.activity.cloudfile.QfileCloudFileTabView;
import com.tencent.mobileqq.filemanager.data.VelneLiaFileInfo;
import com.tencent.mobileqq.filemanager.util.QfileTimeUtils;

import java.util.ArrayList;
import java.util.List;

public class TimeGroupingRunnable implements Runnable {
    final QfileCloudFileTabView tabView;

    public TimeGroupingRunnable(QfileCloudFileTabView tabView) {
        this.tabView = tabView;
    }

    @Override
    public void run() {
        for (VelneLiaFileInfo item : (ArrayList<VelneLiaFileInfo>) tabView.fileList) {
            long timestamp = item.modifyTime;
            String groupKey = QfileTimeUtils.formatGroupTime(timestamp);
            // A bucket list is created the first time a key appears. Existing entries in
            // groupedItems are kept, and items are appended in fileList order.
            if (!tabView.groupedItems.containsKey(groupKey)) {
                List<VelneLiaFileInfo> groupList = new ArrayList<VelneLiaFileInfo>();
                tabView.groupedItems.put(groupKey, groupList);
            }
            ((List) tabView.groupedItems.get(groupKey)).add(item);
        }
        tabView.updateView();
        tabView.setSelect(0);
        tabView.setLoadingState(true);
    }
}
