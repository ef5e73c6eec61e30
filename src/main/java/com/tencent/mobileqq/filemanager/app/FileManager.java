package com.tencent.mobileqq.filemanager.app;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.filemanager.data.FMDataCache;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.mobileqq.filemanager.data.ThumbnailInfo;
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
	/** The cloud password was verified (see isPasswordVerified); release() forgets it. */
	private volatile boolean passwordVerified;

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

	/** The same as updateFileEntity. */
	public void updateEntity(FileManagerEntity entity) {
		updateFileEntity(entity);
	}

	/** As updateEntity. */
	public void update(FileManagerEntity entity) {
		updateEntity(entity);
	}

	/** The record of a file session: the one in memory, else the stored one, or null. */
	public FileManagerEntity queryBySessionId(long sessionId) {
		synchronized (this) {
			if (this.recentFiles != null) {
				for (FileManagerEntity e : this.recentFiles) {
					if (e.nSessionId == sessionId)
						return e;
				}
			}
		}
		EntityManager em = this.app.getEntityManagerFactory().createEntityManager();
		FileManagerEntity entity = (FileManagerEntity) em.find(FileManagerEntity.class, "nSessionId=?",
				new String[] { String.valueOf(sessionId) });
		em.close();
		return entity;
	}

	/** The record of the file of message uniseq with peerUin (as queryFileEntity). */
	public FileManagerEntity queryEntity(long uniseq, String peerUin, int peerType) {
		return queryFileEntity(uniseq, peerUin, peerType);
	}

	/** The record of the file of message uniseq with peerUin (a session of peerType), or null. */
	public FileManagerEntity queryFileEntity(long uniseq, String peerUin, int peerType) {
		if (peerUin == null)
			return null;
		synchronized (this) {
			if (this.recentFiles != null) {
				for (FileManagerEntity e : this.recentFiles) {
					if (e.uniseq == uniseq && e.peerType == peerType && peerUin.equals(e.peerUin))
						return e;
				}
			}
		}
		EntityManager em = this.app.getEntityManagerFactory().createEntityManager();
		FileManagerEntity entity = (FileManagerEntity) em.find(FileManagerEntity.class,
				"uniseq=? AND peerUin=? AND peerType=?",
				new String[] { String.valueOf(uniseq), peerUin, String.valueOf(peerType) });
		em.close();
		return entity;
	}

	/**
	 * The record of a file session with peerUin (a session of peerType): the one in memory, else the
	 * stored one; when there is none and uniseq is not -1, the record of the file of message uniseq.
	 */
	public FileManagerEntity findEntity(long sessionId, String peerUin, int peerType, long uniseq) {
		synchronized (this) {
			if (this.recentFiles != null) {
				for (FileManagerEntity e : this.recentFiles) {
					if (e.nSessionId == sessionId && e.peerType == peerType)
						return e;
				}
			}
		}
		EntityManager em = this.app.getEntityManagerFactory().createEntityManager();
		FileManagerEntity entity = (FileManagerEntity) em.find(FileManagerEntity.class, "nSessionId=? AND peerType=?",
				new String[] { String.valueOf(sessionId), String.valueOf(peerType) });
		em.close();
		if (entity == null && uniseq != -1L)
			entity = queryFileEntity(uniseq, peerUin, peerType);
		return entity;
	}

	/**
	 * Deletes the record of a file session (the file on the phone stays); false when there was no
	 * such record.
	 */
	public boolean deleteBySessionId(long sessionId) {
		boolean removed = false;
		synchronized (this) {
			if (this.recentFiles != null) {
				for (java.util.Iterator<FileManagerEntity> it = this.recentFiles.iterator(); it.hasNext();) {
					if (it.next().nSessionId == sessionId) {
						it.remove();
						removed = true;
					}
				}
			}
		}
		EntityManager em = this.app.getEntityManagerFactory().createEntityManager();
		if (em.remove(FileManagerEntity.class, "nSessionId=?", new String[] { String.valueOf(sessionId) }))
			removed = true;
		em.close();
		return removed;
	}

	/**
	 * Tells the screens what happened to the transfer of a record: code 10 (started) and 16
	 * (progress) and any other code as a state change (FMObserver.TYPE_TRANS_PROGRESS), 11 (done)
	 * and 12 (failed, with errCode and errMsg) as the end of the transfer (TYPE_TRANS_END).
	 */
	public void notifyUi(long uniseq, long sessionId, String peerUin, int peerType, int code, Object data, int errCode,
			String errMsg) {
		FileManagerNotifyCenter center = this.app.getFileManagerNotifyCenter();
		if (code == 11 || code == 12) {
			center.notify(FMObserver.TYPE_TRANS_END, Boolean.valueOf(code == 11), Long.valueOf(sessionId),
					Long.valueOf(uniseq), peerUin, Integer.valueOf(peerType), Integer.valueOf(errCode), errMsg);
		} else {
			center.notify(FMObserver.TYPE_TRANS_PROGRESS, Long.valueOf(uniseq), Long.valueOf(sessionId), peerUin,
					Integer.valueOf(peerType));
		}
	}

	/**
	 * Moves the file of a record through the file service (an offline or chat file fetched for
	 * viewing, or one sent). The service is not part of the app: the transfer ends as a failed one
	 * (status 0, told to the screens as code 12), after the screen that asked has shown the start.
	 */
	/** Sends a file of this phone (to peerUin, or to the account's own devices when null); its new record. */
	public FileManagerEntity sendLocalFile(String filePath, String peerUin, String selfUin, int peerType, boolean resend) {
		FileManagerEntity entity = createFileEntity(-1, peerUin, peerType);
		java.io.File file = new java.io.File(filePath);
		entity.strFilePath = filePath;
		entity.fileName = file.getName();
		entity.fileSize = file.length();
		addFileEntity(entity);
		sendFile(entity);
		return entity;
	}

	/** Starts the send of a stopped record again. */
	public void restartTask(long sessionId) {
		sendFile(queryBySessionId(sessionId));
	}

	public void sendFile(final FileManagerEntity entity) {
		if (entity == null)
			return;
		new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				entity.status = 0;
				updateEntity(entity);
				notifyUi(entity.uniseq, entity.nSessionId, entity.peerUin, entity.peerType, 12, null, -1, "file service unavailable");
			}
		});
	}

	/** Asks for the thumbnail (of a size kind) of the picture of a discussion file record. */
	public void requestThumbnail(FileManagerEntity entity, int size) {
		answerThumbnail(entity);
	}

	/** Asks the offline file service for the thumbnail of the offline picture uuid. */
	public void requestOfflineThumbnail(String uuid, int size, boolean send, FileManagerEntity entity) {
		answerThumbnail(entity);
	}

	/** Asks the cloud drive for the thumbnail of the picture fileId (named fileName). */
	public void requestVelneliaThumbnail(String fileId, String fileName, int size, FileManagerEntity entity) {
		answerThumbnail(entity);
	}

	/**
	 * The thumbnail of a record is told to the screens (FMObserver.TYPE_THUMB_DOWNLOADED): the one
	 * on the phone when there is one. The file services that would send the others are not here, so
	 * for them the answer is the one of a failed download, a ThumbnailInfo without a path.
	 */
	private void answerThumbnail(FileManagerEntity entity) {
		ThumbnailInfo info = new ThumbnailInfo();
		info.target = entity;
		if (entity != null)
			info.fileId = entity.Uuid != null && entity.Uuid.length() > 0 ? entity.Uuid : entity.VelneLiaFileId;
		if (entity != null && entity.strThumbPath != null && new java.io.File(entity.strThumbPath).exists())
			info.thumbPath = entity.strThumbPath;
		this.app.getFileManagerNotifyCenter().notify(FMObserver.TYPE_THUMB_DOWNLOADED, info);
	}

	/**
	 * Stops the running transfer of a record (status 2): it becomes suspended (status 3), so it can
	 * be started again, and the screens are told its state changed.
	 */
	public void cancelTransfer(FileManagerEntity entity) {
		if (entity == null || entity.status != 2)
			return;
		entity.status = 3;
		updateFileEntity(entity);
		this.app.getFileManagerNotifyCenter().notify(FMObserver.TYPE_TRANS_PROGRESS, Long.valueOf(entity.uniseq),
				Long.valueOf(entity.nSessionId), entity.peerUin, Integer.valueOf(entity.peerType));
	}

	/**
	 * Whether the cloud password was verified while the file assistant is open; until then the
	 * screens ask for it (VerifyPwdActivity) before they enter the cloud files.
	 */
	public boolean isPasswordVerified() {
		return this.passwordVerified;
	}

	/** The sign-in service accepted the password asked for by VerifyPwdActivity. */
	public void setPasswordVerified() {
		this.passwordVerified = true;
	}

	/** The verified user enters the cloud files: the screens are told to reload what they show. */
	public void enterCloud() {
		if (!this.passwordVerified)
			return;
		this.app.getFileManagerNotifyCenter().notify(FMObserver.TYPE_REFRESH);
	}

	/** The record of the offline file uuid (cloud type 1), or null. */
	public FileManagerEntity findOfflineEntity(String uuid) {
		if (uuid == null)
			return null;
		for (FileManagerEntity e : getRecentFiles()) {
			if (e.cloudType == 1 && uuid.equals(e.Uuid))
				return e;
		}
		return null;
	}

	/** The record of the cloud drive file fileId, as the cloud tab's rows look it up. */
	public FileManagerEntity findByUuid(String fileId) {
		return findVelneLiaEntity(fileId);
	}

	public FileManagerEntity findByCloudId(String fileId) {
		return findVelneLiaEntity(fileId);
	}

	/** Keeps a new file record. */
	public void insert(FileManagerEntity entity) {
		addFileEntity(entity);
	}

	/** The record of the cloud drive file fileId (cloud type 2), or null. */
	public FileManagerEntity findVelneLiaEntity(String fileId) {
		if (fileId == null)
			return null;
		for (FileManagerEntity e : getRecentFiles()) {
			if (e.cloudType == 2 && fileId.equals(e.VelneLiaFileId))
				return e;
		}
		return null;
	}

	/** The record of the cloud drive file fileId while its transfer runs (status 2), or null. */
	public FileManagerEntity findTransfer(String fileId) {
		FileManagerEntity e = findVelneLiaEntity(fileId);
		return e != null && e.status == 2 ? e : null;
	}

	/**
	 * The transfer of a session ended with an error: its record no longer counts as running
	 * (status 2 becomes 0, failed).
	 */
	public void removeSession(long sessionId) {
		FileManagerEntity entity = queryBySessionId(sessionId);
		if (entity != null && entity.status == 2) {
			entity.status = 0;
			updateFileEntity(entity);
		}
	}

	/** A screen listens to what happens to the records (through the notify center). */
	public void addObserver(FMObserver observer) {
		this.app.getFileManagerNotifyCenter().addObserver(observer);
	}

	public void deleteObserver(FMObserver observer) {
		this.app.getFileManagerNotifyCenter().deleteObserver(observer);
	}

	/** Clears the files picked on the file assistant's tabs. */
	public void resetSelection() {
		FMDataCache.clearSelected();
	}

	/**
	 * The file assistant closed: the records in memory are dropped (read again when next asked
	 * for), the cloud password must be verified anew, and its pick mode ends.
	 */
	public synchronized void release() {
		this.recentFiles = null;
		this.passwordVerified = false;
		FMDataCache.setFromAio(false);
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
