/*
 * Runnable that sets the activity's loading text and makes the loading view visible (0 is
 * View.VISIBLE); EnableNearbyClickListener runs it on the UI thread.
 */
package unnamed;

class ShowLoadingRunnable implements Runnable {
	final EnableNearbyClickListener owner;

	ShowLoadingRunnable(EnableNearbyClickListener owner) {
		this.owner = owner;
	}

	public void run() {
		this.owner.activity.loadingText
				.setText(2131493999);
		this.owner.activity.loadingView.setVisibility(0);
	}
}
