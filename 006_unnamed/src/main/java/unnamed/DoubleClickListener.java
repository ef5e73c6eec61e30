/*
 * Click listener that turns two quick clicks on a view into a double-click callback, keeping the
 * time of the last click in the owning view's lastClickTime.
 */
package unnamed;

import android.view.View;

import com.syteria.view.DoubleClickAbleView;

public class DoubleClickListener
	implements View.OnClickListener
{
	final DoubleClickAbleView doubleClickAbleView;
	final View targetView;
	
	public DoubleClickListener(DoubleClickAbleView paramDoubleClickAbleView, View paramView)
	{
		this.doubleClickAbleView = paramDoubleClickAbleView;
		this.targetView = paramView;
	}
	
	@Override
	public void onClick(View paramView)
	{
		// With no listener set, or when the listener intercepts the click, lastClickTime is left
		// unchanged.
		if (this.doubleClickAbleView.onDoubleClickListener == null) {
			return;
		}
		if (this.doubleClickAbleView.onDoubleClickListener.onInterceptClick(this.targetView)) {
			return;
		}
		long l = System.currentTimeMillis();
		// A second click within one second counts as a double click
		if (l - this.doubleClickAbleView.lastClickTime <= 1000L) {
			this.doubleClickAbleView.onDoubleClickListener.onDoubleClick(this.targetView);
		}
		// This is updated on every counted click, so clicks at 0, 500 and 900 ms fire the callback
		// twice: at 500 and at 900.
		this.doubleClickAbleView.lastClickTime = l;
	}
}
