/*
 * Clears the pressed look of the list and of one child, and resets the list's touch mode to -1. It
 * then runs the given press action unless the adapter data has changed.
 */
package unnamed;

import android.view.View;

import com.tencent.widget.AbsListView;

public class AbsListViewPressRunnable implements Runnable {
	
	final AbsListView view;
	final View child;
	final AbsListViewPressAction action;
	
	public AbsListViewPressRunnable(AbsListView parameter1, View parameter2, AbsListViewPressAction parameter3)
	{
		this.view = parameter1;
		this.child = parameter2;
		this.action = parameter3;
	}
	
	public void run()
	{
		this.view.touchMode = -1;
		this.child.setPressed(false);
		this.view.setPressed(false);
		if (!this.view.dataChanged)
		{
			this.action.run();
		}
	}
}
