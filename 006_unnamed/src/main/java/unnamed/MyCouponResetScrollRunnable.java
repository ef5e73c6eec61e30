/*
 * Posted by CardTouchListener on release to animate coupon.pageIndicator back to scroll position
 * 0, 0.
 */
package unnamed;

class MyCouponResetScrollRunnable
  implements Runnable
{
  final CardTouchListener owner;
  
  MyCouponResetScrollRunnable(CardTouchListener paramCardTouchListener)
  {
    this.owner = paramCardTouchListener;
  }
  
  public void run()
  {
    this.owner.coupon.pageIndicator.animateScrollTo(0, 0);
  }
}
