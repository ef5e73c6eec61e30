package com.tencent.mobileqq.troop.data;

import java.util.Collection;

/**
 * Told by TroopFileManager, on the UI thread, when the troop's file lists load (null: the request
 * failed) and when one file changes.
 */
public interface TroopFileObserver {
	void onFileChanged(TroopFileInfo info);

	void onFileListLoaded(Collection files);

	void onFileRemoved(TroopFileInfo info);

	void onFileStatusChanged(TroopFileInfo info);

	void onTimeFileListLoaded(Collection files, boolean fromStart);
}
