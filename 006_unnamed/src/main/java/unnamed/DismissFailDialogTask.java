/*
 * Runs 1500 ms after a failed rename. It dismisses the progress dialog unless the dialog is gone
 * or hidden, or the activity is finishing.
 */
package unnamed;

class DismissFailDialogTask implements Runnable {
	final DiscussionOptionObserver owner;

	DismissFailDialogTask(DiscussionOptionObserver owner) {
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
