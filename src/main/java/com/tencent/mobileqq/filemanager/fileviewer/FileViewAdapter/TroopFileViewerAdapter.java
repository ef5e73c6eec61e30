/*
 * Wraps one troop file record for the viewers. Most getters read the record's fields directly,
 * peer type and source type are fixed at 1, and the sub type is looked up from the troop status
 * store on every call. The remote URL lives only in this adapter. setStatus writes into the shared
 * record, so anyone holding the same record sees the new status.
 */
package com.tencent.mobileqq.filemanager.fileviewer.FileViewAdapter;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.mobileqq.filemanager.fileviewer.IFileViewerAdapter;
import com.tencent.mobileqq.troop.data.TroopFileStatusInfo;
import com.tencent.mobileqq.troop.utils.TroopFileUtils;

/**
 * A troop file as the viewers see it: the record of the file, with the troop transfer state as its
 * sub type (TroopFileInfo$StatusEnum codes: 8 downloading, 11 downloaded...).
 */
public class TroopFileViewerAdapter implements IFileViewerAdapter {
	private final QQAppInterface app;
	private final FileManagerEntity entity;
	/**
	 * Null until setUrl is called, so getRemoteUrl returns null before that.
	 */
	private String url;

	public TroopFileViewerAdapter(QQAppInterface app, FileManagerEntity entity) {
		this.app = app;
		this.entity = entity;
	}

	private TroopFileStatusInfo statusInfo() {
		// Nothing is cached, so each getSubType call reflects the current troop transfer state.
		return TroopFileUtils.getStatusInfo(this.app, this.entity);
	}

	@Override
	public FileManagerEntity getEntity() {
		return this.entity;
	}

	@Override
	public String getFileName() {
		return this.entity.fileName;
	}

	@Override
	public String getFilePath() {
		return this.entity.strFilePath;
	}

	@Override
	public long getFileSize() {
		return this.entity.fileSize;
	}

	@Override
	public int getFileType() {
		return this.entity.nFileType;
	}

	@Override
	public int getFileStatus() {
		return this.entity.status;
	}

	@Override
	public int getPeerType() {
		// 1 is the troop peer type in the interface's peer type values.
		return 1;
	}

	@Override
	public int getCloudType() {
		return this.entity.cloudType;
	}

	@Override
	public int getSourceType() {
		return 1;
	}

	/** The troop transfer state of the file. */
	@Override
	public int getSubType() {
		TroopFileStatusInfo info = statusInfo();
		// When no status info exists, this returns -1, the same value as the interface's default
		// sub type.
		return info == null ? -1 : info.status;
	}

	@Override
	public long getUniqueId() {
		return this.entity.nSessionId;
	}

	@Override
	public String getRemoteUrl() {
		return this.url;
	}

	@Override
	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public void setStatus(int status) {
		// Changes the record itself, not a copy, and getFileStatus reads the value back.
		this.entity.status = status;
	}
}
