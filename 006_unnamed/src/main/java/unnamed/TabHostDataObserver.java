/*
 * On change, rebuilds the host's tabs and then calls CustomTabHost.access$300 with true when the
 * adapter is null or empty; invalidation keeps the default behavior.
 */
package unnamed;

import android.database.DataSetObserver;

import com.syteria.widget.CustomTabHost;

public class TabHostDataObserver extends DataSetObserver {
	
	final CustomTabHost host;
	
	public TabHostDataObserver(CustomTabHost host) {
		this.host = host;
	}

	@Override
	public void onChanged() {
		this.host.refreshTabs();
		CustomTabHost.access$300(this.host, this.host.adapter == null || this.host.adapter.getCount() == 0);
	}

	@Override
	public void onInvalidated() {
		super.onInvalidated();
	}
}
