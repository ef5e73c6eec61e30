/*
 * Runs updateViews on the PlugDetailActivity held by the given callback.
 */
package unnamed;

class PlugDetailUiTask implements Runnable {
	final PlugInfoCallback task;
	
	PlugDetailUiTask(PlugInfoCallback t) {
		task = t;
	}
	
	@Override
	public void run() {
		task.activity.updateViews();
	}
}
