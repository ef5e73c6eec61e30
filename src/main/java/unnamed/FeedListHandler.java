package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.mobileqq.dating.MsgBoxFeedActivity;

/** The feed screen's handler: message 1 closes the pull-refresh header. */
public class FeedListHandler extends Handler
{
	private final MsgBoxFeedActivity activity;

	public FeedListHandler(MsgBoxFeedActivity activity)
	{
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		if ((msg.what == 1) && (this.activity.feedListView != null)) {
			this.activity.feedListView.springBackOverScrollHeaderView();
		}
	}
}
