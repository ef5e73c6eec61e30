/*
 * Orders album entries by cover date, newest first, by negating the natural order of the dates.
 */
package unnamed;

import com.tencent.mobileqq.activity.photo.AlbumListActivity;
import com.tencent.mobileqq.data.QQAlbumInfo;

import java.util.Comparator;

public class AlbumDateComparator
  implements Comparator<QQAlbumInfo>
{
  final AlbumListActivity activity;
  
  public AlbumDateComparator(AlbumListActivity paramAlbumListActivity)
  {
    this.activity = paramAlbumListActivity;
  }
  
  @Override
  public int compare(QQAlbumInfo paramQQAlbumInfo1, QQAlbumInfo paramQQAlbumInfo2)
  {
    // Example: cover dates 200 and 100 compare to 1, which is negated to -1, so the album dated
    // 200 sorts before the one dated 100.
    return -Long.valueOf(paramQQAlbumInfo1.getCoverDate()).compareTo(Long.valueOf(paramQQAlbumInfo2.getCoverDate()));
  }
}
