/*
 * Supplies ChatHistoryTabConfig with a fixed set of tab ids and title resources, through two
 * overrides that return shared static arrays.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;

public class ChatHistoryTabIds
  extends ChatHistoryTabConfig
{
  /**
   * Both arrays hold eight entries in matching order, and every tab id here has a case in
   * ChatHistoryFragmentFactory.create.
   */
  public static final int[] tabIds = { 2131364154, 2131364159, 2131364156, 2131364157, 2131364161, 2131364158, 2131364155, 2131364160 };
  public static final int[] titleResIds = { 2131690782, 2131690787, 2131690784, 2131690785, 2131690789, 2131690786, 2131690783, 2131690788 };
  
  public ChatHistoryTabIds(FragmentActivity activity)
  {
    super(activity);
  }
  
  @Override
  protected int[] getTabIds()
  {
    return tabIds;
  }
  
  @Override
  protected int[] getTitleResIds()
  {
    return titleResIds;
  }
}
