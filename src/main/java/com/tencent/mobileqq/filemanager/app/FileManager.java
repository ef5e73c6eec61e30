package com.tencent.mobileqq.filemanager.app;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.mobileqq.persistence.EntityManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The account's record of sent and received files (QQAppInterface.getFileManager): each file is a
 * FileManagerEntity row, kept newest first in memory for the recent-file lists.
 */
public class FileManager {
	private final QQAppInterface app;
	private List<FileManagerEntity> recentFiles;
	private long lastSessionId;

	public FileManager(QQAppInterface app) {
		this.app = app;
	}

	/**
	 * A new record of a file exchanged with peerUin (a session of peerType); a sessionId below 0
	 * gets a new one. It is stored by addFileEntity.
	 */
	public synchronized FileManagerEntity createFileEntity(long sessionId, String peerUin, int peerType) {
		FileManagerEntity entity = new FileManagerEntity();
		if (sessionId < 0) {
			sessionId = Math.max(System.currentTimeMillis(), this.lastSessionId + 1);
			this.lastSessionId = sessionId;
		}
		entity.nSessionId = sessionId;
		entity.peerUin = peerUin;
		entity.peerType = peerType;
		entity.selfUin = this.app.getCurrentAccountUin();
		entity.lastTime = System.currentTimeMillis();
		return entity;
	}

	/** Stores a new record and puts it first among the recent files. */
	public void addFileEntity(FileManagerEntity entity) {
		EntityManager em = this.app.getEntityManagerFactory().createEntityManager();
		em.persistOrReplace(entity);
		em.close();
		synchronized (this) {
			if (this.recentFiles != null) {
				this.recentFiles.remove(entity);
				this.recentFiles.add(0, entity);
			}
		}
	}

	/** Stores the changed fields of a record. */
	public void updateFileEntity(FileManagerEntity entity) {
		EntityManager em = this.app.getEntityManagerFactory().createEntityManager();
		em.update(entity);
		em.close();
	}

	/** The stored records, newest first (read from the database once). */
	public synchronized List<FileManagerEntity> getRecentFiles() {
		if (this.recentFiles == null) {
			EntityManager em = this.app.getEntityManagerFactory().createEntityManager();
			List list = em.query(FileManagerEntity.class, null, null, "lastTime desc");
			em.close();
			this.recentFiles = new ArrayList<FileManagerEntity>();
			if (list != null)
				this.recentFiles.addAll(list);
		}
		return new ArrayList<FileManagerEntity>(this.recentFiles);
	}
}
