package unnamed;

import com.tencent.mobileqq.dating.MsgBoxFeedActivity;
import com.tencent.mobileqq.dating.MsgBoxProtocol;

import java.util.ArrayList;
import java.util.List;

/** Keeps the feed screen's interactions for its next opening (off the UI thread). */
public class FeedCacheSaveTask implements Runnable
{
	private final MsgBoxFeedActivity activity;

	public FeedCacheSaveTask(MsgBoxFeedActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		if (this.activity.app != null) {
			MsgBoxProtocol.saveInteractStates(this.activity.app, new ArrayList((List) this.activity.rawFeedStates));
		}
	}
}
