package com.tencent.mobileqq.filemanager.recreate;

import com.tencent.mobileqq.filemanager.data.FileManagerEntity;

/**
 * The file a viewer asks the user about before it moves it (upload or download): its record.
 */
public class FileModel {
	private final FileManagerEntity entity;

	public FileModel(FileManagerEntity entity) {
		this.entity = entity;
	}

	public FileManagerEntity getEntity() {
		return this.entity;
	}

	public String getFileName() {
		return this.entity == null ? null : this.entity.fileName;
	}
}
