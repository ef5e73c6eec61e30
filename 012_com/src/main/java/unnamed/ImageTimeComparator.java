/*
 * Orders ImageInfo objects by ascending dateTaken. For example, 100 against 40 gives a diff of 60
 * and returns 1.
 */
package unnamed;

import com.tencent.huanji.media.image.ImageInfo;

import java.util.Comparator;

public final class ImageTimeComparator implements Comparator {

    @Override
    public int compare(Object left, Object right) {
        return compareTimes((ImageInfo) left, (ImageInfo) right);
    }

    public int compareTimes(ImageInfo left, ImageInfo right) {
        // A null on either side compares as equal to anything.
        if (left == null || right == null) {
            return 0;
        }
        long diff = left.dateTaken - right.dateTaken;
        if (diff > 0L) {
            return 1;
        }
        return diff == 0L ? 0 : -1;
    }
}
