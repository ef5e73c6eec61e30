/*
 * Holds the data for one download given to the download manager: the expected zip md5, the item
 * name and a counter, read through static accessors.
 */
package unnamed;

import com.tencent.gamecenter.activities.GameCenterActivity;

public class DownloadInfo
{
  private int count;
  String md5;
  String name;
  final GameCenterActivity activity;
  
  DownloadInfo(GameCenterActivity paramGameCenterActivity)
  {
    this.activity = paramGameCenterActivity;
  }
  
  /**
   * Post-increment: returns the count before adding one, so a fresh object returns 0 and is left
   * at 1.
   */
  public static int getAndIncrementCount(DownloadInfo paramDownloadInfo)
  {
    int i = paramDownloadInfo.count;
    paramDownloadInfo.count += 1;
    return i;
  }
  
  public static String getMd5(DownloadInfo paramDownloadInfo)
  {
    return paramDownloadInfo.md5;
  }
  
  public static int getCount(DownloadInfo paramDownloadInfo)
  {
    return paramDownloadInfo.count;
  }
  
  public static String getName(DownloadInfo paramDownloadInfo)
  {
    return paramDownloadInfo.name;
  }
}
