/*
 * Each onUpdate call unpacks data into an argument array and passes the call to one empty hook,
 * filling any missing or null slot with a default so unboxing into the hook's primitive parameters
 * cannot hit null. The digit ending each TYPE_ name is the hook's parameter count, counting
 * isSuccess where the hook takes it.
 */
package com.tencent.mobileqq.app;


/**
 * Told the outcome of DataLine requests on the UI thread: onUpdate hands each type
 * to the matching onXxx method (the TYPE_ constants), whose bodies are empty for subclasses to fill.
 */
public class DataLineObserver implements BusinessObserver {
	/**
	 * Values run 1 to 10 in name order, so they are distinct and switch dispatch is unambiguous.
	 */
	public static final int TYPE_DELETE_RESULT_3 = 1;
	public static final int TYPE_FILE_RESULT_6 = 2;
	public static final int TYPE_PROGRESS_2 = 3;
	public static final int TYPE_RECV_RESULT_3 = 4;
	public static final int TYPE_RECV_START_6 = 5;
	public static final int TYPE_REFRESH_RESULT_3 = 6;
	public static final int TYPE_SD_CARD_RESULT_3 = 7;
	public static final int TYPE_SEND_RESULT_3 = 8;
	public static final int TYPE_SEND_START_6 = 9;
	public static final int TYPE_SESSION_RESULT_2 = 10;

	@Override
	public void onUpdate(int type, boolean isSuccess, Object data) {
		// Data that is not an array becomes a one-slot array, so a lone value reaches slot 0; null
		// data gives {null}, so every hook argument falls back to its default.
		Object[] args = data instanceof Object[] ? (Object[]) data : new Object[] { data };
		switch (type) {
		case TYPE_DELETE_RESULT_3:
			// A slot holding a value of another type still throws ClassCastException here; only
			// absent or null slots take the default.
			onDeleteResult(isSuccess, (Long) arg(args, 0, Long.valueOf(0L)), (String) arg(args, 1, null));
			break;
		case TYPE_FILE_RESULT_6:
			// The two start hooks and this file hook receive no isSuccess, so that flag is dropped
			// for these three types.
			onFileResult((Long) arg(args, 0, Long.valueOf(0L)), (String) arg(args, 1, null), (DataLineHandler.EFILETYPE) arg(args, 2, null), (Boolean) arg(args, 3, Boolean.FALSE), (Boolean) arg(args, 4, Boolean.FALSE), (Long) arg(args, 5, Long.valueOf(0L)));
			break;
		case TYPE_PROGRESS_2:
			onProgress((Long) arg(args, 0, Long.valueOf(0L)), (Float) arg(args, 1, Float.valueOf(0f)));
			break;
		case TYPE_RECV_RESULT_3:
			onRecvResult(isSuccess, (Long) arg(args, 0, Long.valueOf(0L)), (String) arg(args, 1, null));
			break;
		case TYPE_RECV_START_6:
			onRecvStart((Long) arg(args, 0, Long.valueOf(0L)), (String) arg(args, 1, null), (Integer) arg(args, 2, Integer.valueOf(0)), (Boolean) arg(args, 3, Boolean.FALSE), (Boolean) arg(args, 4, Boolean.FALSE), (Long) arg(args, 5, Long.valueOf(0L)));
			break;
		case TYPE_REFRESH_RESULT_3:
			// The default is null rather than 0 because onRefreshResult takes a boxed Long, so a
			// missing uin reaches the hook as null.
			onRefreshResult(isSuccess, (Long) arg(args, 0, null), (String) arg(args, 1, null));
			break;
		case TYPE_SD_CARD_RESULT_3:
			onSdCardResult(isSuccess, (Long) arg(args, 0, Long.valueOf(0L)), (String) arg(args, 1, null));
			break;
		case TYPE_SEND_RESULT_3:
			onSendResult(isSuccess, (Long) arg(args, 0, Long.valueOf(0L)), (String) arg(args, 1, null));
			break;
		case TYPE_SEND_START_6:
			onSendStart((Long) arg(args, 0, Long.valueOf(0L)), (String) arg(args, 1, null), (Integer) arg(args, 2, Integer.valueOf(0)), (Boolean) arg(args, 3, Boolean.FALSE), (Boolean) arg(args, 4, Boolean.FALSE), (Long) arg(args, 5, Long.valueOf(0L)));
			break;
		case TYPE_SESSION_RESULT_2:
			onSessionResult(isSuccess, (Long) arg(args, 0, Long.valueOf(0L)));
			break;
		// Types outside 1 to 10 are ignored.
		default:
			break;
		}
	}

	private static Object arg(Object[] args, int i, Object dflt) {
		// Example: args of length 2 with i = 5, or args[1] == null with i = 1, both return dflt.
		return i < args.length && args[i] != null ? args[i] : dflt;
	}

	protected void onDeleteResult(boolean p0, long p1, String p2) {
	}

	protected void onFileResult(long p0, String p1, DataLineHandler.EFILETYPE p2, boolean p3, boolean p4, long p5) {
	}

	protected void onProgress(long p0, float p1) {
	}

	protected void onRecvResult(boolean p0, long p1, String p2) {
	}

	protected void onRecvStart(long p0, String p1, int p2, boolean p3, boolean p4, long p5) {
	}

	protected void onRefreshResult(boolean p0, Long p1, String p2) {
	}

	protected void onSdCardResult(boolean p0, long p1, String p2) {
	}

	protected void onSendResult(boolean p0, long p1, String p2) {
	}

	protected void onSendStart(long p0, String p1, int p2, boolean p3, boolean p4, long p5) {
	}

	protected void onSessionResult(boolean p0, long p1) {
	}
}
