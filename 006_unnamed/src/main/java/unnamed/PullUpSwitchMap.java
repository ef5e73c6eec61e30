/*
 * Ordinal table like PullModeSwitchMap, but only PULL_UP_TO_REFRESH (1) and PULL_DOWN_TO_REFRESH
 * (2) are mapped; every other mode reads 0.
 */
package unnamed;

import com.syteria.widget.PullToRefreshBase$Mode;

public class PullUpSwitchMap
{
  public static final int[] $SwitchMap$com$qzone$widget$PullToRefreshBase$Mode = new int[PullToRefreshBase$Mode.values().length];

  static
  {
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
  }
}
