/*
 * Decides whether each of the activity's two row scroll views may move by comparing its current
 * width with a length captured at construction. The first row is checked against sideLen and the
 * second against sqaureLen.
 */
package unnamed;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qqreadinjoy.detailspage.ReadInJoyArticleDetailActivity;

public class RelayoutViewsTask
  implements Runnable
{
  final ReadInJoyArticleDetailActivity activity;
  final int sideLen;
  final int sqaureLen;
  
  /**
   * paramInt1 becomes the first row's threshold and paramInt2 the second's.
   */
  public RelayoutViewsTask(ReadInJoyArticleDetailActivity paramReadInJoyArticleDetailActivity, int paramInt1, int paramInt2)
  {
    this.activity = paramReadInJoyArticleDetailActivity;
    this.sideLen = paramInt1;
    this.sqaureLen = paramInt2;
  }
  
  @Override
  public void run()
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+c9Jsc6xHkgAxgr8VmIWWns1ApbsmXGr6Goo63Av8sLJuBZ+Wv0on3v7ky/m0HJNoBbRkcFj+NLIgmfXH9WUo9jqAoEWWm6YCBwaApqYwCBEdT8Jih/BYrXQ==");
    // Movement is enabled only when the view is narrower than the given length. For example, width
    // 300 with sideLen 480 sets move to true, while a width of 480 or more sets it to false.
    if (this.activity.firstRowScrollView.getWidth() < this.sideLen) {
      this.activity.firstRowScrollView.setMove(true);
    } else {
      this.activity.firstRowScrollView.setMove(false);
    }
    // The second row is checked the same way, independently of the first.
    if (this.activity.secondRowScrollView.getWidth() < this.sqaureLen) {
      this.activity.secondRowScrollView.setMove(true);
    } else {
      this.activity.secondRowScrollView.setMove(false);
    }
  }
}
