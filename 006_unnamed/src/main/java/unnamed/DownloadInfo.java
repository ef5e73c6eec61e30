/*
 * Carries an md5, a name and a counter bound to one activity, read through static accessors that
 * take the instance as their argument.
 */
package unnamed;

import com.tencent.gamecenter.activities.GameCenterActivity;

public class DownloadInfo
{
  private int count;
  String md5;
  String name;
  final GameCenterActivity activity;
  
  DownloadInfo(GameCenterActivity gameCenterActivity)
  {
    this.activity = gameCenterActivity;
  }
  
  /**
   * Returns the old value, so a fresh instance yields 0, then 1.
   */
  public static int getAndIncrementCount(DownloadInfo info)
  {
    int i = info.count;
    info.count += 1;
    return i;
  }
  
  public static String getMd5(DownloadInfo info)
  {
    return info.md5;
  }
  
  public static int getCount(DownloadInfo info)
  {
    return info.count;
  }
  
  public static String getName(DownloadInfo info)
  {
    return info.name;
  }
}
