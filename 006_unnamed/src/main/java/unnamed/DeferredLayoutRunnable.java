/*
 * Holds back the selection-change notice while the AdapterView's data is marked changed,
 * re-posting itself as long as an adapter is set.
 */
package unnamed;

import com.syteria.widget.AdapterView;

public class DeferredLayoutRunnable implements Runnable
{
	final AdapterView view;

	public DeferredLayoutRunnable(AdapterView adapterView) {
		this.view = adapterView;
	}

	public void run() {
		if (this.view.dataChanged) {
			if (this.view.getAdapter() != null)
				this.view.post(this);
		} else
			this.view.notifySelectionChanged();
	}
}
