/*
 * Sorts photos newest first: the natural date order is negated, so dates 9 and 5 compare with 9
 * placed before 5.
 */
package unnamed;

import com.tencent.mobileqq.data.QQPhotoInfo;

import java.util.Comparator;

public final class PhotoDateComparator  implements Comparator<QQPhotoInfo>{

    public int compare(QQPhotoInfo info1, QQPhotoInfo info2) {
        return -Long.valueOf(info1.getDate()).compareTo(info2.getDate());
    }
}
