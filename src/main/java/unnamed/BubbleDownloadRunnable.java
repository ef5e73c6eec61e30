package unnamed;

import com.tencent.mobileqq.bubble.BubbleSettingManager;
import com.tencent.mobileqq.data.BubbleEntity;

/** Fetches (or removes, or updates) one bubble as its entity says, off the main thread. */
public class BubbleDownloadRunnable implements Runnable
{
	final BubbleSettingManager manager;
	private final BubbleEntity entity;

	public BubbleDownloadRunnable(BubbleSettingManager manager, BubbleEntity entity)
	{
		this.manager = manager;
		this.entity = entity;
	}

	@Override
	public void run()
	{
		manager.handleServerSetting(entity);
	}
}
