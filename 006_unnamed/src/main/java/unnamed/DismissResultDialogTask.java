/*
 * Runs 1500 ms after a failed name change. It closes the progress dialog only if it exists, is
 * showing and the activity is not finishing.
 */
package unnamed;

class DismissResultDialogTask implements Runnable {
	final DiscussionOptionObserver owner;

	DismissResultDialogTask(DiscussionOptionObserver owner) {
		this.owner = owner;
	}

	public void run() {
		if ((owner.activity.progressDialog == null)
				|| (!owner.activity.progressDialog.isShowing())
				|| (owner.activity.isFinishing())) {
			return;
		}
		owner.activity.progressDialog.dismiss();
	}
}
