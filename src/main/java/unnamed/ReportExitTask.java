package unnamed;

import com.tencent.mobileqq.dating.MsgBoxConcernedListActivity;

/** Reports, off the UI thread, that the followed users' list was closed. */
public class ReportExitTask implements Runnable
{
	private final MsgBoxConcernedListActivity activity;

	public ReportExitTask(MsgBoxConcernedListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		this.activity.reportAction("exit", -1);
	}
}
