package com.tencent.mobileqq.troop.data;

import com.tencent.mobileqq.troop.utils.TroopFileManager;

import java.util.UUID;

/**
 * A row of a file group: it keeps the file's id and reads the current info from the troop's file
 * manager, so a row shows the latest state (and null once the file is gone).
 */
public class TroopFileEntry {
	public final UUID entryId;
	private final TroopFileManager manager;
	private final TroopFileInfo info;

	public TroopFileEntry(TroopFileInfo info, TroopFileManager manager) {
		this.entryId = info.fileId;
		this.info = info;
		this.manager = manager;
	}

	public TroopFileInfo getInfo() {
		if (manager == null) {
			return info;
		}
		return manager.getFileInfo(entryId);
	}
}
