/*
 * Runnable that shows the count badge with the given number, or hides it (8 is View.GONE) when the
 * activity is on tab 4 or the count is zero or negative.
 */
package unnamed;

import com.tencent.mobileqq.activity.NearPeopleActivity;

public class UnreadCountUpdater implements Runnable {
	final NearPeopleActivity activity;
	final int count;

	public UnreadCountUpdater(NearPeopleActivity activity, int count) {
		this.activity = activity;
		this.count = count;
	}

	public void run() {
		if ((this.activity.tab == 4) || (this.count <= 0)) {
			this.activity.countBadge.setVisibility(8);
			return;
		}
		
		this.activity.countBadge.setVisibility(0);
		
		this.activity.countText.setText(String.valueOf(this.count));
	}
}
