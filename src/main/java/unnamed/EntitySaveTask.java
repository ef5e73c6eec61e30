package unnamed;

import com.tencent.mobileqq.persistence.Entity;
import com.tencent.mobileqq.troop.org.data.TroopOrgDataManager;

import java.util.List;

/**
 * Saves a batch of troop organisation entities (departments and members) through the data
 * manager's EntityManager, off the UI thread: each is stored or replaced.
 */
public class EntitySaveTask implements Runnable
{
	private final TroopOrgDataManager manager;
	private final List<Entity> entities;

	public EntitySaveTask(TroopOrgDataManager manager, List<Entity> entities)
	{
		this.manager = manager;
		this.entities = entities;
	}

	@Override
	public void run()
	{
		if (this.manager.entityManager == null || !this.manager.entityManager.isOpen()) {
			return;
		}
		for (Entity entity : this.entities) {
			this.manager.entityManager.persistOrReplace(entity);
		}
	}
}
