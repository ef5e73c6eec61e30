/*
 * Maps each KeepAlive constant's ordinal to a fixed case number (ENABLE 1, DISABLE 2, IGNORE 3),
 * so a switch can branch on the array entry.
 */
package unnamed;

import com.syteria.component.network.downloader.DownloadStrategy;

// Switch-case lookup table for DownloadStrategy.KeepAlive ordinals.
public class KeepAliveSwitchMap
{
  /**
   * The array is sized to the enum's value count at class load. Any ordinal that is not assigned
   * below keeps the value 0.
   */
  public static final int[] $SwitchMap$com$qzone$component$network$downloader$DownloadStrategy$KeepAlive = new int[DownloadStrategy.KeepAlive.values().length];

  /**
   * Each assignment has its own try block. If a constant is missing at run time and
   * NoSuchFieldError is raised, only that slot stays 0 and the rest are still filled.
   */
  static
  {
    try
    {
      $SwitchMap$com$qzone$component$network$downloader$DownloadStrategy$KeepAlive[DownloadStrategy.KeepAlive.ENABLE.ordinal()] = 1;
    }
    catch (NoSuchFieldError localNoSuchFieldError1)
    {
    }
    try
    {
      $SwitchMap$com$qzone$component$network$downloader$DownloadStrategy$KeepAlive[DownloadStrategy.KeepAlive.DISABLE.ordinal()] = 2;
    }
    catch (NoSuchFieldError localNoSuchFieldError2)
    {
    }
    try
    {
      $SwitchMap$com$qzone$component$network$downloader$DownloadStrategy$KeepAlive[DownloadStrategy.KeepAlive.IGNORE.ordinal()] = 3;
    }
    catch (NoSuchFieldError localNoSuchFieldError3)
    {
    }
  }
}
