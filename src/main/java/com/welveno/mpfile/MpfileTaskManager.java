package com.welveno.mpfile;

import com.tencent.mobileqq.app.DataLineHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

/**
 * The downloads of files of the account's computer in this session. The transfer itself runs in
 * the data line's file service (DataLineHandler.getMpFileManager()); its broadcasts report back
 * here through onProgress and onCompleted. Observers are told of every change.
 */
public class MpfileTaskManager extends Observable {
	private final DataLineHandler handler;
	private final List<MpfileTaskInfo> tasks = new ArrayList<MpfileTaskInfo>();
	private long nextTaskId = 1;

	public MpfileTaskManager(DataLineHandler handler) {
		this.handler = handler;
	}

	/** A copy of the tasks, oldest first. */
	public synchronized List<MpfileTaskInfo> getTaskList() {
		return new ArrayList<MpfileTaskInfo>(tasks);
	}

	/** The task of a file, or null. */
	public synchronized MpfileTaskInfo getTaskInfo(String fileId) {
		for (MpfileTaskInfo task : tasks) {
			if (task.fileId != null && task.fileId.equals(fileId)) {
				return task;
			}
		}
		return null;
	}

	private MpfileTaskInfo findTask(long taskId) {
		for (MpfileTaskInfo task : tasks) {
			if (task.taskId == taskId) {
				return task;
			}
		}
		return null;
	}

	/**
	 * Starts (or starts again) the download of a file; its task id. A download the file service
	 * can't start leaves the task failed.
	 */
	public long startTask(String fileId, String fileName, long fileSize) {
		MpfileTaskInfo task;
		synchronized (this) {
			task = getTaskInfo(fileId);
			if (task == null) {
				task = new MpfileTaskInfo();
				task.taskId = nextTaskId++;
				task.fileId = fileId;
				tasks.add(task);
			}
			task.fileName = fileName;
			task.fileSize = fileSize;
			task.receivedSize = 0;
			long record = handler.getMpFileManager().downloadFile(task.taskId, 0, fileId, fileName, fileSize);
			task.state = record == -1 ? MpfileTaskInfo.STATE_FAILED : MpfileTaskInfo.STATE_RUNNING;
		}
		changed();
		return task.taskId;
	}

	/** Stops the download of a file. */
	public void cancelTask(String fileId) {
		synchronized (this) {
			MpfileTaskInfo task = getTaskInfo(fileId);
			if (task == null) {
				return;
			}
			if (task.state == MpfileTaskInfo.STATE_RUNNING || task.state == MpfileTaskInfo.STATE_COMING) {
				handler.getMpFileManager().cancelDownload(task.taskId);
				task.state = MpfileTaskInfo.STATE_CANCELLED;
			}
		}
		changed();
	}

	/** Drops a task from the list, stopping it first. */
	public void deleteTask(String fileId) {
		cancelTask(fileId);
		synchronized (this) {
			tasks.remove(getTaskInfo(fileId));
		}
		changed();
	}

	/** Keeps the byte count the detail screen took as transferred for a task. */
	public synchronized void updateTransferredBytes(long taskId, long bytes) {
		MpfileTaskInfo task = findTask(taskId);
		if (task != null) {
			task.entityId = bytes;
		}
	}

	/** The share 0..1 of the task's file that came in. */
	public void onProgress(long taskId, float progress) {
		synchronized (this) {
			MpfileTaskInfo task = findTask(taskId);
			if (task == null) {
				return;
			}
			task.state = MpfileTaskInfo.STATE_RUNNING;
			task.receivedSize = (long) (task.fileSize * progress);
		}
		changed();
	}

	public void onCompleted(long taskId) {
		synchronized (this) {
			MpfileTaskInfo task = findTask(taskId);
			if (task == null) {
				return;
			}
			task.state = MpfileTaskInfo.STATE_DONE;
			task.receivedSize = task.fileSize;
		}
		changed();
	}

	private void changed() {
		setChanged();
		notifyObservers();
	}
}
