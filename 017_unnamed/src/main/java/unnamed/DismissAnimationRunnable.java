/*
 * Performs the delayed teardown for DialogDismissListener2. It starts the owner's animation on the
 * root view, hides the soft keyboard for the decor view's window, then removes the friend list
 * observer.
 */
package unnamed;

class DismissAnimationRunnable
  implements Runnable
{
  final DialogDismissListener2 owner;

  DismissAnimationRunnable(DialogDismissListener2 owner) {
	super();
    this.owner = owner;
  }

  @Override
  public void run()
  {
    this.owner.activity.rootView.startAnimation(this.owner.animation);
    this.owner.manager.hideSoftInputFromWindow(DismissAnimationRunnable.this.owner.activity.getWindow().peekDecorView().getWindowToken(), 0);
    this.owner.activity.removeObserver(this.owner.observer);
  }
}
