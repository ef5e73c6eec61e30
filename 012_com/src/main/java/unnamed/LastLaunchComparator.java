/*
 * Orders APK entries by mLastLaunchTime, latest first; null entries compare as equal.
 */
package unnamed;

import com.tencent.huanji.localres.model.LocalApkInfo;

import java.util.Comparator;

public final class LastLaunchComparator implements Comparator {
    @Override
    public int compare(Object object1, Object object2) {
        return compareLastLaunch((LocalApkInfo) object1, (LocalApkInfo) object2);
    }

    public int compareLastLaunch(LocalApkInfo info1, LocalApkInfo info2) {
        if (info1 != null && info2 != null) {
            long diff = info2.mLastLaunchTime - info1.mLastLaunchTime;
            // The method returns the sign of the long difference, so no cast to int truncates it;
            // times 1000 and 5000 give 1.
            return diff > 0L ? 1 : (diff != 0L ? -1 : 0);
        } else {
            return 0;
        }
    }
}
