/*
 * Runnable posted by NearbyLbsObserver to the encounter worker so saveNearbyList runs off the
 * callback thread with the arguments captured when the task was created.
 */
package unnamed;

import java.util.List;

class EncounterSaveTask implements Runnable {
	final NearbyLbsObserver activity;
	final String strTppList;
	final List lEctIDList;
	final String strUIN;

	EncounterSaveTask(NearbyLbsObserver activity, String strTppList,
			List lEctIDList, String strUIN) {
		this.activity = activity;
		this.strTppList = strTppList;
		this.lEctIDList = lEctIDList;
		this.strUIN = strUIN;
	}

	public void run() {
		this.activity.activity.saveNearbyList(this.strTppList, this.lEctIDList,
				this.strUIN);
	}
}
