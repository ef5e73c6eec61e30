/*
 * Pager observer that forwards every data change notification to the wrapped ViewPager's
 * notifyDataChanged.
 */
package unnamed;

import com.tencent.mobileqq.troop.ablum.preview.ViewPager;

public class PagerDataObserver implements PagerObserver {
  final ViewPager pager;

  private PagerDataObserver(ViewPager viewPager) {
    this.pager = viewPager;
  }

  @Override
  public void onChanged() {
    this.pager.notifyDataChanged();
  }
}
