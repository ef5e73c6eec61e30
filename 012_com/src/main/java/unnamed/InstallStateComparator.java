/*
 * Orders APK entries so that those with mInstall false come before those with mInstall true; equal
 * states, and any null, compare as 0.
 */
package unnamed;

import com.tencent.huanji.localres.model.LocalApkInfo;

import java.util.Comparator;

public final class InstallStateComparator implements Comparator {
    @Override
    public int compare(Object object1, Object object2) {
        return compareInstallState((LocalApkInfo) object1, (LocalApkInfo) object2);
    }

    public int compareInstallState(LocalApkInfo info1, LocalApkInfo info2) {
        if (info1 == null || info2 == null) {
            return 0;
        }
        // For example, if info1 is installed and info2 is not, the method returns 1 and info1 goes
        // second.
        if (!info2.mInstall) {
            return info1.mInstall ? 1 : 0;
        } else {
            return info1.mInstall ? 0 : -1;
        }
    }
}
