/*
 * Deferred step of a dialog dismissal: animates the content back, hides the keyboard and detaches
 * the friend-list observer, all through state held by its owner.
 */
package unnamed;

class DelayedHideRunnable implements Runnable {

	final InputDismissListener owner;
	DelayedHideRunnable(InputDismissListener owner2) {
		this.owner = owner2;
	}
	@Override
	public void run() {
		this.owner.activity.contentLayout.startAnimation(this.owner.animation);
		// peekDecorView gives the window's root view, whose token lets the keyboard be hidden
		// regardless of which view held focus.
		this.owner.inputManager.hideSoftInputFromWindow(this.owner.activity.getWindow().peekDecorView().getWindowToken(), 0);
		this.owner.activity.removeObserver(this.owner.observer);
	}

}
