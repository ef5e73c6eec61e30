/*
 * Runs once the long-press delay ends for the touched row, and fires the list's long press only if
 * the action is still pending and the data has not changed.
 */
package unnamed;

import android.view.View;

import com.tencent.widget.AbsListView;

/**
 * 确认为长按事件
 *
 */
public class AbsListViewLongPressRunnable extends AbsListViewPendingAction implements Runnable
{
	final AbsListView view;
	
	AbsListViewLongPressRunnable(AbsListView parameter)
	{
		super(parameter);
		this.view = parameter;
	}
	
	public void run()
	{
		int i = this.view.motionPosition;
		// motionPosition is an adapter position, so subtracting firstPosition gives the child
		// index; when that child is null, nothing is done.
		View localView = this.view.getChildAt(i - this.view.firstPosition);
		if (localView != null)
		{
			i = this.view.motionPosition;
			long l = this.view.adapter.getItemId(this.view.motionPosition);
			boolean handled = false;
			if (isStillPending()) {
				if (!this.view.dataChanged) {
					handled = this.view.performLongPress(localView, i, l);
				}
			}
			if (handled)
			{
				this.view.touchMode = -1;
				this.view.setPressed(false);
				localView.setPressed(false);
			}
			else
			{
				this.view.touchMode = 2;
			}
		}
	}
}
