/*
 * Runnable posted by DismissAnimationListener: it starts that listener's animation on the
 * activity's content view, then hides the soft keyboard using the decor view's window token.
 */
package unnamed;

class HideKeyboardRunnable2
  implements Runnable
{
  final DismissAnimationListener owner;
  
  HideKeyboardRunnable2(DismissAnimationListener paramDismissAnimationListener)
  {
    this.owner = paramDismissAnimationListener;
  }
  
  @Override
  public void run()
  {
    this.owner.activity.contentView.startAnimation(this.owner.animation);
    this.owner.inputManager.hideSoftInputFromWindow(this.owner.activity.getWindow().peekDecorView().getWindowToken(), 0);
  }
}
