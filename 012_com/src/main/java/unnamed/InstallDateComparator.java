/*
 * Orders APK entries by the day count that TimeUtil.daysAgo gives for their install dates, smaller
 * count first, and breaks ties by size; null entries compare as equal.
 */
package unnamed;

import com.tencent.huanji.localres.model.LocalApkInfo;
import com.tencent.huanji.utils.TimeUtil;

import java.util.Comparator;

public final class InstallDateComparator implements Comparator {
    @Override
    public int compare(Object object1, Object object2) {
        return compareInstallDate((LocalApkInfo) object1, (LocalApkInfo) object2);
    }

    public int compareInstallDate(LocalApkInfo apkInfo1, LocalApkInfo apkInfo2) {
        if (apkInfo1 == null || apkInfo2 == null) {
            return 0;
        }
        // When either date is zero or less, a dated entry sorts before an undated one, and two
        // undated entries are ordered by occupySize, larger first. For example, dates 0 and 5
        // return 1, which puts the first entry after the second.
        if (apkInfo1.mInstallDate <= 0 || apkInfo2.mInstallDate <= 0) {
            if (apkInfo1.mInstallDate <= 0 || apkInfo2.mInstallDate > 0) {
                if (apkInfo1.mInstallDate > 0 || apkInfo2.mInstallDate <= 0) {
                    long check = apkInfo2.occupySize - apkInfo1.occupySize;
                    if (check > 0) {
                        return 1;
                    } else {
                        if (check != 0) {
                            return -1;
                        } else {
                            return 0;
                        }
                    }
                } else {
                    return 1;
                }
            } else {
                return -1;
            }
        } else {
            int timeStamp1 = TimeUtil.daysAgo(apkInfo1.mInstallDate);
            int timeStamp2 = TimeUtil.daysAgo(apkInfo2.mInstallDate);
            long check;
            // For entries on the same day, sizes 100 and 300 give check 200, which returns 1, so
            // the larger entry comes first.
            if (timeStamp1 == timeStamp2) {
                check = apkInfo2.occupySize - apkInfo1.occupySize;
                if (check <= 0) {
                    if (check != 0) {
                        return -1;
                    } else {
                        return 0;
                    }
                } else {
                    return 1;
                }
            } else {
                return timeStamp1 - timeStamp2;
            }
        }
    }
}
