/*
 * Posted so that a CustomTabHost runs refresh later, on whichever thread executes it.
 */
package unnamed;

import com.syteria.widget.CustomTabHost;

public class TabHostUpdateRunnable implements Runnable {
	final CustomTabHost host;

	public TabHostUpdateRunnable(CustomTabHost customTabHost) {
		this.host = customTabHost;
	}

	public void run() {
		this.host.refresh();
	}
}
