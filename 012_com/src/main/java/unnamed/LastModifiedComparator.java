/*
 * Orders APK entries by mLastModified, newest first, and treats a null entry as equal to anything.
 */
package unnamed;

import com.tencent.huanji.localres.model.LocalApkInfo;

import java.util.Comparator;

public final class LastModifiedComparator implements Comparator {
    @Override
    public int compare(Object object1, Object object2) {
        return compareLastModified((LocalApkInfo) object1, (LocalApkInfo) object2);
    }

    public int compareLastModified(LocalApkInfo info1, LocalApkInfo info2) {
        if (info1 != null && info2 != null) {
            long diff = info2.mLastModified - info1.mLastModified;
            // Returning 1, -1 or 0 avoids narrowing the long difference to int; 200 against 100
            // gives -1, so the first entry stays ahead.
            return diff > 0L ? 1 : (diff != 0L ? -1 : 0);
        } else {
            return 0;
        }
    }
}
