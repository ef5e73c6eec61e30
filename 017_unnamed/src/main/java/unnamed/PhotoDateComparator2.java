/*
 * Orders photos newest first by negating the date comparison, so dates 200 and 100 compare as -1.
 */
package unnamed;

import com.tencent.mobileqq.data.QQPhotoInfo;

import java.util.Comparator;

public final class PhotoDateComparator2 implements Comparator<com.tencent.mobileqq.data.QQPhotoInfo> {

  @Override
  public int compare(QQPhotoInfo first, QQPhotoInfo second) {
    return -Long.valueOf(first.getDate()).compareTo(Long.valueOf(second.getDate()));
  }
}
