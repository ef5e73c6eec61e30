package com.tencent.mobileqq.data;

import java.util.ArrayList;
import java.util.List;

/**
 * One entry of the data-line conversation: a single record, or the records of one group
 * (a picture group, msgtype -2000, or a shared file group, msgtype -2335) that arrive one by one
 * under the same groupId.
 */
public class DataLineMsgSet {
	/** A group whose next record has not come for this long is shown as timed out. */
	public static final long TIME_OUT_MS = 90 * 1000L;

	public boolean isReportPause;

	private final ArrayList<DataLineMsgRecord> records = new ArrayList<DataLineMsgRecord>();
	private boolean paused;
	private long lastComeTime;

	public DataLineMsgSet() {
	}

	public DataLineMsgSet(DataLineMsgRecord record) {
		add(record);
	}

	/** A record stands alone when it belongs to no group (groupId 0) or to a group of one. */
	public static boolean isSingle(DataLineMsgRecord record) {
		return record.groupId == 0 || record.groupSize <= 1;
	}

	/** Adds a record, or replaces the one of the same session. */
	public void add(DataLineMsgRecord record) {
		for (int i = 0; i < records.size(); i++) {
			if (records.get(i).sessionid == record.sessionid) {
				records.set(i, record);
				return;
			}
		}
		records.add(record);
		lastComeTime = System.currentTimeMillis();
	}

	/** The records that have come, in arrival order. */
	public List<DataLineMsgRecord> values() {
		return records;
	}

	public DataLineMsgRecord getFirstItem() {
		return records.isEmpty() ? null : records.get(0);
	}

	public DataLineMsgRecord getItemBySessionId(long sessionId) {
		for (DataLineMsgRecord record : records) {
			if (record.sessionid == sessionId) {
				return record;
			}
		}
		return null;
	}

	public boolean isSingle() {
		DataLineMsgRecord first = getFirstItem();
		return first == null || isSingle(first);
	}

	public int getGroupId() {
		DataLineMsgRecord first = getFirstItem();
		return first == null ? 0 : first.groupId;
	}

	/** The msgtype of the set's records (-2000 pictures, -2005 files, -2335 shared files ...). */
	public int getGroupType() {
		DataLineMsgRecord first = getFirstItem();
		return first == null ? 0 : first.msgtype;
	}

	public long getMsgId() {
		DataLineMsgRecord first = getFirstItem();
		return first == null ? 0 : first.msgId;
	}

	/** The time of the set, in seconds: that of its first record. */
	public long getTime() {
		DataLineMsgRecord first = getFirstItem();
		return first == null ? 0 : first.time;
	}

	public boolean isSendFromLocal() {
		DataLineMsgRecord first = getFirstItem();
		return first != null && first.isSendFromLocal();
	}

	/** How many records the set will hold: 1 for a single record, else the group's size. */
	public int getTotalCount() {
		if (isSingle()) {
			return Math.max(1, records.size());
		}
		return Math.max(getFirstItem().groupSize, records.size());
	}

	/** How many records have come so far. */
	public int getComeCount() {
		return records.size();
	}

	/** How many records have finished their transfer. */
	public int getCompletedCount() {
		int count = 0;
		for (DataLineMsgRecord record : records) {
			if (isCompleted(record)) {
				count++;
			}
		}
		return count;
	}

	/** The progress of the whole set from 0 to 1; records that have not come count as 0. */
	public float getTotalProcess() {
		int total = getTotalCount();
		if (total == 0) {
			return 0f;
		}
		float sum = 0f;
		for (DataLineMsgRecord record : records) {
			sum += isCompleted(record) ? 1f : record.progress;
		}
		return sum / total;
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	public boolean isPaused() {
		return paused;
	}

	/** Some record is being sent or received and the set is not paused. */
	public boolean hasSendingOrRecving() {
		if (paused) {
			return false;
		}
		for (DataLineMsgRecord record : records) {
			if (isTransferring(record)) {
				return true;
			}
		}
		return false;
	}

	/** Some record failed, expired or was paused before it finished, so it can be received or sent again. */
	public boolean isCanReciveOrResend() {
		for (DataLineMsgRecord record : records) {
			if (isCompleted(record)) {
				continue;
			}
			if (paused || !record.issuc || record.fileMsgStatus != 0) {
				return true;
			}
		}
		return false;
	}

	/** Records of the group are still missing and none has come for TIME_OUT_MS. */
	public boolean isTimeOut() {
		return getComeCount() < getTotalCount() && System.currentTimeMillis() - lastComeTime > TIME_OUT_MS;
	}

	private static boolean isCompleted(DataLineMsgRecord record) {
		return record.issuc && record.progress == 1.0f && record.fileMsgStatus == 0;
	}

	private static boolean isTransferring(DataLineMsgRecord record) {
		return record.issuc && record.progress != 1.0f && record.fileMsgStatus == 0;
	}
}
