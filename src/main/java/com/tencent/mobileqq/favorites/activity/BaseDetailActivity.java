package com.tencent.mobileqq.favorites.activity;

import android.os.Bundle;

import com.tencent.mobileqq.data.FavoriteData;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.protofile.favorites.VelneliaCommonMessage$CollectionContent;
import com.tencent.qphone.base.util.QLog;

/**
 * The detail screen of one favorite. The list row opens it with the favorite's id
 * (EXTRA_FAVORITE_ID); the favorite is read from the account's FavoriteData table. The screen
 * builds its view (setContentView()), shows what the favorite holds (refreshText()) and, when the
 * full content arrives, shows it (onDataLoaded).
 */
public abstract class BaseDetailActivity extends AbsFavoriteActivity {
	public static final String EXTRA_FAVORITE_ID = "favorite_id";
	public static final String EXTRA_FAVORITE_TYPE = "favorite_type";

	public long collectionId = -1L;
	public FavoriteData favoriteData;

	@Override
	protected boolean doOnCreate(Bundle savedInstanceState) {
		boolean result = super.doOnCreate(savedInstanceState);
		this.collectionId = getIntent().getLongExtra(EXTRA_FAVORITE_ID, -1L);
		this.favoriteData = loadFavorite(this.collectionId);
		setContentView();
		if (this.favoriteData != null && this.favoriteData.mCollectionContent == null) {
			// only the summary is here: it is shown while the content is awaited
			setContentVisible(true);
			startTitleProgress();
		} else {
			setContentVisible(this.favoriteData != null);
		}
		refreshText();
		return result;
	}

	/** The favorite with this id from the account's table, or null. */
	protected FavoriteData loadFavorite(long id) {
		if (id < 0L || this.app == null) {
			return null;
		}
		EntityManager em = this.app.getEntityManagerFactory().createEntityManager();
		try {
			return (FavoriteData) em.find(FavoriteData.class, Long.valueOf(id));
		} catch (RuntimeException e) {
			QLog.w("Favorites", 1, "loadFavorite " + id + ": " + e);
			return null;
		} finally {
			em.close();
		}
	}

	/** Builds the screen's view. */
	protected abstract void setContentView();

	/** Shows what the favorite holds; the base has nothing of its own to show. */
	protected void refreshText() {
	}

	public void setContentVisible(boolean visible) {
	}

	/**
	 * The favorite's full content has come (success) or failed to come. On success it is kept
	 * with the favorite and shown.
	 */
	public void onDataLoaded(boolean success, long id, VelneliaCommonMessage$CollectionContent content) {
		if (id != this.collectionId) {
			return;
		}
		stopTitleProgress();
		if (success && this.favoriteData != null) {
			this.favoriteData.mCollectionContent = content;
		}
		setContentVisible(true);
		refreshText();
	}
}
