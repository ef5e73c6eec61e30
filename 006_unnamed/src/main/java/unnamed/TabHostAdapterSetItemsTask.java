/*
 * Stores the given list itself as the adapter's items, then calls notifyChanged, so both happen
 * together when the task runs.
 */
package unnamed;

import com.syteria.widget.TabHostAdapter;

import java.util.List;

public class TabHostAdapterSetItemsTask implements Runnable {
	
	final TabHostAdapter adapter;
	final List list;
	
	public TabHostAdapterSetItemsTask(TabHostAdapter adapter, List list) {
		this.adapter = adapter;
		this.list = list;
	}

	@Override
	public void run() {
		this.adapter.items = list;
		this.adapter.notifyChanged();
	}

}
