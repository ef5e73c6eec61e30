/*
 * Reopens the edit-mode click gate by setting the activity's editEnabled back to true.
 */
package unnamed;

class EditModeResetTask implements Runnable
{
	final EditModeClickListener task;

	EditModeResetTask(EditModeClickListener task)
	{
		this.task = task;
	}

	public void run()
	{
		this.task.activity.editEnabled = true;
	}
}
