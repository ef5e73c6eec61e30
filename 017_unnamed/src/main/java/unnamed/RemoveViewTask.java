/*
 * UI-thread half of an account removal. It removes the row at the task's index, updates the list
 * outside edit mode, forgets any open row, renumbers the tagged rows and dismisses the activity's
 * dialog.
 */
package unnamed;

import android.view.View;

class RemoveViewTask
  implements Runnable
{
  final RemoveAccountTask task;

  RemoveViewTask(RemoveAccountTask task)
  {
	this.task = task;
  }

  public void run()
  {
    this.task.activity.accountListLayout.removeViewAt(this.task.index);
    if (!this.task.activity.editMode)
      this.task.activity.updateAccountList(false);
    this.task.activity.openedItem = null;
    int i = 0;
    int j = this.task.activity.accountListLayout.getChildCount();
    // Re-number the remaining item tags to match their new positions
    while (i < j)
    {
      View childAt = this.task.activity.accountListLayout.getChildAt(i);
      if (childAt.getTag() != null)
        childAt.setTag(Integer.valueOf(i));
      i++;
    }
    this.task.activity.dialog.dismiss();
  }
}
