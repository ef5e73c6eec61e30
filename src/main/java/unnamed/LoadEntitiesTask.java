package unnamed;

import com.tencent.mobileqq.ptvfavorite.PTVFavoriteManager;

/** Loads the kept videos of PTVFavoriteManager from the database, off the main thread. */
public class LoadEntitiesTask implements Runnable {
	final PTVFavoriteManager manager;

	public LoadEntitiesTask(PTVFavoriteManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		manager.loadFromDb();
	}
}
