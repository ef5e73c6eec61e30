/*
 * Relays local photo and album changes through SimpleObservable. deletePhoto and the refresh
 * methods broadcast an event code with an album id or refresh type to all observers, while
 * modifySelectFlag asks the one registered listener and returns its answer.
 */
package com.syteria.business.service;

import android.text.TextUtils;

import com.syteria.util.observers.SimpleObservable;

public class QZoneLocalService extends SimpleObservable {
	public static final int EVENT_DEL_PHOTO = 1;
	public static final int EVENT_MODIFY_SELECT_FLAG_PHOTO = 2;
	public static final int EVENT_ALBUM_LIST_REFRESH = 3;

	/**
	 * A null or empty album id sends no event and returns false.
	 */
	public boolean deletePhoto(String albumId) {
		if ((!TextUtils.isEmpty(albumId))) {
			notifyObservers(this, EVENT_DEL_PHOTO, albumId);
			return true;
		}

		return false;

	}

	public void notifyAlbumListRefresh() {
		// Uses refresh type 0.
		notifyAlbumListRefresh(0);
	}

	public void notifyAlbumListRefresh(int type) {
		notifyObservers(this, EVENT_ALBUM_LIST_REFRESH, type);
	}

	/** Tells the album lists to refresh at once (QunAlbumWriteTask, after a qun photo is deleted). */
	public void refresh() {
		notifyAlbumListRefresh();
	}

	public boolean modifySelectFlag(String albumId, boolean isSelected) {
		// Returns false when the id is empty or no listener is set.
		if ((!TextUtils.isEmpty(albumId)) && photoListener != null) {
			return photoListener.onSelectFlagChanged(albumId, isSelected);
		}

		return false;
	}

	/**
	 * Holds a single listener, replacing any earlier one.
	 */
	public void setPhotoListener(QZoneLocalService$ModifySelectFlagPhotoListener listener) {
		this.photoListener = listener;
	}

	public void clearPhotoListener() {
		this.photoListener = null;
	}

	private QZoneLocalService$ModifySelectFlagPhotoListener photoListener;
}
