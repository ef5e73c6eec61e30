package com.tencent.mobileqq.ptvfavorite;

/**
 * Loads the kept videos (off the main thread) for PTVFavoriteActivity, then shows them in its grid
 * and lets the next load start.
 */
public class LoadFavoritesTask implements Runnable {
	final PTVFavoriteActivity activity;

	public LoadFavoritesTask(PTVFavoriteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		PTVFavoriteManager.getInstance(activity.app).loadFromDb();
		activity.mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (!activity.isFinishing()) {
					activity.refreshGrid();
				}
				activity.isLoading = false;
			}
		});
	}
}
