/*
 * Makes the SealTabContent update its page indicator on every page change, without using the new
 * page index.
 */
package unnamed;

import com.syteria.ui.operation.seal.SealTabContent;
import com.syteria.widget.GridViewPager$OnPageChangeListener;

public class SealTabPageChangeListener
  implements GridViewPager$OnPageChangeListener
{
  final SealTabContent content;
  
  public SealTabPageChangeListener(SealTabContent paramSealTabContent)
  {
    this.content = paramSealTabContent;
  }
  
  @Override
  public void onPageChanged(int paramInt)
  {
    this.content.updatePageIndicator();
  }
}
