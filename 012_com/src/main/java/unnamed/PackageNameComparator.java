/*
 * Orders LocalApkInfo items by their mSortKey strings, one character at a time, so that a shorter
 * key that is a prefix of a longer one comes first.
 */
package unnamed;

import com.tencent.huanji.localres.model.LocalApkInfo;

import java.util.Comparator;

public final class PackageNameComparator implements Comparator {

    @Override
    public int compare(Object left, Object right) {
        return compareSortKeys((LocalApkInfo) left, (LocalApkInfo) right);
    }

    public int compareSortKeys(LocalApkInfo left, LocalApkInfo right) {
        // A null item or null key counts as equal to anything.
        if (left == null || left.mSortKey == null || right == null || right.mSortKey == null) {
            return 0;
        }
        int i = 0;
        while (i < left.mSortKey.length() && i < right.mSortKey.length()) {
            char va = left.mSortKey.charAt(i);
            char vb = right.mSortKey.charAt(i);
            if (va != vb) {
                // This is the gap between the two character codes, so 'a' against 'c' gives -2.
                return va - vb;
            }
            i++;
        }
        // The loop stopped because a key ran out, so "ab" sorts before "abc".
        if (i == left.mSortKey.length()) {
            return (i == right.mSortKey.length()) ? 0 : -1;
        }
        // The left key is the longer one, so it sorts after.
        return (i == right.mSortKey.length()) ? 1 : 0;
    }
}
