package unnamed;

/**
 * Scrolls the card list back to the origin.
 */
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
    this.owner.coupon.scrollView.smoothScrollTo(0, 0);
  }
}
