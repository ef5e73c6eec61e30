package unnamed;

import java.util.ArrayList;

import com.tencent.mobileqq.bubble.BubbleSettingManager;
import com.tencent.mobileqq.data.BubbleEntity;

/**
 * Carries out the bubble changes the server sent (update seqId): the manager is marked updating
 * and each changed bubble is fetched, removed or updated; the seq is kept when all are done.
 */
public class SaveUpdateListRunnable implements Runnable
{
	final BubbleSettingManager manager;
	private final ArrayList<BubbleEntity> entities;
	private final long seqId;

	public SaveUpdateListRunnable(BubbleSettingManager manager, ArrayList<BubbleEntity> entities, long seqId)
	{
		this.manager = manager;
		this.entities = entities;
		this.seqId = seqId;
	}

	@Override
	public void run()
	{
		synchronized (manager) {
			if (manager.updating) {
				return;
			}
			manager.updating = true;
		}
		manager.downloadEntitiesAsync(seqId, entities);
	}
}
