/*
 * Runs after a press delay. If the list is still pressed on a selected row, it tries a long press
 * on that row, and it clears the pressed state when the long press is handled or when the data has
 * changed.
 */
package unnamed;

import android.view.View;

import com.tencent.widget.AbsListView;

/**
 * 对按下的选中项检查是否触发长按
 *
 */
public class AbsListViewTapRunnable extends AbsListViewPendingAction implements Runnable
{
	final AbsListView view;
	
	private AbsListViewTapRunnable(AbsListView parameter)
	{
		super(parameter);
		this.view = parameter;
	}
	
	public AbsListViewTapRunnable(AbsListView parameter1, AbsListViewPressRunnable parameter2)
	{
		this(parameter1);
	}
	
	public void run()
	{
		if (this.view.isPressed())
		{
			// For a negative selectedPosition nothing happens.
			if (this.view.selectedPosition >= 0)
			{
				int i = this.view.selectedPosition - this.view.firstPosition;
				View localView = this.view.getChildAt(i);
				if (!this.view.dataChanged)
				{
					boolean handled = false;
					if (isStillPending())
					{
						handled = this.view.performLongPress(localView, this.view.selectedPosition, this.view.selectedRowId);
					}
					if (handled)
					{
						this.view.setPressed(false);
						localView.setPressed(false);
					}
				}
				else
				{
					// With changed data no long press is tried; the list and the child just lose
					// their pressed look.
					this.view.setPressed(false);
					if (localView != null) {
						localView.setPressed(false);
					}
				}
			}
		}
	}
}
