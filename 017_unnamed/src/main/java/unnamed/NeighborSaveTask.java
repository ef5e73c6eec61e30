/*
 * Runnable posted by NearbyLbsObserver to the neighbor worker that calls saveNearbyList with its
 * three stored values in constructor order.
 */
package unnamed;

import java.util.List;

class NeighborSaveTask implements Runnable {
	final NearbyLbsObserver activity;
	final String strTppList;
	final List lEctIDList;
	final String strUIN;

	NeighborSaveTask(NearbyLbsObserver activity, String strTppList,
			List lEctIDList, String strUIN) {
		this.activity = activity;
		this.strTppList = strTppList;
		this.lEctIDList = lEctIDList;
		this.strUIN = strUIN;
	}

	/**
	 * Receives from NearbyLbsObserver the callback tag, the neighbor list and the intro text, in
	 * that order.
	 */
	public void run() {
		this.activity.activity.saveNearbyList(this.strTppList, this.lEctIDList,
				this.strUIN);
	}
}
