package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.tencent.mobileqq.bubble.BubbleSettingManager;
import com.tencent.mobileqq.data.BubbleEntity;

/**
 * Handles the changed bubbles of one update, one after another off the main thread. When as many
 * as the update has are done, the update's seq is kept (the next request asks for changes after
 * it) and the manager is no longer updating.
 */
public class EntityDownloadTask
{
	private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

	final BubbleSettingManager manager;
	private final int total;
	private final long seqId;
	private int done;

	public EntityDownloadTask(BubbleSettingManager manager, int total, long seqId)
	{
		this.manager = manager;
		this.total = total;
		this.seqId = seqId;
	}

	public void execute(final BubbleEntity... entities)
	{
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run()
			{
				for (BubbleEntity entity : entities) {
					manager.handleServerSetting(entity);
					finishOne();
				}
			}
		});
	}

	private void finishOne()
	{
		done++;
		if (done < total) {
			return;
		}
		manager.setUpdateSeqId((int) seqId);
		synchronized (manager) {
			manager.updating = false;
		}
	}
}
