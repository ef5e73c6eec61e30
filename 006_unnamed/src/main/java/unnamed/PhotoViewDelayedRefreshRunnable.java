/*
 * Calls refreshData on the activity held by the UiThreadRunnable2 that posted it.
 */
package unnamed;

class PhotoViewDelayedRefreshRunnable implements Runnable 
{
	PhotoViewDelayedRefreshRunnable(UiThreadRunnable2 parent) {
		this.parent = parent;
	}
	final UiThreadRunnable2 parent;

	@Override
	public void run() {
		parent.activity.refreshData();
	}
}
