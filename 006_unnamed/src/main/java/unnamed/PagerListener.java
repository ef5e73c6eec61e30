/*
 * Observer that tells the ViewPager its data set changed each time onChanged fires.
 */
package unnamed;

import com.syteria.preview.view.ViewPager;

public class PagerListener implements PagerObserver
{
  final ViewPager pager;

  /**
   * Reached only through the public constructor below.
   */
  private PagerListener(ViewPager pager)
  {
    this.pager = pager;
  }

  // the comparator argument is not used
  public PagerListener(ViewPager pager, ByIndexComparator comparator)
  {
    this(pager);
  }

  @Override
  public void onChanged()
  {
    this.pager.dataSetChanged();
  }
}
