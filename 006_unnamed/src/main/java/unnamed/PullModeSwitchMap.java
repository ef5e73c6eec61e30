/*
 * Static table from each PullToRefreshBase$Mode ordinal to a case number: PULL_UP_TO_REFRESH 1,
 * PULL_DOWN_TO_REFRESH 2, BOTH 3, DISABLED 4.
 */
package unnamed;

import com.syteria.widget.PullToRefreshBase$Mode;

public class PullModeSwitchMap
{
  /**
   * Sized by values().length, so any mode not set below reads 0.
   */
  public static final int[] $SwitchMap$com$qzone$widget$PullToRefreshBase$Mode = new int[PullToRefreshBase$Mode.values().length];

  static
  {
    // Each entry is set in its own try, so a missing constant (NoSuchFieldError) leaves only that
    // slot at 0 and does not fail class initialization.
    try
    {
      $SwitchMap$com$qzone$widget$PullToRefreshBase$Mode[PullToRefreshBase$Mode.PULL_UP_TO_REFRESH.ordinal()] = 1;
    }
    catch (NoSuchFieldError e)
    {
    }
    try
    {
      $SwitchMap$com$qzone$widget$PullToRefreshBase$Mode[PullToRefreshBase$Mode.PULL_DOWN_TO_REFRESH.ordinal()] = 2;
    }
    catch (NoSuchFieldError e)
    {
    }
    try
    {
      $SwitchMap$com$qzone$widget$PullToRefreshBase$Mode[PullToRefreshBase$Mode.BOTH.ordinal()] = 3;
    }
    catch (NoSuchFieldError e)
    {
    }
    try
    {
      $SwitchMap$com$qzone$widget$PullToRefreshBase$Mode[PullToRefreshBase$Mode.DISABLED.ordinal()] = 4;
    }
    catch (NoSuchFieldError e)
    {
    }
  }
}
