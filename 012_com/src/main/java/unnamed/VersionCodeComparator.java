/*
 * Orders APK entries by mVersionCode, highest first; null entries compare as equal.
 */
package unnamed;

import com.tencent.huanji.localres.model.LocalApkInfo;

import java.util.Comparator;

public final class VersionCodeComparator implements Comparator {
    @Override
    public int compare(Object object1, Object object2) {
        return compareVersionCode((LocalApkInfo) object1, (LocalApkInfo) object2);
    }

    public int compareVersionCode(LocalApkInfo info1, LocalApkInfo info2) {
        if (info1 != null && info2 != null) {
            // For example, versions 3 and 7 return 1, so version 7 sorts first; comparing instead
            // of subtracting keeps extreme values from overflowing.
            return info2.mVersionCode > info1.mVersionCode ? 1 : (info2.mVersionCode != info1.mVersionCode ? -1 : 0);
        } else {
            return 0;
        }
    }
}
