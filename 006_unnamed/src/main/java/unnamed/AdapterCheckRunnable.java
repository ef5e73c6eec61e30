/*
 * Rechecks the view's dataChanged flag: while it is set and an adapter exists, reposts itself to
 * the view; once it is clear, calls ExtendAdapterView.access$200.
 */
package unnamed;

import com.syteria.widget.ExtendAdapterView;

public class AdapterCheckRunnable implements Runnable {
	
	final ExtendAdapterView view;
	
	public AdapterCheckRunnable(ExtendAdapterView view) {
		this.view = view;
	}

	@Override
	public void run() {
		if (view.dataChanged) {
			if (view.getAdapter() != null)
				view.post(this);
		} else
			ExtendAdapterView.access$200(view);
	}
}
