package unnamed;

import com.tencent.mobileqq.dating.MsgBoxConcernedListActivity;

/** Reports, off the UI thread, that the followed users' list was opened. */
public class ReportEnterTask implements Runnable
{
	private final MsgBoxConcernedListActivity activity;

	public ReportEnterTask(MsgBoxConcernedListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		this.activity.reportAction("exp", -1);
	}
}
