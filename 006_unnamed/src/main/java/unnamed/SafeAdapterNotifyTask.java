/*
 * When run, calls dispatchDataChanged on its adapter, so the call can be posted to run later.
 */
package unnamed;

import com.syteria.widget.SafeAdapter;

public class SafeAdapterNotifyTask implements Runnable {

	final SafeAdapter adapter;

	public SafeAdapterNotifyTask(SafeAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void run() {
		this.adapter.dispatchDataChanged();
	}
}
