package com.tencent.mobileqq.streamtransfile;

import com.tencent.qphone.base.util.QLog;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Voice messages streamed while they are recorded. Each recording (keyed by its file path) is a task
 * in a memory pool holding the packs the recorder handed over; StreamSend hands the packs not yet
 * sent to the message service, and closing the stream fixes how many packs there are in all.
 * Received voice clips that are to play by themselves wait in the auto-play queue.
 */
public class StreamDataManager {
	private static final String TAG = "StreamDataManager";

	/** One recording in the pool. */
	static class StreamTask {
		final String key;
		final int type;
		final int startTime;
		final List<byte[]> packs = new ArrayList<byte[]>();
		final ByteArrayOutputStream output = new ByteArrayOutputStream();
		int length;
		/** Packs already handed on by StreamSend. */
		int sentPacks;
		/** Packs in all once the recording ended; -1 while it goes on. */
		int totalPacks = -1;
		boolean closed;
		short lastSeq;

		StreamTask(String key, int type, int startTime) {
			this.key = key;
			this.type = type;
			this.startTime = startTime;
		}
	}

	/** A received clip that is to play by itself. */
	public static class AutoPlayTask {
		public final String friendUin;
		public final String path;
		public final long id;
		public final int uinType;

		AutoPlayTask(String friendUin, String path, long id, int uinType) {
			this.friendUin = friendUin;
			this.path = path;
			this.id = id;
			this.uinType = uinType;
		}
	}

	private static final Map<String, StreamTask> pool = new HashMap<String, StreamTask>();
	private static final LinkedList<AutoPlayTask> autoPlayTasks = new LinkedList<AutoPlayTask>();

	/** Starts a recording's task; startTime is in seconds. A task already there for the key is replaced. */
	public static synchronized void addStreamTaskToMemoryPool(String key, int type, int startTime) {
		if (key == null) {
			return;
		}
		pool.put(key, new StreamTask(key, type, startTime));
	}

	/** Adds the first len bytes of data to the recording as one pack. */
	public static synchronized void addByteArraryToMemoryPool(String key, byte[] data, int len, short seq) {
		StreamTask task = key == null ? null : pool.get(key);
		if (task == null || data == null || task.closed) {
			return;
		}
		int n = Math.max(0, Math.min(len, data.length));
		byte[] pack = new byte[n];
		System.arraycopy(data, 0, pack, 0, n);
		task.packs.add(pack);
		task.output.write(pack, 0, n);
		task.length += n;
		task.lastSeq = seq;
	}

	/**
	 * Hands the packs not yet sent to the message service for the receiver. No message service
	 * runs here, so the packs stay in the pool (they count as not sent) and the whole file goes
	 * the ordinary way once recorded.
	 */
	public static synchronized void StreamSend(String key, Object sessionKey, String toUin, long msgId) {
		StreamTask task = key == null ? null : pool.get(key);
		if (task == null) {
			return;
		}
		if (QLog.isColorLevel()) {
			QLog.d(TAG, 2, "StreamSend key:" + key + " packs:" + task.packs.size() + " sent:" + task.sentPacks + " msgId:" + msgId);
		}
	}

	/** The bytes recorded so far, or 0 when the key has no task. */
	public static synchronized int getStreamMinLen(String key) {
		StreamTask task = key == null ? null : pool.get(key);
		return task == null ? 0 : task.length;
	}

	/** The bytes recorded so far, in order, or null when the key has no task. */
	public static synchronized byte[] getStreamData(String key) {
		StreamTask task = key == null ? null : pool.get(key);
		return task == null ? null : task.output.toByteArray();
	}

	/** Ends the recording: no more packs are taken. */
	public static synchronized void closeOutputStream(String key) {
		StreamTask task = key == null ? null : pool.get(key);
		if (task != null) {
			task.closed = true;
		}
	}

	/** Fixes the number of packs the recording has in all. */
	public static synchronized void SetSendStreamPackNum(String key) {
		StreamTask task = key == null ? null : pool.get(key);
		if (task != null) {
			task.totalPacks = task.packs.size();
		}
	}

	/** The number of packs in all, or -1 while the recording goes on or the key has no task. */
	public static synchronized int getSendStreamPackNum(String key) {
		StreamTask task = key == null ? null : pool.get(key);
		return task == null ? -1 : task.totalPacks;
	}

	public static synchronized void removeStreamTaskToMemoryPool(String key) {
		if (key != null) {
			pool.remove(key);
		}
	}

	/** Queues a received clip to play by itself; a clip already queued is not queued twice. */
	public static synchronized void addStreamAutoPlayTask(String friendUin, String path, long id, int uinType) {
		for (AutoPlayTask t : autoPlayTasks) {
			if (t.id == id && (path == null ? t.path == null : path.equals(t.path))) {
				return;
			}
		}
		autoPlayTasks.add(new AutoPlayTask(friendUin, path, id, uinType));
	}

	/** The next clip to play, taken off the queue, or null. */
	public static synchronized AutoPlayTask pollStreamAutoPlayTask() {
		return autoPlayTasks.poll();
	}

	public static synchronized void removeAllStreamAutoPlayTask() {
		autoPlayTasks.clear();
	}
}
