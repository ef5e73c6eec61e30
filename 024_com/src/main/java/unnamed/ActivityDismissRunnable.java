/*
 * Deferred work for ActivityDismissListener: it starts the stored animation on the divider layout,
 * hides the soft keyboard using the decor view's window token, then removes the stored observer
 * from the app.
 */
package unnamed;

class ActivityDismissRunnable implements Runnable
{
	final ActivityDismissListener dismissListener;
	ActivityDismissRunnable(ActivityDismissListener dismissListener)
	{
		this.dismissListener = dismissListener;
	}
	
	  @Override
	  public void run()
	  {
	    this.dismissListener.activity.dividerLayout.startAnimation(this.dismissListener.animation);
	    this.dismissListener.inputManager.hideSoftInputFromWindow(
	      this.dismissListener.activity.getWindow().peekDecorView().getWindowToken(), 0);
	    this.dismissListener.activity.app.removeObserver(this.dismissListener.observer);
	  }
}
