/*
 * Runs 1500 ms after a successful discussion rename. It dismisses the progress dialog if still
 * shown, returns result -1 (RESULT_OK) with isNeedFinish set, and finishes the screen.
 */
package unnamed;

import android.content.Intent;

class DismissAndFinishTask implements Runnable {
	final DiscussionOptionObserver owner;

	DismissAndFinishTask(DiscussionOptionObserver owner) {
		this.owner = owner;
	}

	public void run() {
		if ((owner.activity.progressDialog != null)
				&& (owner.activity.progressDialog.isShowing())) {
			owner.activity.progressDialog.dismiss();
			
		}
		Intent localIntent = new Intent();
		localIntent.putExtra("isNeedFinish", true);
		owner.activity.setResult(-1, localIntent);
		this.owner.activity.finish();
	}
}
