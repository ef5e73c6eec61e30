/*
 * Runnable that holds a service event's target, position and arguments. run() hands them unchanged
 * to the detail activity's onServiceEvent, so the event is handled whenever the task is executed.
 */
package unnamed;

import com.syteria.activities.QzoneDetailActivity;

public class DetailDelayedCallTask implements Runnable {
	final Object args[];
	final int position;
	final Object target;
	final QzoneDetailActivity activity;
	
	public DetailDelayedCallTask(QzoneDetailActivity activity, Object target,
			int position, Object args[]) {
		this.activity = activity;
		this.target = target;
		this.position = position;
		this.args = args;
	}

	@Override
	public void run() {
		activity.onServiceEvent(target, position, args);
	}
}
