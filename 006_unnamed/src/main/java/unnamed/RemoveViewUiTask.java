/*
 * On the UI thread, removes the row, clears the selection, renumbers row tags and dismisses the
 * activity's dialog.
 */
package unnamed;

import android.view.View;

class RemoveViewUiTask implements Runnable
{
	final RemoveViewTask task;

	RemoveViewUiTask(RemoveViewTask task) {
		this.task = task;
	}

	public void run() {
		this.task.activity.accountListView.removeViewAt(this.task.index);
		if (!this.task.activity.editMode)
		{
			this.task.activity.setEditMode(false);
		}
		this.task.activity.selectedView = null;
		// re-index the remaining rows
		int size = this.task.activity.accountListView.getChildCount();
		// For example, removing index 1 from rows 0 to 3 retags the old rows 2 and 3 as 1 and 2.
		// This keeps tags equal to positions for ItemRemoveClickListener.
		for (int i = 0; i < size; i++)
		{
			View view = this.task.activity.accountListView.getChildAt(i);
			if (view.getTag() != null)
			{
				view.setTag(Integer.valueOf(i));
			}
		}
		this.task.activity.dialog.dismiss();
	}
}
