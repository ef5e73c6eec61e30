package com.welveno.mpfile;

/**
 * One download of a file of the account's computer: the file, how much of it came in and the
 * state of its transfer.
 */
public class MpfileTaskInfo {
	/** Not started yet. */
	public static final int STATE_COMING = 0;
	/** Coming in. */
	public static final int STATE_RUNNING = 1;
	public static final int STATE_DONE = 2;
	public static final int STATE_FAILED = 3;
	public static final int STATE_CANCELLED = 4;

	/** The id of the transfer; the broadcasts of the data line name it as their uniseq. */
	public long taskId;
	public String fileId;
	public String fileName;
	public long fileSize;
	public long receivedSize;
	/** The bytes the detail screen last took as transferred. */
	public long entityId;
	public int state = STATE_COMING;
}
