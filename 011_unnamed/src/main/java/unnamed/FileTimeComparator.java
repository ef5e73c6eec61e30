/*
 * Orders OfflineFileInfo items by their timestamp field in ascending order, so older items sort
 * first.
 */
package unnamed;

import com.tencent.mobileqq.filemanager.activity.recentfile.QfileBaseRecentFileTabView;
import com.tencent.mobileqq.filemanager.data.OfflineFileInfo;

import java.util.Comparator;

public class FileTimeComparator implements Comparator {
    final QfileBaseRecentFileTabView tabView;

    public FileTimeComparator(QfileBaseRecentFileTabView qfileBaseRecentFileTabView) {
        this.tabView = qfileBaseRecentFileTabView;
    }

    @Override
    public int compare(Object obj, Object obj2) {
        return compareByTime((OfflineFileInfo) obj, (OfflineFileInfo) obj2);
    }

    public int compareByTime(OfflineFileInfo offlineFileInfo, OfflineFileInfo offlineFileInfo2) {
        // Long.compareTo avoids the overflow a subtraction of two longs could cause. Example:
        // timestamps 5 and 9 give a negative result, which places 5 first. Arguments that are not
        // OfflineFileInfo throw ClassCastException at the cast in compare.
        return Long.valueOf(offlineFileInfo.timestamp).compareTo(Long.valueOf(offlineFileInfo2.timestamp));
    }
}
